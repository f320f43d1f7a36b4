package com.obsalia.fanhandata.collect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obsalia.fanhandata.Backend;
import com.obsalia.fanhandata.Camera;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.Toasts;
import com.obsalia.fanhandata.widget.RxProgressBar;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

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
import org.robolectric.shadows.ShadowAudioRecord;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    private static final byte[] CUP = photo(0xFF0000);
    private static final byte[] CHAIR = photo(0x0000FF);
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    private static byte[] photo(int colour) {
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    @Before
    public void setUp() {
        server = Backend.start();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Camera.install();
    }

    private ActivityController<CollectionActivity> start(String projectId) {
        ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class,
                new Intent(app, CollectionActivity.class).putExtra("ProjectID", projectId)).setup();
        Backend.await(() -> page(controller.get(), 0) != null);
        return controller;
    }

    /** Turns to the page (from 0) and gives its view. */
    private static View page(CollectionActivity activity, int index) {
        activity.viewPager.setCurrentItem(index);
        Backend.await(() -> true);
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            View view = fragment.getView();
            if (view != null && ((TextView) view.findViewById(R.id.page_number)).getText().toString().startsWith("Page " + (index + 1) + " ")) {
                return view;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void write(View page, String answer) {
        ViewGroup questions = page.findViewById(R.id.questions);
        ((EditText) questions.getChildAt(questions.getChildCount() - 1)).setText(answer);
    }

    /** Takes a picture on the page as the user does, the camera app storing the photo where the picker asks. */
    private static void takePicture(CollectionActivity activity, View page, byte[] photo) throws Exception {
        // The picker takes no second tap within 0.8 s.
        Thread.sleep(800);
        page.findViewById(R.id.capture).performClick();
        Camera.shoot(activity, photo, () -> ((ImageView) page.findViewById(R.id.picture)).getDrawable() != null);
    }

    /** Records on the page for a moment, the microphone hearing a hum. */
    private static void record(View page) throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int length, boolean blocking) {
                Arrays.fill(data, offset, offset + length, (byte) 40);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return length;
            }
        });
        page.findViewById(R.id.capture).performClick();
        Thread.sleep(100);
        page.findViewById(R.id.capture).performClick();
    }

    private static byte[] fileOf(CollectionActivity activity, int page) throws IOException {
        return Files.readAllBytes(Path.of(activity.viewModel.getFragmentBeans().getValue().get(page).obtainFilePath()));
    }

    private static RxProgressBar uploadBar(CollectionActivity activity) {
        Backend.await(() -> UploadDialog.find(activity.getSupportFragmentManager()) != null
                && UploadDialog.find(activity.getSupportFragmentManager()).getView() != null);
        return UploadDialog.find(activity.getSupportFragmentManager()).getView().findViewById(R.id.upload_progress);
    }

    @Test
    public void fillEveryPageAndSubmit() throws Exception {
        Backend.signIn("collector", "13700000081", "pw123456");
        CollectionActivity activity = start("5").get();
        shadowOf(activity).clickMenuItem(R.id.submit);
        assertEquals(app.getString(R.string.please_finish_all_tasks_first), Toasts.latest());
        assertNull(UploadDialog.find(activity.getSupportFragmentManager()));

        View whole = page(activity, 0);
        find(whole, "Daylight").performClick();
        find(whole, "Kitchen").performClick();
        View cup = page(activity, 1);
        takePicture(activity, cup, CUP);
        write(cup, "A cup for tea");
        View chair = page(activity, 2);
        takePicture(activity, chair, CHAIR);
        write(chair, "A chair to sit on");
        View voice = page(activity, 3);
        write(voice, "It holds drinks");
        record(voice);
        assertEquals(4, activity.viewModel.getSubmitCount().a);

        shadowOf(activity).clickMenuItem(R.id.submit);
        Backend.await(() -> !server.collect.submissions("collector").isEmpty());
        JsonObject submitted = server.collect.submissions("collector").get(0);
        assertEquals("5", ApiManager.create(ApiService.class).getMyProjects(1, 20).blockingFirst().getData().getProjects().get(0).getId());
        assertEquals("5", submitted.get("projectId").getAsString());
        JsonObject result = submitted.getAsJsonObject("result");
        assertEquals("[1]", result.get("wholeRadioContents").toString());
        assertEquals("[[1]]", result.get("wholeCheckBoxContents").toString());
        assertEquals("[\"It holds drinks\"]", result.getAsJsonArray("data").get(2).getAsJsonObject().get("itemInputContents").toString());
        List<byte[]> files = List.of(CUP, CHAIR, fileOf(activity, 3));
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(files.get(i), Files.readAllBytes(server.storage.file(submitted.getAsJsonArray("files").get(i).getAsString())));
        }

        RxProgressBar bar = uploadBar(activity);
        Backend.await(() -> bar.finished);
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
        Path second = Path.of(activity.viewModel.getFragmentBeans().getValue().get(2).obtainFilePath());
        byte[] recorded = Files.readAllBytes(second);
        Files.delete(second);
        shadowOf(activity).clickMenuItem(R.id.submit);
        RxProgressBar stopped = uploadBar(activity);
        Backend.await(() -> stopped.stopped);
        assertEquals(app.getString(R.string.go_on), stopped.getProgressText());
        assertTrue(server.collect.submissions("retrier").isEmpty());

        Files.write(second, recorded);
        stopped.performClick();
        Backend.await(() -> !server.collect.submissions("retrier").isEmpty());
        String key = server.collect.submissions("retrier").get(0).getAsJsonArray("files").get(1).getAsString();
        assertArrayEquals(recorded, Files.readAllBytes(server.storage.file(key)));
        RxProgressBar goneOn = uploadBar(activity);
        Backend.await(() -> goneOn.finished);
    }

    @Test
    public void goToPageTakesOnlyAPageNumber() {
        Backend.signIn("pager", "13700000082", "pw123456");
        CollectionActivity activity = start("2").get();
        for (String typed : new String[] {"5", "0", "x"}) {
            activity.etGotoPage.setText(typed);
            activity.findViewById(R.id.goto_page).performClick();
            assertEquals(app.getString(R.string.please_input_vaild_digits), Toasts.latest());
            assertEquals(0, activity.viewPager.getCurrentItem());
            assertEquals("", activity.etGotoPage.getText().toString());
        }
        activity.etGotoPage.setText("3");
        activity.findViewById(R.id.goto_page).performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());

        activity.findViewById(R.id.not_finished).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void draftIsKeptWhenTheScreenPausesAndBackOnReopen() throws Exception {
        Backend.signIn("drafter", "13700000083", "pw123456");
        ActivityController<CollectionActivity> first = start("5");
        find(page(first.get(), 0), "Lamp").performClick();
        takePicture(first.get(), page(first.get(), 1), CUP);
        String draft = first.get().viewModel.filePrefix + "fragmentBean.json";
        first.pause().stop().destroy();
        Backend.await(() -> Files.exists(Path.of(draft)));

        CollectionActivity reopened = start("5").get();
        assertTrue(((CompoundButton) find(page(reopened, 0), "Lamp")).isChecked());
        assertFalse(((CompoundButton) find(page(reopened, 0), "Daylight")).isChecked());
        assertEquals(3, reopened.viewModel.getFragmentBeans().getValue().get(1).obtainRecordStatus());
        assertEquals(1, reopened.viewModel.getSubmitCount().a);
    }
}
