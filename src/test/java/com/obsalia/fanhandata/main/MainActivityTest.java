/*
 * Checks the home screen. Its personal tab offers login until a user is signed in, and it drops a
 * session whose token the server refuses. The back key moves the task to the background instead of
 * closing it, and opening home finishes any other screens already open. showMineTab is also used
 * by other tests that need the personal tab.
 */
package com.obsalia.fanhandata.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obsalia.fanhandata.Backend;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.login.LoginActivity;
import com.obsalia.fanhandata.login.ResetPasswordActivity;

import core.common.app.network.ApiManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /** Home, on its personal tab. */
    public static MainActivity showMineTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_mine);
        // Selecting the tab moves the pager to index 1, and the wait makes sure it has switched
        // before callers look at its views.
        Backend.await(() -> MainActivity.getViewPager(activity).getCurrentItem() == 1);
        return activity;
    }

    @Test
    public void mineTabOffersLoginUntilSignedIn() {
        MainActivity activity = showMineTab();
        View login = activity.findViewById(R.id.login);
        assertEquals(View.VISIBLE, login.getVisibility());
        login.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineTabShowsTheSignedInUser() {
        Backend.signIn("heidi", "13700000001", "pw123456");

        MainActivity activity = showMineTab();
        TextView username = activity.findViewById(R.id.username);
        // The name comes from the server, so it is awaited.
        Backend.await(() -> "heidi".contentEquals(username.getText()));
        assertEquals(View.GONE, activity.findViewById(R.id.login).getVisibility());

        // A token the server does not accept stands in for an expired session.
        SPUtils.getInstance().put(ApiManager.TOKEN, "expired");
        MainActivity later = showMineTab();
        // A freshly built home checks the token again, finds it refused, shows login and clears
        // the stored token.
        Backend.await(() -> later.findViewById(R.id.login).getVisibility() == View.VISIBLE);
        assertTrue("an expired session is dropped", SPUtils.getInstance().getString(ApiManager.TOKEN).isEmpty());
    }

    @Test
    public void backSendsTheTaskToTheBackground() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onKeyDown returns true, so the back key is consumed rather than finishing the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void homeFinishesTheOtherScreens() {
        // Both screens are opened first; their controllers are closed when the block ends.
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
             ActivityController<ResetPasswordActivity> reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup()) {
            // Creating home is enough to finish the other two, while home itself stays open.
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(login.get().isFinishing());
            assertTrue(reset.get().isFinishing());
            assertFalse(home.isFinishing());
        }
    }
}
