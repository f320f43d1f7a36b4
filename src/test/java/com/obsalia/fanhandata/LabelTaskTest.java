/*
 * Drives the label task pager opened through the Flutter host's page channel, against the stub
 * backend that Backend starts. Robolectric's media player is told about seven 60-second clips
 * served by that backend, and every player created is kept. playing() then reports which clips are
 * started. The tests page through the task with swipeTo and read the "n/total" counter and the
 * page rows. They check that more items are fetched near the end, that audio follows the selected
 * page and stops on close, and that failed loads recover through the error view and the retry
 * button. Waiting goes through Backend.await, because loading and playback finish on other
 * threads.
 */
package com.obsalia.fanhandata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.obsalia.fanhandata.model.entity.Status;
import com.obsalia.fanhandata.project.label.LabelActivity;
import com.obsalia.fanhandata.widget.StatusView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.common.app.network.ApiManager;
import server.StubServer;

/** The Flutter build's label task pager: opened through PageInfo, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ClandApplication.class)
public class LabelTaskTest {
    @BeforeClass
    @AfterClass
    public static void forgetOtherTests() throws ReflectiveOperationException {
        FlutterBuild.forgetOtherTests();
    }

    /**
     * Collects the shadow of every media player the app creates during one test, including players
     * of pages no longer shown. playing() filters them by state.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private StubServer server;

    /** The device's audio output: it can play each clip of the label project, and keeps every player. */
    @Before
    public void setUp() {
        // The server must be running before clip() can build URLs from its base URL. Each clip is
        // registered as 60 000 ms long, so playback does not end during a test.
        server = Backend.start();
        for (int clip = 1; clip <= 7; clip++) {
            ShadowMediaPlayer.addMediaInfo(clip(clip), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        // The listener runs for each new MediaPlayer, which is how the test sees players the
        // activity creates internally.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private DataSource clip(int clip) {
        // The data source must equal the URL the app plays for the media info registered above to
        // apply. For example, clip 2 is baseUrl + "labels/clip2.wav".
        return DataSource.toDataSource(server.baseUrl() + "labels/clip" + clip + ".wav");
    }

    /** The clips the device plays now. */
    private List<Integer> playing() {
        // Idles first, so start calls posted to the main thread have taken effect before states
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> clips = new ArrayList<>();
        // The outer loop over clip numbers returns the clips in ascending order. A clip started in
        // two players appears twice, so comparing with List.of(1) also fails when a page's audio
        // is duplicated.
        for (int clip = 1; clip <= 7; clip++) {
            for (ShadowMediaPlayer p : players) {
                if (p.getState() == ShadowMediaPlayer.State.STARTED && clip(clip).equals(p.getDataSource())) clips.add(clip);
            }
        }
        return clips;
    }

    /** Opens the label task of project 3 as the Dart side does. */
    static ActivityController<LabelActivity> open() {
        // Setting up the host queues its permission-request intent. The loop below skips such
        // intents until it reaches the LabelActivity intent that the channel call started.
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", 3);
        params.put("taskType", 2);
        params.put("sopType", 0);
        params.put("hasWholeQue", false);
        assertEquals("success", FlutterHostStartTest.openPage(host, "LabelActivity", params));
        Intent page;
        do {
            page = shadowOf(host).getNextStartedActivity();
        } while (!LabelActivity.class.getName().equals(page.getComponent().getClassName()));
        // Building the page from the real intent gives LabelActivity the extras the host derived
        // from params.
        return Robolectric.buildActivity(LabelActivity.class, page).setup();
    }

    static String counter(LabelActivity activity) {
        // The counter reads "current/total", for example "1/5" on the first of five loaded items.
        return ((TextView) activity.findViewById(R.id.page_text)).getText().toString();
    }

    /** Playback starts once the clip is prepared, which may take a moment on a busy machine. */
    private void awaitPlaying(List<Integer> clips) {
        Backend.await(() -> clips.equals(playing()));
    }

    static void awaitCounter(LabelActivity activity, String expected) {
        Backend.await(() -> expected.equals(counter(activity)));
    }

    static void swipeTo(LabelActivity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(page);
        // Advancing the main looper clock by 500 ms lets the pager's scroll and the page-change
        // work finish. The 10 ms sleep gives network and player threads a moment to deliver
        // results to the looper before the next idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the rows of that page. */
    static String pageText(LabelActivity activity, int page) {
        // The activity's first fragment is taken to be the pager fragment. Its pages are found by
        // the "android:switcher:<pager id>:<position>" tag of a fragment pager adapter.
        // requireView throws if that page has not been created yet.
        Fragment pager = activity.getSupportFragmentManager().getFragments().get(0);
        ViewGroup list = (ViewGroup) pager.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page).requireView();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Each row's TextViews are joined one per line, so a page reads as lines such as
            // "Stop", the note, the transcript and the tag list.
            for (int j = 0; j < row.getChildCount(); j++) text.append(((TextView) row.getChildAt(j)).getText()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void pagesThroughTheTaskWithTheCounterFollowingAndMorePagesFetchedNearTheEnd() {
        // Each test signs in a different account, so the backend's per-user task state does not
        // carry across tests.
        Backend.signIn("label-pager", "13916000001", "secret12");
        ActivityController<LabelActivity> controller = open();
        LabelActivity activity = controller.get();
        awaitCounter(activity, "1/5");
        ProgressBar progress = activity.findViewById(R.id.progress_bar);
        // The progress bar follows the counter: its max is the number of loaded items and its
        // progress is the 1-based position.
        assertEquals(5, progress.getMax());
        assertEquals(1, progress.getProgress());
        assertEquals("Stop\nNote 1\nGood morning, how are you?\nTags: [N] noise, [C] cough\n", pageText(activity, 0));

        swipeTo(activity, 1);
        assertEquals("2/5", counter(activity));
        assertTrue(pageText(activity, 1).endsWith("Could you pass me the salt?\nTags: [N] noise, [C] cough\n"
                + "Checker: The note misses the word \"please\".\n"));

        swipeTo(activity, 3);
        // Reaching item 4 of 5 triggers a fetch of more items. The total grows to 7 while the
        // position stays 4, so the counter reads "4/7".
        awaitCounter(activity, "4/7");
        assertEquals("the last clips are fetched", 7, progress.getMax());
        assertEquals(4, progress.getProgress());
        swipeTo(activity, 6);
        assertEquals("7/7", counter(activity));
        assertTrue(pageText(activity, 6).contains("Thank you very much."));

        // Recreating keeps the selected item and the loaded pages: after the rotation the counter
        // is still "7/7" and page 6 still shows its text.
        controller.recreate(); // the phone turned
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7/7", counter(controller.get()));
        assertTrue(pageText(controller.get(), 6).contains("Thank you very much."));
    }

    @Test
    public void audioPlaysOnlyOnTheSelectedPage() {
        Backend.signIn("label-listener", "13916000002", "secret12");
        ActivityController<LabelActivity> controller = open();
        awaitCounter(controller.get(), "1/5");
        // Only the selected page's clip plays. Swiping to page 1 must stop clip 1 as well as start
        // clip 2, or playing() would return [1, 2].
        awaitPlaying(List.of(1));
        swipeTo(controller.get(), 1);
        awaitPlaying(List.of(2));
        swipeTo(controller.get(), 0);
        awaitPlaying(List.of(1));

        controller.get().findViewById(R.id.back_button).performClick();
        assertTrue(controller.get().isFinishing());
        // The back button only finishes the activity; the controller then drives it to destroyed
        // so that any player release tied to the lifecycle runs.
        controller.pause().stop().destroy();
        assertEquals("nothing plays once the page is closed", List.of(), playing());
    }

    @Test
    public void aFailedLoadIsTriedAgainFromTheErrorPageAndLaterClipsFromTheRetryButton() {
        // No account is signed in yet, so the first load fails and the status view must turn
        // visible in its ERROR state.
        LabelActivity activity = open().get();
        StatusView status = activity.findViewById(R.id.status_view);
        Backend.await(() -> status.getStatus() == Status.ERROR && status.getVisibility() == View.VISIBLE);
        Backend.signIn("label-retrier", "13916000003", "secret12");
        // The status view's first child acts as its retry control; after signing in, tapping it
        // reloads to "1/5".
        status.getChildAt(0).performClick();
        awaitCounter(activity, "1/5");

        String token = SPUtils.getInstance().getString(ApiManager.TOKEN);
        // Removing the stored token makes the call for more items fail. The 100 extra swipes, each
        // with a 10 ms sleep and 500 ms of looper time, give the refused call about a second to
        // come back, after which the total must still be 5.
        SPUtils.getInstance().remove(ApiManager.TOKEN);
        swipeTo(activity, 3);
        for (int i = 0; i < 100; i++) swipeTo(activity, 3); // about a second for the refused call
        assertEquals("signed out, no more pages", "4/5", counter(activity));
        SPUtils.getInstance().put(ApiManager.TOKEN, token);
        // With the token back, the retry button fetches the remaining items and the counter
        // becomes "4/7".
        activity.findViewById(R.id.retry_button).performClick();
        awaitCounter(activity, "4/7");
    }
}
