/*
 * Stand-in for an obfuscated name of blankj utilcode's SizeUtils (com.blankj:utilcodex): dpToPx
 * is dp2px, spToPx is sp2px.
 */
package lib.base.util.ui;

import com.blankj.utilcode.util.SizeUtils;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int spToPx(float sp) {
        return SizeUtils.sp2px(sp);
    }
}
