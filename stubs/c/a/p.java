/*
 * Stand-in for an obfuscated name of JiaoZi's cn.jzvd.Jzvd: a() is backPress(), c() is
 * releaseAllVideos().
 */
package c.a;

import cn.jzvd.Jzvd;

public final class p {
    private p() {
    }

    public static boolean a() {
        return Jzvd.backPress();
    }

    public static void c() {
        Jzvd.releaseAllVideos();
    }
}
