/*
 * Signs in with WeChat through a stub WeChat that is installed per test and answers the app as a
 * named WeChat user through the stub server. An unbound WeChat user lands on the bind screen. From
 * there the test either links an existing account, by name and password or by phone and SMS code,
 * or registers a new account by phone. Once bound, the same WeChat user goes straight to home.
 * Each hand-off is followed by taking the next started intent and launching it by hand.
 */
package com.obsalia.fanhandata.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.obsalia.fanhandata.Backend;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.Toasts;
import com.obsalia.fanhandata.main.MainActivity;
import com.obsalia.fanhandata.model.entity.LoginRequest;
import com.obsalia.fanhandata.wxapi.WXEntryActivity;

import core.common.app.network.ApiManager;
import core.common.app.network.api.service.LoginApi;
import core.common.app.util.PasswordEncryptor;
import lib.wechat.sdk.open.api.BaseWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        // Removes the stub WeChat so the next test starts without one.
        BaseWXAPI.installWeChat(null, null);
    }

    /** Taps WeChat on the login screen as that WeChat user, hands WeChat's reply to the app, and returns where it goes. */
    private Intent signInWithWeChat(String weChatUser) {
        // Points the stub WeChat at the stub server, acting as that user, before the button is
        // tapped.
        BaseWXAPI.installWeChat(server.baseUrl(), weChatUser);
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.iv_wx_login).performClick();
        // The login screen hands off to WXEntryActivity, which takes WeChat's reply and then opens
        // the next screen.
        WXEntryActivity entry = launch(WXEntryActivity.class, next());
        Backend.await(entry::isFinishing);
        return next();
    }

    /**
     * Waits until the application has started another screen and returns that screen's intent. The
     * one-element array carries the value out of the lambda, which can only read effectively final
     * locals.
     */
    private static Intent next() {
        Intent[] started = new Intent[1];
        Backend.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Checks that the intent targets the expected screen, so a wrong hand-off fails here rather
     * than later.
     */
    private static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void assertSignedInAs(String username) {
        // Asks the server for the profile that belongs to the stored token, which proves which
        // account the app is signed in as.
        assertEquals(username, ApiManager.retrofit.create(LoginApi.class).getUserProfile().blockingFirst().getData().username);
    }

    @Test
    public void bindsToAnAccountThenSignsInWithWeChatDirectly() {
        Backend.register("wx_ann", "13800000101", "secret1");
        // ann's WeChat is not bound yet, so sign-in stops at the bind screen.
        LoginBindActivity bind = launch(LoginBindActivity.class, signInWithWeChat("ann"));
        assertTrue("not signed in before the bind", SPUtils.getInstance().getString(ApiManager.TOKEN).isEmpty());
        type(bind, R.id.et_username, "wx_ann");
        type(bind, R.id.et_password, "secret1");
        bind.findViewById(R.id.bind_button).performClick();

        Backend.await(bind::isFinishing);
        launch(MainActivity.class, next());
        assertEquals("WeChat bound to your account", Toasts.latest());
        assertSignedInAs("wx_ann");

        // Clearing the preferences drops the token. Because ann is now bound to wx_ann, the second
        // WeChat sign-in goes straight to home.
        SPUtils.getInstance().clear();
        launch(MainActivity.class, signInWithWeChat("ann"));
        assertSignedInAs("wx_ann");
    }

    @Test
    public void registersANewAccountAndBindsIt() {
        // From the bind screen, the user chooses to register a new account instead.
        launch(LoginBindActivity.class, signInWithWeChat("bea")).findViewById(R.id.go_register_bind).performClick();
        RegisterBindActivity register = launch(RegisterBindActivity.class, next());
        type(register, R.id.et_account, "13800000102");
        Backend.await(() -> register.findViewById(R.id.verification_button).isEnabled());
        register.findViewById(R.id.verification_button).performClick();
        Backend.await(() -> server.lastCode("86", "13800000102") != null);
        type(register, R.id.et_verification_code, server.lastCode("86", "13800000102"));
        type(register, R.id.et_password, "secret2");
        ((CheckBox) register.findViewById(R.id.agree)).setChecked(true);
        register.findViewById(R.id.register_bind_button).performClick();

        Backend.await(register::isFinishing);
        launch(MainActivity.class, next());
        // The new account's user name is the phone number it was registered with.
        assertSignedInAs("13800000102");
        assertTrue("the phone and password log in too", ApiManager.retrofit.create(LoginApi.class)
                .login(new LoginRequest("13800000102", PasswordEncryptor.encrypt("secret2"), false)).blockingFirst().getSuccess());
    }

    @Test
    public void wrongPasswordOrSmsCodeIsRefused() {
        Backend.register("wx_cy", "13800000103", "secret3");
        LoginBindActivity bind = launch(LoginBindActivity.class, signInWithWeChat("cy"));
        // A phone number in the name field turns on the code button, and the code then goes in the
        // password field.
        type(bind, R.id.et_username, "13800000103");
        Backend.await(() -> bind.findViewById(R.id.verification_button).isEnabled());
        bind.findViewById(R.id.verification_button).performClick();
        Backend.await(() -> "Code sent".equals(Toasts.latest()));
        assertFalse("no second code during the wait", bind.findViewById(R.id.verification_button).isEnabled());
        String code = server.lastCode("86", "13800000103");
        type(bind, R.id.et_password, code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.bind_button).performClick();
        Backend.await(() -> "Wrong or expired verification code".equals(Toasts.latest()));

        // The same fields also accept a user name and password; secret4 is wrong for wx_cy.
        type(bind, R.id.et_username, "wx_cy");
        type(bind, R.id.et_password, "secret4");
        bind.findViewById(R.id.bind_button).performClick();
        Backend.await(() -> "Wrong user name or password".equals(Toasts.latest()));
        assertFalse(bind.isFinishing());
        assertTrue(SPUtils.getInstance().getString(ApiManager.TOKEN).isEmpty());

        type(bind, R.id.et_username, "13800000103");
        // The phone with its real code binds this WeChat user to wx_cy and signs in.
        type(bind, R.id.et_password, code);
        bind.findViewById(R.id.bind_button).performClick();
        Backend.await(bind::isFinishing);
        assertSignedInAs("wx_cy");
    }
}
