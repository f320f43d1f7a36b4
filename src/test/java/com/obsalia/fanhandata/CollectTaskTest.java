/*
 * Exercises the collect task page against the stub server. Each test signs in a fresh user and
 * opens CollectActivity through MainActivity's page-opening call, with the parameters the Dart
 * side sends. It then taps the page's views directly and reads the results back through
 * ApiService. Most steps alternate a user action with idling or awaiting the main looper, because
 * the app's answers and view updates are posted there. Audio tests feed AudioRecord through
 * Microphone.hear and wait on the real recording thread with heard(), while looper idling moves
 * the app's own timers.
 */
package com.obsalia.fanhandata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.Button;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.obsalia.fanhandata.model.entity.CollectRes;
import com.obsalia.fanhandata.model.entity.ItemResult;
import com.obsalia.fanhandata.model.entity.TaskStatus;
import com.obsalia.fanhandata.project.collect.CollectActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import com.obsalia.fanhandata.recorder.AudioRecorder;

import app.collect.ui.CollectFragment;
import app.collect.ui.CollectViewModel;
import app.collect.ui.NoiseCheckFragment;
import app.collect.ui.SkipReasonDialog;
import app.collect.ui.TaskStatusDialogFragment;
import app.dialog.MessageDialogFragment;
import core.common.app.network.ApiManager;
import core.module.app.network.api.service.ApiService;
import server.StubServer;

