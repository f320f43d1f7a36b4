/*
 * Reacts to text changes in the register form's fields, choosing the check by the id given at
 * construction and always calling updateRegisterButton afterwards. The password and its
 * confirmation share one check, because an edit to either can make them match or stop matching.
 * Ids 0 and 3 only refresh the register button.
 */
package lambdas;

import com.obsalia.fanhandata.login.RegisterActivity;

import app.common.core.databinding.RegisterActivityBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The register screen's field checks, by field: 0 code, 1 password, 2 password again, 3 e-mail,
 * 4 user name, 5 phone. Each updates its flag and then the buttons.
 */
public final class RegisterTextChangedHandler implements Function1<CharSequence, Unit> {
    private final int id;
    private final RegisterActivity activity;

    public RegisterTextChangedHandler(int id, RegisterActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public Unit invoke(CharSequence text) {
        RegisterActivityBinding binding = activity.getMBinding();
        switch (id) {
            case 1:
            case 2: {
                String password = binding.etPassword.getText().toString();
                String confirm = binding.etPasswordConfirm.getText().toString();
                RegisterActivity.setPasswordValid(activity, !password.isEmpty() && password.equals(confirm));
                // The mismatch error stays off while the confirmation is empty, so it only appears
                // once the user starts retyping the password.
                activity.getMViewModel().getHasError().set(!confirm.isEmpty() && !password.equals(confirm));
                break;
            }
            case 4:
                RegisterActivity.setUsernameValid(activity, text.toString().trim().length() > 0);
                break;
            case 5:
                // The text must be five to fifteen digits and nothing else: "12345" passes, while
                // "+4412345" and "1234" fail.
                RegisterActivity.setPhoneValid(activity, text.toString().matches("\\d{5,15}"));
                RegisterActivity.updateVerificationButton(activity);
                break;
            default:
                break;
        }
        RegisterActivity.updateRegisterButton(activity);
        return Unit.INSTANCE;
    }
}
