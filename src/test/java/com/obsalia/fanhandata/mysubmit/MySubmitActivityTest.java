/*
 * Follows a submission from collection to the user's submission list, then through revision and
 * resubmission, and checks what the server finally stores. The static Collecting helpers fill and
 * read the collection pages. The test submits project 5, opens the list and follows the tap into
 * ReviseActivity. There it checks that earlier answers and files come back, then changes some and
 * sends again. Removing the saved token for a while makes the upload stop partway, so going on
 * after a stopped upload is covered too.
 */
package com.obsalia.fanhandata.mysubmit;

import static com.obsalia.fanhandata.Collecting.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.obsalia.fanhandata.Backend;
import com.obsalia.fanhandata.Camera;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.collect.CollectionActivity;
import com.obsalia.fanhandata.revise.ReviseActivity;
import com.obsalia.fanhandata.widget.RxProgressBar;

import core.common.app.network.ApiManager;
import core.common.app.network.state.LoadState;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MySubmitActivityTest {
    /**
     * A generated photo unlike the one first submitted for the cup item, so the stored bytes show
     * which one reached the server.
     */
    private static final byte[] MUG = Camera.photo(0x00FF00);

    private static MySubmitActivity open(String projectId) {
        return Robolectric.buildActivity(MySubmitActivity.class,
                new Intent().putExtra("ProjectID", projectId)).setup().get();
    }

    /**
     * Resolves the file name at the given index of the submission's files array to its stored
     * bytes on the server.
     */
    private static byte[] stored(StubServer server, JsonObject submission, int file) throws Exception {
        return Files.readAllBytes(server.storage.file(submission.getAsJsonArray("files").get(file).getAsString()));
    }

    @Test
    public void aSubmissionIsListedThenChangedAndSentAgain() throws Exception {
        StubServer server = Backend.start();
        grantCameraAndMicrophone();
        Backend.signIn("reviser", "13700000901", "pw123456");
        CollectionActivity collect = Robolectric.buildActivity(CollectionActivity.class,
                new Intent().putExtra("ProjectID", "5")).setup().get();
        // Waits for the first page to exist before filling, since the pages come from the
        // asynchronously loaded project.
        Backend.await(() -> page(collect, 0) != null);
        fillEveryPageOfProject5(collect);
        shadowOf(collect).clickMenuItem(R.id.submit);
        Backend.await(() -> !server.collect.submissions("reviser").isEmpty());
        // The server's uuid for the submission, which the list must pass on to the revise screen.
        String uuid = server.collect.submissions("reviser").get(0).get("uuid").getAsString();

        MySubmitActivity list = open("5");
        RecyclerView submits = list.findViewById(R.id.recycler_view);
        Backend.await(() -> submits.getChildCount() == 1);
        assertEquals("Waiting for review", ((TextView) submits.getChildAt(0).findViewById(R.id.project_summary)).getText().toString());
        submits.getChildAt(0).performClick();
        Intent revise = shadowOf(list).getNextStartedActivity();
        assertEquals(uuid, revise.getStringExtra("UUID"));

        // Signed out for a while: the server refuses the submission's uploaded result and, below, a file's upload.
        String token = SPUtils.getInstance().getString(ApiManager.TOKEN);
        SPUtils.getInstance().remove(ApiManager.TOKEN);
        ReviseActivity activity = Robolectric.buildActivity(ReviseActivity.class, revise).setup().get();
        Backend.await(() -> activity.viewModel.getLoadState().getValue() == LoadState.SUCCESS);
        // Page 3 existing shows that the pages were built from the loaded submission.
        Backend.await(() -> page(activity, 3) != null);
        View whole = page(activity, 0);
        assertTrue(((CompoundButton) find(whole, "Daylight")).isChecked());
        assertTrue(((CompoundButton) find(whole, "Kitchen")).isChecked());
        assertEquals("It holds drinks", answerBox(page(activity, 3)).getText().toString());
        View cup = page(activity, 1);
        assertEquals("A cup for tea", answerBox(cup).getText().toString());
        // The cup item's file is restored to a local path holding the originally submitted bytes.
        assertArrayEquals(CUP, Files.readAllBytes(Path.of(
                activity.viewModel.getCollectionFragmentBeans().getValue().get(1).obtainFilePath())));

        // The goto field is 1-based and the pager 0-based, so entering 3 shows item 2.
        activity.etGoto.setText("3");
        activity.findViewById(R.id.btn_goto).performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());

        find(page(activity, 0), "Lamp").performClick();
        cup = page(activity, 1);
        // Replacing the picture and the text changes the first item only, while the second keeps
        // its chair answer and file.
        takePicture(activity, cup, MUG);
        write(cup, "A mug for coffee");
        shadowOf(activity).clickMenuItem(R.id.submit);
        // Taken before waiting, so the lambdas can tell when this bar stops and when a new one
        // replaces it.
        RxProgressBar stopped = uploadBar(activity);
        Backend.await(() -> stopped.stopped);
        // The token goes back before the tap, so the continued upload is accepted.
        SPUtils.getInstance().put(ApiManager.TOKEN, token);
        stopped.performClick(); // go on
        Backend.await(() -> uploadBar(activity) != stopped);
        RxProgressBar bar = uploadBar(activity);
        Backend.await(() -> bar.finished);
        assertEquals(0, (int) activity.viewModel.getProgressPercent().getValue()); // reset once every file is stored

        // The submission's id, unchanged from the first submit, looks up what was stored after the
        // resubmit.
        JsonObject resubmitted = server.collect.submission("reviser", server.collect.submissions("reviser").get(0).get("id").getAsString());
        JsonObject result = resubmitted.getAsJsonObject("result");
        // Tapping Lamp changed the whole-level radio answer to index 2.
        assertEquals("[2]", result.get("wholeRadioContents").toString());
        assertEquals("[\"A mug for coffee\"]", result.getAsJsonArray("data").get(0).getAsJsonObject().get("itemInputContents").toString());
        assertEquals("[\"A chair to sit on\"]", result.getAsJsonArray("data").get(1).getAsJsonObject().get("itemInputContents").toString());
        // File 0 is the new picture and file 1 the untouched chair, so only the changed file was
        // replaced.
        assertArrayEquals(MUG, stored(server, resubmitted, 0));
        assertArrayEquals(CHAIR, stored(server, resubmitted, 1));
        // Tapping the finished bar closes the revise screen.
        bar.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noSubmissionsShowTheEmptyPage() {
        Backend.start();
        Backend.signIn("noreviser", "13700000902", "pw123456");
        MySubmitActivity list = open("5");
        // Child 0 of this parent is skipped, and any visible later child showing the empty text
        // passes.
        ViewGroup frame = (ViewGroup) list.findViewById(R.id.refresh_layout).getParent();
        Backend.await(() -> {
            for (int i = 1; i < frame.getChildCount(); i++) {
                View page = frame.getChildAt(i);
                if (page.getVisibility() == View.VISIBLE && find(page, "Nothing here yet") != null) return true;
            }
            return false;
        });
    }
}
