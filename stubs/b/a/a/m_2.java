/*
 * Stand-in for an obfuscated name of androidx.appcompat.app.AlertDialog.
 */
package b.a.a;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class m_2 extends AlertDialog {
    public m_2(Context context, int themeResId) {
        super(context, themeResId);
    }
}