/** The Flutter build's task page: opened through PageInfo, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ClandApplication.class, qualifiers = "h1200dp")
public class CollectTaskTest {
    /**
     * Runs FlutterBuild.forgetOtherTests both on entry to the class and on exit, around all its
     * tests.
     */
    @BeforeClass
    @AfterClass
    public static void forgetOtherTests() throws ReflectiveOperationException {
        FlutterBuild.forgetOtherTests();
    }


    @After
    public void tearDown() {
        // clearSource resets the shadow AudioRecord's input after every test.
        ShadowAudioRecord.clearSource();
    }

    /** The task page last opened. */
    static ActivityController<CollectActivity> controller;

    /** Opens the task page of a project as the Dart side does, signed in as a new user. */
    static CollectActivity open(String user, int projectId) {
        // Each open begins signed out, then registers and signs in the given user.
        Backend.start();
        // The phone number is derived from the name, so one user name always maps to the same
        // number.
        Backend.signIn(user, "1" + Math.abs(user.hashCode()), "secret12");
        // The microphone grant is in place before the page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("taskType", 1);
        params.put("sopType", 5007);
        params.put("hasWholeQue", true);
        // openPage answers "success" once the launch is accepted. The loop below then skips any
        // other activities the host started first.
        assertEquals("success", FlutterHostStartTest.openPage(host, "CollectActivity", params));
        Intent page;
        do {
            page = shadowOf(host).getNextStartedActivity();
        } while (!CollectActivity.class.getName().equals(page.getComponent().getClassName()));
        // Kept in the static field so a test can recreate this same page.
        controller = Robolectric.buildActivity(CollectActivity.class, page).setup();
        CollectActivity activity = controller.get();
        // Ready means a fragment fills the container and, when it is the CollectFragment, its list
        // already has an adapter; NoiseCheckFragment needs no list.
        Backend.await(() -> current(activity) != null && (!(current(activity) instanceof CollectFragment) || list(activity).getAdapter() != null));
        return activity;
    }

    static Fragment current(CollectActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.collect_container);
    }

    static RecyclerView list(CollectActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /** Waits for the recording thread without moving the app's clock. */
    static void heard() throws InterruptedException {
        // Polls real time, up to 1000 × 10 ms, for a non-zero level, so the recording thread has
        // read samples before a test moves the looper's clock.
        for (int i = 0; i < 1000 && AudioRecorder.getInstance().readDecibel() == 0; i++) Thread.sleep(10);
    }

    static void press(View view, int action) {
        // A bare event at (0, 0), with only the action set.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** Records the audio item of the page shown, about 1.5 s of the microphone's sound. */
    static void record(CollectActivity activity) throws InterruptedException {
        // Row 1 holds the audio item. Its second child starts recording on one click and stops it
        // on the next.
        ViewGroup row = (ViewGroup) list(activity).getChildAt(1);
        row.getChildAt(1).performClick();
        // Waits up to 10 s of real time for 1.5 s of recorded audio.
        for (int i = 0; i < 1000 && AudioRecorder.getInstance().recordedMillis() < 1500; i++) Thread.sleep(10);
        row.getChildAt(1).performClick();
        // Idling lets the stop and its result settle on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the page shown: "Yes" to its choice, and the text. */
    static void answer(CollectActivity activity, String text) {
        ((RadioButton) ((RadioGroup) ((ViewGroup) list(activity).getChildAt(2)).getChildAt(1)).getChildAt(0)).setChecked(true);
        ((EditText) ((ViewGroup) list(activity).getChildAt(3)).getChildAt(1)).setText(text);
    }

    static void next(CollectActivity activity) {
        activity.findViewById(R.id.next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes a photo on the page shown, the camera app storing it where the picker asks; gives its bytes. */
    static byte[] takePhoto(CollectActivity activity) throws Exception {
        Camera.install();
        ViewGroup row = (ViewGroup) list(activity).getChildAt(1);
        // Checks that row 1 is the photo item with its take_photo button before clicking it.
        assertEquals(activity.getString(R.string.take_photo), ((TextView) row.getChildAt(0)).getText().toString());
        row.getChildAt(0).performClick();
        // The bytes need not be an image, because the test only compares them with what the server
        // stores.
        byte[] photo = "a photo of the room".getBytes(StandardCharsets.UTF_8);
        // Counts as shown once the row's first child is no longer a Button, the taken photo having
        // replaced it.
        Camera.shoot(activity, photo, () -> !(((ViewGroup) list(activity).getChildAt(1)).getChildAt(0) instanceof Button));
        return photo;
    }

    @Test
    public void taskIsAnsweredRecordedAndSubmitted() throws Exception {
        StubServer server = Backend.start();
        // With this sound the noise check passes; with 300, as in the tests below, it refuses.
        Microphone.hear(3162);
        CollectActivity activity = open("reader", 1);
        View check = activity.findViewById(R.id.record_button);
        // Holding the record button runs the noise check, and 11 s of looper time pass while it is
        // held.
        press(check, MotionEvent.ACTION_DOWN);
        heard();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        press(check, MotionEvent.ACTION_UP);
        Backend.await(() -> current(activity) instanceof CollectFragment && list(activity).getChildCount() > 0);
        // Row 0 of the first page holds the whole-task choice, and its selection is read back from
        // the server at the end.
        Spinner where = (Spinner) ((ViewGroup) list(activity).getChildAt(0)).getChildAt(1);
        where.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        next(activity);
        // Next leads to the first reading page, whose title shows the sentence.
        assertEquals("Read aloud: \"Lisbon is a lovely place to live.\"", pageTitle(activity));
        record(activity);
        answer(activity, "Lisbon is a lovely place to live.");
        next(activity);
        record(activity);
        answer(activity, "The next train leaves at half past nine.");
        next(activity);
        byte[] photo = takePhoto(activity);
        // Pressing delete_button and then the positive button of its MessageDialogFragment is how
        // these tests submit the task.
        activity.findViewById(R.id.delete_button).performClick();
        dialog(activity, MessageDialogFragment.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // ViewModelProvider on the activity gives the instance the page already holds, so
        // hasChanges reflects its uploads.
        CollectViewModel viewModel = new ViewModelProvider(activity).get(CollectViewModel.class);
        // Waits until the model reports nothing left unsent.
        Backend.await(() -> !viewModel.hasChanges());

        String uuid = viewModel.taskId();
        // The answers are read back from the server's copy of the task, not from the app.
        CollectRes results = ApiManager.create(ApiService.class).getTask(1, uuid, null, 1).execute().body().getQuestions().get(0).getCllctres();
        // The whole-task choice made on the first page comes back as 1.
        assertEquals(Integer.valueOf(1), results.getWholeRes().get(0).getChoices().get(0));
        ItemResult first = results.getData().get(0);
        // The "Yes" radio button of the first reading item is stored as choice 0.
        assertEquals(Integer.valueOf(0), first.getMarkres().get(0).getChoices().get(0));
        assertEquals("Lisbon is a lovely place to live.", first.getMarkres().get(1).getText());
        // The recorded audio only needs to exist in storage; its bytes are not compared.
        assertNotNull("its recording is held", server.storage.file(first.getRaw()));
        // Item index 2 is the photo page, whose stored file must equal the bytes taken.
        assertArrayEquals(photo, Files.readAllBytes(server.storage.file(results.getData().get(2).getRaw())));
    }

    @Test
    public void noiseCheckRefusesAQuietVoice() throws Exception {
        Microphone.hear(300);
        CollectActivity activity = open("quiet", 1);
        // With the quiet sound the page starts on the noise check.
        assertTrue(current(activity) instanceof NoiseCheckFragment);
        View button = activity.findViewById(R.id.record_button);
        press(button, MotionEvent.ACTION_DOWN);
        heard();
        // Only 4 s of looper time pass before the release, which idling then processes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        press(button, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal is read from the latest platform dialog's message view.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.voice_too_low), message.getText().toString());
    }

    @Test
    public void noiseCheckGoesOnOnceThePhoneTurnsWithItsMessageUp() throws Exception {
        Microphone.hear(300);
        CollectActivity activity = open("turner", 1);
        press(activity.findViewById(R.id.record_button), MotionEvent.ACTION_DOWN);
        heard();
        // 11 s with the quiet sound leaves a MessageDialogFragment up, which dialog() then asserts
        // exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        dialog(activity, MessageDialogFragment.class);
        // recreate() destroys and rebuilds the activity as a rotation does, and the test carries
        // on with the new instance.
        controller.recreate();
        CollectActivity turned = controller.get();
        // The louder sound now lets the noise check pass on the rebuilt page.
        Microphone.hear(3162);
        View check = turned.findViewById(R.id.record_button);
        press(check, MotionEvent.ACTION_DOWN);
        heard();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // No release press follows, so the wait for CollectFragment alone decides the test.
        Backend.await(() -> current(turned) instanceof CollectFragment);
    }

    /** The text of the first row of the page shown: its sample's title. */
    static String pageTitle(CollectActivity activity) {
        ViewGroup row = (ViewGroup) list(activity).getChildAt(0);
        return ((TextView) row.getChildAt(0)).getText().toString();
    }

    static <T extends DialogFragment> T dialog(CollectActivity activity, Class<T> type) {
        // Idles first, so pending fragment transactions have committed before the search.
        shadowOf(Looper.getMainLooper()).idle();
        // Searches the top-level fragments and one level of their children. A dialog nested deeper
        // is not found, and the method fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return type.cast(child);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void statusGridJumpsToTheItemTapped() {
        CollectActivity activity = open("grid", 2);
        assertEquals("A street name sign", pageTitle(activity));
        activity.findViewById(R.id.status_button).performClick();
        // The grid lives in the dialog's own window, so it is found through requireDialog() rather
        // than the activity.
        RecyclerView grid = dialog(activity, TaskStatusDialogFragment.class).requireDialog().findViewById(R.id.task_status_list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getAdapter().getItemCount());
        // Tapping the second cell jumps straight to the second item's page.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A traffic sign", pageTitle(activity));
    }

    @Test
    public void submitWithAnUnansweredRequiredItemIsRefused() throws Exception {
        CollectActivity activity = open("refused", 2);
        ViewGroup textRow = (ViewGroup) list(activity).getChildAt(2);
        ((EditText) textRow.getChildAt(1)).setText("MAIN STREET");
        // Moving on is allowed with a required item still unanswered; the check comes at submit.
        activity.findViewById(R.id.next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A traffic sign", pageTitle(activity));
        activity.findViewById(R.id.delete_button).performClick();
        dialog(activity, MessageDialogFragment.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal comes as a toast, and the page returns to the first unanswered item.
        assertEquals(activity.getString(R.string.please_complete_questions), Toasts.latest());
        assertEquals("shows the first unanswered item", "A street name sign", pageTitle(activity));
        ApiService api = ApiManager.create(ApiService.class);
        // The task's uuid comes from the intent that opened the page.
        String uuid = activity.getIntent().getStringExtra("uuid");
        // Every item's upload status still being 0 shows the refused submit sent nothing.
        for (TaskStatus status : api.getTaskStatus(api.getTask(2, uuid, null, 1).execute().body().getUuid()).execute().body().getData()) {
            assertEquals("nothing reached the server", 0, status.getUploadStatus());
        }
    }

    @Test
    public void skipNeedsAReasonThenClosesTheTaskOnTheServer() throws Exception {
        CollectActivity activity = open("skipper", 2);
        ApiService api = ApiManager.create(ApiService.class);
        // The uuid handed out before skipping, kept to compare with the one after.
        String skipped = api.getTask(2, null, null, 1).execute().body().getUuid();
        activity.findViewById(R.id.skip_button).performClick();
        Dialog dialog = dialog(activity, SkipReasonDialog.class).requireDialog();
        // Submitting with no reason chosen is refused with a toast, and the same dialog is used
        // again below.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.please_choose_reason_code), Toasts.latest());
        dialog.findViewById(R.id.rb_reason2).performClick();
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("the sign is gone");
        dialog.findViewById(R.id.btn_submit).performClick();
        // Waits for the page to finish after the submit with a reason.
        Backend.await(activity::isFinishing);
        // A different uuid from the same request shows the skipped task was closed and a new one
        // given.
        assertNotEquals("a new task is handed out instead", skipped, api.getTask(2, null, null, 1).execute().body().getUuid());
    }
}
