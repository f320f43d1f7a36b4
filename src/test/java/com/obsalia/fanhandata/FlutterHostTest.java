/*
 * Covers the host's page channel beyond the happy path and the host's day/night handling. A label
 * page is opened with a fractional projectId and no uuid or team. Several malformed calls must
 * each answer a specific error, and none may start a page. A night-mode configuration change must
 * update AppCompat's default night mode while keeping the same host instance. Every test discards
 * the permission-request intent that setup starts before it checks which activity was opened.
 */
package com.obsalia.fanhandata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import com.obsalia.fanhandata.project.label.LabelActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import bridge.ChannelRegistrar;

/** The Flutter build's host: the page channel's other answers, and the day/night theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ClandApplication.class)
public class FlutterHostTest {

    @BeforeClass
    @AfterClass
    public static void forgetOtherTests() throws ReflectiveOperationException {
        FlutterBuild.forgetOtherTests();
    }

    /**
     * projectId is the double 12.7, so the page's int extra of 12 shows that the host truncates
     * it. Other tests remove or replace single keys from a fresh copy of this map.
     */
    private static Map<String, Object> labelParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", 12.7);
        params.put("taskType", 4);
        params.put("sopType", 0);
        params.put("hasWholeQue", false);
        return params;
    }

    @Test
    public void labelPageOpensWithItsNumbersTruncatedAndWithoutTheOptionalOnes() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the permission-request intent queued during setup, so the next started activity
        // read is the page.
        shadowOf(host).getNextStartedActivity();
        assertEquals("success", FlutterHostStartTest.openPage(host, "LabelActivity", labelParams()));
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(LabelActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(12, page.getIntExtra("projectId", 0));
        assertEquals(4, page.getIntExtra("taskType", 0));
        // No uuid or teamid was sent, so the page gets no uuid string and no teamId extra at all.
        assertNull(page.getStringExtra("uuid"));
        assertFalse(page.hasExtra("teamId"));
    }

    @Test
    public void badCallsAnswerPageInfosErrorAndOpenNothing() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(host).getNextStartedActivity();
        assertEquals("error 1: params null", FlutterHostStartTest.openPage(host, "CollectActivity", null));
        Map<String, Object> noSop = labelParams();
        noSop.remove("sopType");
        // sopType is still required for a label page, and its absence fails the call with the same
        // error code 1.
        assertEquals("sopType is asked even for a label page", "error 1: sopType null",
                FlutterHostStartTest.openPage(host, "LabelActivity", noSop));
        Map<String, Object> textId = labelParams();
        // A projectId sent as the text "12" is rejected as if missing: "projectId null". Only
        // numbers are taken, as 12.7 above shows.
        textId.put("projectId", "12");
        assertEquals("error 1: projectId null", FlutterHostStartTest.openPage(host, "LabelActivity", textId));
        // An unknown page name answers "page not find" rather than starting something.
        assertEquals("error 1: page not find", FlutterHostStartTest.openPage(host, "SearchActivity", labelParams()));
        FlutterHostStartTest.Reply reply = new FlutterHostStartTest.Reply();
        // Any method other than the page-start one gets notImplemented from the channel handler.
        host.getFlutterEngine().channel(ChannelRegistrar.CHANNEL).call("closePage", null, reply);
        assertEquals("not implemented", reply.answer);
        // None of the rejected calls above queued an activity.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void dayNightChangeRefreshesTheThemeWithoutRecreatingTheHost() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity host = controller.get();
        // The application sets day mode first; the test starts from that.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        RuntimeEnvironment.setQualifiers("+night");
        // Switching the qualifiers to night and delivering a configuration change makes the host
        // set the default night mode to YES. assertSame then shows the controller still holds the
        // same host, so it was not recreated.
        controller.configurationChange();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertSame(host, controller.get());
        RuntimeEnvironment.setQualifiers("+notnight");
        controller.configurationChange();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }
}
