/*
 * Resets a password through the reset screen against the stub server, which keeps each SMS code it
 * sends so the test can type it back. A correct code changes the password, which the test checks
 * by logging in straight through the API with both the new and the old password. A wrong code
 * leaves the old password working and keeps the code button in its countdown until 60 seconds
 * pass. A missing name or mismatched passwords are flagged on the fields.
 */
package com.obsalia.fanhandata.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.obsalia.fanhandata.Backend;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.Toasts;
import com.obsalia.fanhandata.model.entity.LoginRequest;

import core.common.app.network.ApiManager;
import core.common.app.network.api.service.LoginApi;
import core.common.app.util.PasswordEncryptor;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {
    private StubServer server;
    private ResetPasswordActivity activity;

    @Before
    public void setUp() {
        server = Backend.start();
        activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private Button button(int id) {
        return activity.findViewById(id);
    }

    /**
     * Logs in directly through the API with the encrypted password, blocking until the reply
     * arrives, and reports whether the server accepted it.
     */
    private boolean canLogIn(String username, String password) {
        return ApiManager.retrofit.create(LoginApi.class)
                .login(new LoginRequest(username, PasswordEncryptor.encrypt(password), false))
                .blockingFirst().getSuccess();
    }

    /**
     * Types the name and phone, waits for the code button to turn on, taps it, and waits until the
     * server holds a code for that phone under 86.
     */
    private void askForCode(String username, String phone) {
        type(R.id.et_username, username);
        type(R.id.et_phonenumber, phone);
        Backend.await(() -> button(R.id.verification_button).isEnabled());
        button(R.id.verification_button).performClick();
        Backend.await(() -> server.lastCode("86", phone) != null);
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() {
        Backend.register("frank", "13900000001", "old-pass");
        askForCode("frank", "13900000001");
        // Once the code is sent, the button becomes a 60-second countdown.
        Backend.await(() -> "Resend in 60 s".contentEquals(button(R.id.verification_button).getText()));
        type(R.id.et_verification_code, server.lastCode("86", "13900000001"));
        type(R.id.et_password, "new-pass");
        type(R.id.et_password_confirm, "new-pass");
        assertTrue(button(R.id.reset_password_button).isEnabled());
        button(R.id.reset_password_button).performClick();

        Backend.await(activity::isFinishing);
        assertEquals("Password changed. Log in with the new one", Toasts.latest());
        assertTrue(canLogIn("frank", "new-pass"));
        assertFalse(canLogIn("frank", "old-pass"));
    }

    @Test
    public void wrongCodeIsRefusedAndTheCodeCanBeAskedAgainLater() {
        Backend.register("grace", "13900000002", "old-pass");
        askForCode("grace", "13900000002");
        String code = server.lastCode("86", "13900000002");
        // Any code but the real one, so the reset is refused whichever code was sent.
        type(R.id.et_verification_code, code.equals("000000") ? "111111" : "000000");
        type(R.id.et_password, "new-pass");
        type(R.id.et_password_confirm, "new-pass");
        button(R.id.reset_password_button).performClick();

        Backend.await(() -> "Wrong or expired verification code".equals(Toasts.latest()));
        assertFalse(activity.isFinishing());
        assertTrue(canLogIn("grace", "old-pass"));
        // The countdown has started even though the reset was refused.
        Backend.await(() -> !button(R.id.verification_button).isEnabled());
        // Advancing the main looper's clock past 60 seconds runs the countdown to its end without
        // a real wait. Afterwards the button reads Get code and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Get code", button(R.id.verification_button).getText().toString());
        assertTrue(button(R.id.verification_button).isEnabled());
    }

    @Test
    public void mismatchedPasswordsAreNotSent() {
        // The empty name and the different confirmation are flagged on their fields.
        type(R.id.et_username, "");
        type(R.id.et_phonenumber, "13900000003");
        type(R.id.et_verification_code, "123456");
        type(R.id.et_password, "a");
        type(R.id.et_password_confirm, "b");
        button(R.id.reset_password_button).performClick();

        EditText username = activity.findViewById(R.id.et_username);
        // The errors are set asynchronously, so the name field's error is awaited before both are
        // read.
        Backend.await(() -> username.getError() != null);
        assertEquals("Enter your user name", username.getError().toString());
        assertEquals("The passwords do not match", ((EditText) activity.findViewById(R.id.et_password_confirm)).getError().toString());
        // The close button finishes the screen directly.
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }
}
