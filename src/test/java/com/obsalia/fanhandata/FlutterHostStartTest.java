/*
 * Checks that the Flutter build's host activity starts under ClandApplication, keeps the screen
 * on, registers its page channel and asks for four permissions. It then plays the Dart side by
 * calling startActivity through openPage. It checks that the call is answered "success" and that
 * CollectActivity is started with the given numbers and flags as intent extras. openPage and Reply
 * are shared with FlutterHostTest and LabelTaskTest. The class-level hooks clear library statics
 * through FlutterBuild before and after the class.
 */
package com.obsalia.fanhandata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.WindowManager;

import com.obsalia.fanhandata.project.collect.CollectActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import bridge.ChannelRegistrar;
import io.flutter.plugin.common.MethodChannel;

/**
 * Starts the Flutter build's host screen under its own application and, in place of the Dart side,
 * opens a collection page through the channel it registers. The README's start command for that
 * build runs this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ClandApplication.class)
public class FlutterHostStartTest {

    /** Records the answer to a channel call, as the Dart side receives it. */
    static final class Reply implements MethodChannel.Result {
        /**
         * Stays null until one of the three callbacks runs. A call that returns without answering
         * therefore comes back from openPage as null, not as a message.
         */
        String answer;

        @Override
        public void success(Object result) {
            answer = "success";
        }

        @Override
        public void error(String code, String message, Object details) {
            // The code and message are folded into one string, so the tests can compare a whole
            // error answer, such as "error 1: params null", in one assertion.
            answer = "error " + code + ": " + message;
        }

        @Override
        public void notImplemented() {
            answer = "not implemented";
        }
    }

    @BeforeClass
    @AfterClass
    public static void forgetOtherTests() throws ReflectiveOperationException {
        FlutterBuild.forgetOtherTests();
    }

    /** Calls the host's page channel as the Dart side does. */
    static String openPage(MainActivity host, String name, Map<String, Object> params) {
        // Builds the argument shape the host expects: a map with "name" and "params". params may
        // be null, which FlutterHostTest uses to provoke the "params null" error.
        Map<String, Object> page = new HashMap<>();
        page.put("name", name);
        page.put("params", params);
        Reply reply = new Reply();
        // The answer is read right after call() returns. The test therefore relies on the host
        // answering before call() returns; a later answer would leave answer null.
        host.getFlutterEngine().channel(ChannelRegistrar.CHANNEL).call(ChannelRegistrar.START_ACTIVITY, page, reply);
        return reply.answer;
    }

    @Test
    public void hostStartsAndOpensTheCollectionPageTheDartSideAsksFor() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs the work the host posted during setup, including the
        // permission request it makes once idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getApplication() instanceof ClandApplication);
        assertTrue("keeps the screen on",
                (host.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertNotNull("registers its page channel", host.getFlutterEngine().channel(ChannelRegistrar.CHANNEL));

        ShadowActivity shadow = shadowOf(host);
        assertArrayEquals("asks for its permissions once idle", new String[]{Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA},
                shadow.getLastRequestedPermission().requestedPermissions);
        // The permission request shows up as a started activity with ACTION_REQUEST_PERMISSIONS.
        // Reading it here takes it off the queue, so the next getNextStartedActivity returns the
        // page.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());

        Map<String, Object> params = new HashMap<>();
        params.put("projectId", 12);
        params.put("taskType", 1);
        params.put("sopType", 2);
        params.put("uuid", "batch-7");
        // The Dart side sends "teamid" in lower case. The intent carries it as "teamId", as the
        // teamId assertion below checks.
        params.put("teamid", 3);
        params.put("hasWholeQue", true);
        String answer = openPage(host, "CollectActivity", params);
        assertEquals("success", answer);
        Intent page = shadow.getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(12, page.getIntExtra("projectId", 0));
        assertEquals("batch-7", page.getStringExtra("uuid"));
        assertEquals(3, page.getIntExtra("teamId", 0));
        assertEquals(1, page.getIntExtra("taskType", 0));
        assertEquals(2, page.getIntExtra("sopType", 0));
        assertTrue(page.getBooleanExtra("hasWholeQue", false));
        // Prints a summary of what was checked, so running the test gives a readable account of
        // the host's start and the page it opened.
        System.out.println("Started " + host.getClass().getName() + " under " + host.getApplication().getClass().getName()
                + ": screen kept on, channel " + ChannelRegistrar.CHANNEL + " registered, "
                + shadow.getLastRequestedPermission().requestedPermissions.length + " permissions asked once idle.\n"
                + "Dart side called startActivity(CollectActivity, " + params + "): answered " + answer
                + ", opened " + page.getComponent().getShortClassName() + " with " + page.getExtras());
    }
}
