// Stand-in for the app's backend server (the real one can't be had): its WeChat sign-in area, and
// the part of WeChat's open platform that sign-in needs (WeChat itself can't be had either). WeChat's
// side issues an authorisation code to the WeChat app for the user signed in there and exchanges it
// for an access token and that user's info; the backend's side signs in the account bound to that
// user, or binds one first: an existing account (user name and password, or phone and SMS code) or
// a new one registered with the phone. State lives in memory.
package server;

import static server.StubServer.envelope;
import static server.StubServer.fail;
import static server.StubServer.ok;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.obsalia.fanhandata.model.entity.WxAccessToken;
import com.obsalia.fanhandata.model.entity.WxUserInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class WeChat {
    /** The answer code of a WeChat user bound to no account yet; its data is the access token to bind with. */
    static final int NOT_BOUND = 2;
    private static final int TOKEN_VALID_SECONDS = 7200;
    private static final String EXPIRED = "The WeChat sign-in has expired. Sign in with WeChat again";

    private record Grant(String user, long issuedAt) {}

    private record Authorisation(WxUserInfo user, long expiresAt) {}

    private final StubServer server;
    private final Map<String, WxUserInfo> users = new HashMap<>();        // WeChat user name -> who that is
    private final Map<String, Grant> grants = new HashMap<>();            // authorisation code -> grant
    private final Map<String, Authorisation> tokens = new HashMap<>();    // access token -> whose
    private final Map<String, String> bound = new HashMap<>();            // unionid -> user name of the account

    WeChat(StubServer server) {
        this.server = server;
        server.route("POST", "wechat/authorize", this::authorize);
        server.route("POST", "api/user/wxLogin", this::login);
        server.route("POST", "api/user/wxBind", this::bind);
        server.route("POST", "api/user/wxRegister", this::register);
    }

    // ---- WeChat's side ----

    /** The WeChat app asks for a code for its signed-in user, who has just agreed to sign in. */
    private synchronized StubServer.Response authorize(StubServer.Request r) {
        String user = r.str("user");
        if (user.isEmpty()) return fail("Sign in to WeChat first");
        users.computeIfAbsent(user, name -> {
            WxUserInfo info = new WxUserInfo();
            info.setOpenid(PasswordHasher.randomHex(14));
            info.setUnionid(PasswordHasher.randomHex(14));
            info.setNickname(name);
            info.setPrivilege(List.of());
            return info;
        });
        String code = PasswordHasher.randomHex(16);
        grants.put(code, new Grant(user, System.currentTimeMillis()));
        System.out.println("WeChat code for " + user + ": " + code);
        return ok(code);
    }

    /** WeChat's code exchange; a code works once, for 5 minutes. Null for any other code. */
    private WxAccessToken accessToken(String code) {
        // Only the code is checked here. WeChat's OAuth code exchange also requires the app ID,
        // the app secret and the grant type. The token built below also has no refresh token,
        // while WeChat's exchange returns one.
        Grant grant = grants.remove(code);
        if (grant == null || System.currentTimeMillis() - grant.issuedAt() > StubServer.CODE_VALID_MILLIS) return null;
        WxUserInfo user = users.get(grant.user());
        WxAccessToken token = new WxAccessToken();
        token.setAccess_token(PasswordHasher.randomHex(16));
        token.setExpires_in(TOKEN_VALID_SECONDS);
        token.setOpenid(user.getOpenid());
        token.setScope("snsapi_userinfo");
        tokens.put(token.getAccess_token(), new Authorisation(user, System.currentTimeMillis() + TOKEN_VALID_SECONDS * 1000L));
        return token;
    }

    /** WeChat's user info for an access token; null once it has expired. */
    private WxUserInfo userInfo(String accessToken) {
        // Only the access token is looked up here. WeChat's user-info call takes the user's openid
        // as well.
        Authorisation a = tokens.get(accessToken);
        return a == null || System.currentTimeMillis() > a.expiresAt() ? null : a.user();
    }

    // ---- the backend's side ----

    private synchronized StubServer.Response login(StubServer.Request r) {
        if (!r.str("name").equals("wechat")) return fail("Unknown sign-in service");
        WxAccessToken token = accessToken(r.str("code"));
        if (token == null) return fail(EXPIRED);
        String username = bound.get(userInfo(token.getAccess_token()).getUnionid());
        if (username == null) {
            return new StubServer.Response(200, envelope(NOT_BOUND, "Bind this WeChat to an account",
                    new JsonPrimitive(token.getAccess_token())));
        }
        return ok(server.newSession(username));
    }

    private synchronized StubServer.Response bind(StubServer.Request r) {
        WxUserInfo user = userInfo(r.query().getOrDefault("wxToken", ""));
        if (user == null) return fail(EXPIRED);
        String countryCode = r.str("countryCode"), account = r.str("account"), code = r.str("code");
        if (code.isEmpty()) {
            return bindOnSignIn(user, account, r.str("password"));
        }
        if (!server.useCode(countryCode, account, code)) return fail("Wrong or expired verification code");
        String username = server.usernameOf(countryCode, account);
        if (username == null) return fail("No account with that phone number");
        bound.put(user.getUnionid(), username);
        return ok(server.newSession(username));
    }

    /** The new account's user name is its phone number. */
    private synchronized StubServer.Response register(StubServer.Request r) {
        WxUserInfo user = userInfo(r.query().getOrDefault("wxToken", ""));
        if (user == null) return fail(EXPIRED);
        String phone = r.str("account"), password = r.str("password");
        JsonObject account = new JsonObject();
        account.addProperty("username", phone);
        account.addProperty("regionCode", r.str("regionCode"));
        account.addProperty("phone", phone);
        account.addProperty("code", r.str("code"));
        account.addProperty("password", password);
        account.addProperty("passwordConfirm", password);
        account.addProperty("agree", "true");
        StubServer.Response registered = server.register(new StubServer.Request(account, Map.of(), null));
        return succeeded(registered) ? bindOnSignIn(user, phone, password) : registered;
    }

    /** Signs in with user name and password as the login does, and on success binds the WeChat user. */
    private StubServer.Response bindOnSignIn(WxUserInfo user, String username, String password) {
        JsonObject credentials = new JsonObject();
        credentials.addProperty("username", username);
        credentials.addProperty("password", password);
        StubServer.Response signedIn = server.login(new StubServer.Request(credentials, Map.of(), null));
        if (succeeded(signedIn)) bound.put(user.getUnionid(), username);
        return signedIn;
    }

    private static boolean succeeded(StubServer.Response response) {
        return response.body().getAsJsonObject().get("success").getAsBoolean();
    }
}
