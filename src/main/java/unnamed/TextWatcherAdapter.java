/*
 * Reacts to text changes in the reset screen's fields, with the id picking the check to run.
 * Password edits recompute the mismatch error and name edits clear the name error. Phone and code
 * edits set the activity's filled flags before re-running its button updates. It returns Unit, so
 * Kotlin code can pass it as a (CharSequence) -> Unit listener.
 */
package unnamed;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.login.ResetPasswordActivity;

import app.client.core.databinding.ResetPasswordBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The reset screen's field checks, by field: 0 new password, 1 password again, 2 user name,
 * 3 phone, 4 SMS code.
 */
public final class TextWatcherAdapter implements Function1<CharSequence, Unit> {
    /** The length of an SMS code. */
    private static final int CODE_LENGTH = 6;

    private final int id;
    private final ResetPasswordActivity activity;

    public TextWatcherAdapter(int id, ResetPasswordActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public Unit invoke(CharSequence text) {
        ResetPasswordBinding binding = activity.getBinding();
        switch (id) {
            case 0:
            // Both password fields share this branch, since an edit to either one can make or
            // break the match.
            case 1: {
                String password = String.valueOf(binding.etPassword.getText());
                String confirm = String.valueOf(binding.etPasswordConfirm.getText());
                // An empty confirmation shows no error. For example, "secret1" against "secret"
                // sets password_mismatch, and clearing the confirm box removes it again.
                activity.getViewModel().getPasswordConfirmError().set(confirm.isEmpty() || confirm.equals(password)
                        ? null : activity.getString(R.string.password_mismatch));
                break;
            }
            case 2:
                activity.getViewModel().getUsernameError().set(null);
                break;
            case 3:
                activity.setPhoneFilled(text.length() > 0);
                ResetPasswordActivity.updateVerificationButton(activity);
                ResetPasswordActivity.updateResetButton(activity);
                break;
            default:
                // Only exactly six characters count as filled, so five or seven leave the flag
                // false. Ids other than 0 to 3 also land here.
                activity.setCodeFilled(text.length() == CODE_LENGTH);
                ResetPasswordActivity.updateResetButton(activity);
        }
        return Unit.INSTANCE;
    }
}
