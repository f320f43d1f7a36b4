/*
 * Stand-in for an obfuscated name of android.view.View, the base of the app's self-drawn widgets.
 */
package compat.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseView extends View {
    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
