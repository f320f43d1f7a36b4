/*
 * Drives the data-collection screen for a project against the stub server. Camera and microphone
 * are granted before each test, and the page-filling helpers come from Collecting. The tests check
 * that submitting requires every page to be finished and that the answers and files reach the
 * server byte for byte. They also check that an upload stopped by a missing file resumes once the
 * file is back, that the go-to-page box accepts only a page number in range, and that a draft is
 * saved when the screen closes and restored when it reopens.
 */
package com.obsalia.fanhandata.collect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obsalia.fanhandata.Collecting.*;

import android.app.Application;
import android.content.Intent;
import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.obsalia.fanhandata.Backend;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.Toasts;
import com.obsalia.fanhandata.widget.RxProgressBar;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import core.common.app.network.ApiManager;
import core.module.app.network.api.service.ApiService;
import d.j.a.g.UploadDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    /**
     * The Robolectric application, used to build intents and to read the expected string
     * resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        grantCameraAndMicrophone();
    }

    /**
     * Opens the screen for one project through the ProjectID extra and waits until the first page
     * exists before any helper touches it. The controller is returned so a test can drive the
     * lifecycle.
     */
    private ActivityController<CollectionActivity> start(String projectId) {
        ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class,
                new Intent(app, CollectionActivity.class).putExtra("ProjectID", projectId)).setup();
        Backend.await(() -> page(controller.get(), 0) != null);
        return controller;
    }

    /**
     * Reads the file that a page's bean points to, so it can be compared with what the server
     * stored.
     */
    private static byte[] fileOf(CollectionActivity activity, int page) throws IOException {
        return Files.readAllBytes(Path.of(activity.viewModel.getFragmentBeans().getValue().get(page).obtainFilePath()));
    }

    @Test
    public void fillEveryPageAndSubmit() throws Exception {
        Backend.signIn("collector", "13700000081", "pw123456");
        CollectionActivity activity = start("5").get();
        shadowOf(activity).clickMenuItem(R.id.submit);
        // Submitting an unfinished project shows the toast and never opens the upload dialog.
        assertEquals(app.getString(R.string.please_finish_all_tasks_first), Toasts.latest());
        assertNull(UploadDialog.find(activity.getSupportFragmentManager()));

        fillEveryPageOfProject5(activity);
        // All four pages of project 5 now count as finished.
        assertEquals(4, activity.viewModel.getSubmitCount().get());

        shadowOf(activity).clickMenuItem(R.id.submit);
        Backend.await(() -> !server.collect.submissions("collector").isEmpty());
        JsonObject submitted = server.collect.submissions("collector").get(0);
        // After the submission, project 5 is the first entry on page 1 of the user's project list.
        assertEquals("5", ApiManager.create(ApiService.class).getMyProjects(1, 20).blockingFirst().getData().getProjects().get(0).getId());
        assertEquals("5", submitted.get("projectId").getAsString());
        JsonObject result = submitted.getAsJsonObject("result");
        assertEquals("[1]", result.get("wholeRadioContents").toString());
        assertEquals("[[1]]", result.get("wholeCheckBoxContents").toString());
        assertEquals("[\"It holds drinks\"]", result.getAsJsonArray("data").get(2).getAsJsonObject().get("itemInputContents").toString());
        // The three uploaded files arrive in order: the CUP and CHAIR pictures, then whatever was
        // recorded on page 3. That last file is read back from disk because its bytes are not
        // known in advance.
        List<byte[]> files = List.of(CUP, CHAIR, fileOf(activity, 3));
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(files.get(i), Files.readAllBytes(server.storage.file(submitted.getAsJsonArray("files").get(i).getAsString())));
        }

        RxProgressBar bar = uploadBar(activity);
        Backend.await(() -> bar.finished);
        // Tapping the bar once the upload has finished closes the screen.
        bar.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedUploadGoesOnFromTheFileItStoppedAt() throws Exception {
        Backend.signIn("retrier", "13700000084", "pw123456");
        CollectionActivity activity = start("6").get();
        write(page(activity, 0), "French");
        record(page(activity, 1));
        record(page(activity, 2));
        // Page 2's recording; deleting it makes the upload stop at that file.
        Path second = Path.of(activity.viewModel.getFragmentBeans().getValue().get(2).obtainFilePath());
        byte[] recorded = Files.readAllBytes(second);
        Files.delete(second);
        shadowOf(activity).clickMenuItem(R.id.submit);
        RxProgressBar stopped = uploadBar(activity);
        Backend.await(() -> stopped.stopped);
        // The stopped bar offers to go on, and nothing has been submitted yet.
        assertEquals(app.getString(R.string.go_on), stopped.getProgressText());
        assertTrue(server.collect.submissions("retrier").isEmpty());

        // Writing the same bytes back lets the tap on the stopped bar continue the upload.
        Files.write(second, recorded);
        stopped.performClick();
        Backend.await(() -> !server.collect.submissions("retrier").isEmpty());
        // The second stored file matches page 2's restored recording.
        String key = server.collect.submissions("retrier").get(0).getAsJsonArray("files").get(1).getAsString();
        assertArrayEquals(recorded, Files.readAllBytes(server.storage.file(key)));
        RxProgressBar goneOn = uploadBar(activity);
        Backend.await(() -> goneOn.finished);
    }

    @Test
    public void goToPageTakesOnlyAPageNumber() {
        Backend.signIn("pager", "13700000082", "pw123456");
        CollectionActivity activity = start("2").get();
        // Project 2 refuses 5 and 0 as out of range and x as not a number. Each refusal leaves the
        // pager on page 0 and empties the box.
        for (String typed : new String[] {"5", "0", "x"}) {
            activity.etGotoPage.setText(typed);
            activity.findViewById(R.id.goto_page).performClick();
            assertEquals(app.getString(R.string.please_input_vaild_digits), Toasts.latest());
            assertEquals(0, activity.viewPager.getCurrentItem());
            assertEquals("", activity.etGotoPage.getText().toString());
        }
        activity.etGotoPage.setText("3");
        activity.findViewById(R.id.goto_page).performClick();
        // Typed page numbers start at one, so 3 opens pager index 2.
        assertEquals(2, activity.viewPager.getCurrentItem());

        // The not-finished button jumps back to page 0, which is still unfilled.
        activity.findViewById(R.id.not_finished).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void draftIsKeptWhenTheScreenPausesAndBackOnReopen() throws Exception {
        Backend.signIn("drafter", "13700000083", "pw123456");
        ActivityController<CollectionActivity> first = start("5");
        find(page(first.get(), 0), "Lamp").performClick();
        takePicture(first.get(), page(first.get(), 1), CUP);
        // The draft file sits under the view model's filePrefix.
        String draft = first.get().viewModel.filePrefix + "fragmentBean.json";
        // Taking the first screen through pause, stop and destroy is what writes the draft. The
        // file may appear later, so its existence is awaited.
        first.pause().stop().destroy();
        Backend.await(() -> Files.exists(Path.of(draft)));

        CollectionActivity reopened = start("5").get();
        // The reopened screen restores the chosen option and leaves the other one unchecked.
        assertTrue(((CompoundButton) find(page(reopened, 0), "Lamp")).isChecked());
        assertFalse(((CompoundButton) find(page(reopened, 0), "Daylight")).isChecked());
        // The picture on page 1 comes back with record status 3, and the finished count comes back
        // as 1.
        assertEquals(3, reopened.viewModel.getFragmentBeans().getValue().get(1).obtainRecordStatus());
        assertEquals(1, reopened.viewModel.getSubmitCount().get());
    }
}
