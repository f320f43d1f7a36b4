/*
 * Stand-in for an obfuscated name of blankj utilcode's SizeUtils: a(dp) is dp2px.
 */
package d.f.a.a;

import com.blankj.utilcode.util.SizeUtils;

public final class i_2 {
    private i_2() {
    }

    public static int a(float dp) {
        return SizeUtils.dp2px(dp);
    }
}
