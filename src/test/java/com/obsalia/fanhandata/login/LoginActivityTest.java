/*
 * Signs in through the login screen against the stub server. A registered user with the right
 * password closes the screen and leaves a 32-character token under ApiManager.TOKEN. A wrong
 * password keeps the screen open with an error and stores no token.
 */
package com.obsalia.fanhandata.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.obsalia.fanhandata.Backend;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.Toasts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import core.common.app.network.ApiManager;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() {
        Backend.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields; the sign-in button's enabled state follows their contents.
     */
    private void type(String username, String password) {
        ((EditText) activity.findViewById(R.id.et_username)).setText(username);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
    }

    @Test
    public void signsInAndClosesBackIntoTheApp() {
        Backend.register("ada", "13800000001", "secret1");
        type("ada", "");
        assertFalse("both fields are needed", activity.findViewById(R.id.sign_in_button).isEnabled());
        type("ada", "secret1");
        activity.findViewById(R.id.sign_in_button).performClick();

        // Sign-in completes asynchronously, so the test waits for the screen to finish before it
        // reads the toast and the token.
        Backend.await(activity::isFinishing);
        assertEquals("Logged in", Toasts.latest());
        assertEquals(32, SPUtils.getInstance().getString(ApiManager.TOKEN).length());
    }

    @Test
    public void wrongPasswordIsRefused() {
        Backend.register("bob", "13800000002", "secret2");
        // bob was registered with secret2, so secret3 is wrong.
        type("bob", "secret3");
        activity.findViewById(R.id.sign_in_button).performClick();

        Backend.await(() -> "Wrong user name or password".equals(Toasts.latest()));
        assertFalse(activity.isFinishing());
        assertTrue(SPUtils.getInstance().getString(ApiManager.TOKEN).isEmpty());
    }
}
