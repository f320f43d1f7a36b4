/*
 * Registers an account through the sign-up screen against the stub server, which records every SMS
 * code it sends so a test can read it back by dialing code and phone. fillForm does everything up
 * to the code. The tests check that the correct code creates an account that can log in and that a
 * wrong code is refused. They also check that register stays off while the passwords differ or the
 * agreement is unchecked.
 */
package com.obsalia.fanhandata.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.obsalia.fanhandata.Backend;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.Toasts;
import com.obsalia.fanhandata.model.entity.LoginRequest;

import core.common.app.network.ApiManager;
import core.common.app.network.api.service.LoginApi;
import core.common.app.util.PasswordEncryptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private StubServer server;
    private RegisterActivity activity;

    @Before
    public void setUp() {
        server = Backend.start();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** Picks a region, asks for the SMS code and fills in everything but the code. */
    private void fillForm(String phone, String username) {
        // Item 1 in the region dialog selects the region whose codes are stored under 852.
        view(R.id.region_selection).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        type(R.id.et_phonenumber, phone);
        // Awaited, since the button turns on only after the number has been typed.
        Backend.await(() -> view(R.id.verification_button).isEnabled());
        view(R.id.verification_button).performClick();
        // Waiting for the stored code confirms the request reached the server.
        Backend.await(() -> server.lastCode("852", phone) != null);
        type(R.id.et_username, username);
        type(R.id.et_password, "pass1234");
        type(R.id.et_password_confirm, "pass1234");
        ((CheckBox) view(R.id.agree)).setChecked(true);
    }

    @Test
    public void registersWithTheSmsCode() {
        fillForm("61234567", "carol");
        Backend.await(() -> "Code sent".equals(((Button) view(R.id.verification_button)).getText().toString()));
        assertFalse("no second code during the wait", view(R.id.verification_button).isEnabled());
        assertFalse("the code is needed", view(R.id.register_button).isEnabled());
        // The real code, read from the server's record.
        type(R.id.et_verification_code, server.lastCode("852", "61234567"));
        view(R.id.register_button).performClick();

        Backend.await(activity::isFinishing);
        assertEquals("Registered. Log in with your new account", Toasts.latest());
        // Logging in straight through the API with the new name and the encrypted password shows
        // the account was created.
        assertTrue(ApiManager.retrofit.create(LoginApi.class)
                .login(new LoginRequest("carol", PasswordEncryptor.encrypt("pass1234"), false))
                .blockingFirst().getSuccess());
    }

    @Test
    public void wrongCodeIsRefused() {
        fillForm("61234568", "dave");
        String code = server.lastCode("852", "61234568");
        // Any code but the real one: 111111 if the real code happens to be 000000, and 000000
        // otherwise.
        type(R.id.et_verification_code, code.equals("000000") ? "111111" : "000000");
        view(R.id.register_button).performClick();

        Backend.await(() -> "Wrong or expired verification code".equals(Toasts.latest()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void differentPasswordsKeepRegisterOff() {
        // No code is requested here, because only the button's enabled state is checked and
        // nothing is sent.
        type(R.id.et_phonenumber, "61234569");
        type(R.id.et_verification_code, "123456");
        type(R.id.et_username, "erin");
        type(R.id.et_password, "pass1234");
        type(R.id.et_password_confirm, "pass1235");
        ((CheckBox) view(R.id.agree)).setChecked(true);
        // The mismatch error appears asynchronously and keeps register off.
        Backend.await(() -> view(R.id.password_error).getVisibility() == View.VISIBLE);
        assertFalse(view(R.id.register_button).isEnabled());

        type(R.id.et_password_confirm, "pass1234");
        // With the confirmation matching, every field is satisfied and register turns on.
        assertTrue(view(R.id.register_button).isEnabled());
        ((CheckBox) view(R.id.agree)).setChecked(false);
        assertFalse("the agreement is needed", view(R.id.register_button).isEnabled());
        view(R.id.protocol).performClick();
        // The agreement link opens a dialog that has content.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(android.R.id.content));
    }
}
