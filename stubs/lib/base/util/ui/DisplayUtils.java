/*
 * Stand-in for an obfuscated name of blankj utilcode's SizeUtils (com.blankj:utilcodex).
 */
package lib.base.util.ui;

import com.blankj.utilcode.util.SizeUtils;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int spToPx(float sp) {
        return SizeUtils.sp2px(sp);
    }
}
