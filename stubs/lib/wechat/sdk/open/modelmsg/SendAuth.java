/*
 * Plain stand-in for the WeChat open SDK (a sign-in service, not rebuilt here): the sign-in
 * request and WeChat's reply, which carries an authorisation code for the app's backend.
 */
package lib.wechat.sdk.open.modelmsg;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req {
        public String scope;
    }

    public static class Resp {
        public static final int ERR_OK = 0;
        public static final int ERR_COMM = -1;

        public int errCode;
        /** The authorisation code; only the backend can exchange it for the WeChat user. */
        public String code;
    }
}
