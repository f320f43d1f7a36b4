/*
 * Tests the identity verification screen against the stub backend, with the camera replaced by
 * Camera. Reaching the screen from the personal tab, step one (name, document type and number)
 * leads to a photo step. Photos are taken or picked through a chooser dialog, and submitting
 * uploads them. The tests then check the screen's texts, the locked fields and what the server
 * stored, byte for byte. The server's review approves or refuses, and reopening the screen shows
 * the result; a refused passport can be edited and sent again. Missing fields and photos must be
 * refused with a toast before anything is sent.
 */
package com.obsalia.fanhandata.authentication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.PictureSelectorActivity;
import com.obsalia.fanhandata.Backend;
import com.obsalia.fanhandata.Camera;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.Toasts;
import com.obsalia.fanhandata.main.MainActivity;
import com.obsalia.fanhandata.main.MainActivityTest;
import com.obsalia.fanhandata.model.entity.AuthInfo;

import java.io.IOException;
import java.nio.file.Files;

import core.common.app.network.ApiManager;
import lib.app.module.auth.AuthApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        // A fresh backend and camera per test. server is kept so tests can read stored uploads and
        // drive the review.
        server = Backend.start();
        Camera.install();
    }

    private static String text(AuthActivity activity, int id) {
        // Returns null when the view is not in the layout, as happens before the photo step is
        // shown.
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static void type(AuthActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static AuthActivity open() {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // The screen is usable only once the view model holds the user's auth info loaded from the
        // backend.
        Backend.await(() -> activity.viewModel.getAuthInfo().getValue() != null);
        return activity;
    }

    /** Taps the photo and picks the camera (0) or the gallery (1). */
    private static void choose(AuthActivity activity, int photo, int source) throws InterruptedException {
        // The picker takes no second tap within 0.8 s.
        Thread.sleep(800);
        // The tap opens a dialog. Clicking item 0 or 1 of its list, passed as both position and
        // id, picks the camera or the gallery.
        activity.findViewById(photo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, source, source);
    }

    /** Takes the photo with the camera. */
    private static void takePhoto(AuthActivity activity, int photo, byte[] picture) throws Exception {
        choose(activity, photo, 0);
        // Camera.shoot delivers the picture bytes to the activity and waits until the tapped photo
        // view shows a drawable.
        Camera.shoot(activity, picture, () -> ((ImageView) activity.findViewById(photo)).getDrawable() != null);
    }

    private static AuthInfo storedInfo() {
        // Reads the stored record through the app's own API and blocks for the first answer, so it
        // needs the signed-in token.
        return ApiManager.create(AuthApi.class).getAuthInfo().blockingFirst().getData();
    }

    private byte[] stored(String key) throws IOException {
        // The uploaded file is looked up by the key the server stored in the auth info.
        return Files.readAllBytes(server.storage.file(key));
    }

    @Test
    public void personalTabOpensItAndBothStepsSubmitAnIdCardForReview() throws Exception {
        // Signed out, the personal tab hides the verification entry; it appears only once a user
        // is signed in.
        assertEquals(View.GONE, MainActivityTest.showMineTab().findViewById(R.id.verification).getVisibility());
        Backend.signIn("ivy", "13900000120", "pw123456");
        MainActivity home = MainActivityTest.showMineTab();
        Backend.await(() -> home.findViewById(R.id.verification).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.verification).performClick();
        // The intent the home screen started is used, so AuthActivity opens with the same extras
        // as in the app.
        Intent intent = shadowOf(home).getNextStartedActivity();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        Backend.await(() -> "Not verified yet".equals(text(auth, R.id.auth_status)));
        assertEquals("Next", text(auth, R.id.action_button));

        type(auth, R.id.real_name, "Ivy Chen");
        type(auth, R.id.document_number, "110101199003074514");
        // On step one, the action button moves to the photo step, which replaces "Next" with
        // "Submit" and adds the photo views.
        auth.binding.actionButton.performClick();
        Backend.await(() -> auth.findViewById(R.id.photo_front) != null);
        assertEquals("Submit", text(auth, R.id.action_button));
        assertEquals(View.VISIBLE, auth.findViewById(R.id.back_slot).getVisibility());
        // Solid red and solid blue photos make the two uploads distinguishable when they are
        // compared with what the server stored.
        byte[] front = Camera.photo(0xFF0000), back = Camera.photo(0x0000FF);
        takePhoto(auth, R.id.photo_front, front);
        takePhoto(auth, R.id.photo_back, back);
        auth.binding.actionButton.performClick();

        Backend.await(() -> "Submitted: waiting for review".equals(text(auth, R.id.auth_status)));
        assertEquals("Submitted for review", Toasts.latest());
        assertEquals("Ivy Chen", text(auth, R.id.real_name));
        assertFalse(auth.findViewById(R.id.real_name).isEnabled());
        assertEquals(View.GONE, auth.binding.actionButton.getVisibility());
        AuthInfo info = storedInfo();
        assertEquals("idcard", info.getRealType());
        assertEquals("110101199003074514", info.getIdCardNum());
        assertArrayEquals(front, stored(info.getIdCardFront()));
        assertArrayEquals(back, stored(info.getIdCardBack()));

        // review returns true when the user had a pending submission. Approving it makes a
        // reopened screen show "Verified" with the fields locked and no action button.
        assertTrue(server.auth.review("ivy", true));
        AuthActivity reopened = open();
        assertEquals("Verified", text(reopened, R.id.auth_status));
        assertEquals("110101199003074514", text(reopened, R.id.document_number));
        assertFalse(reopened.findViewById(R.id.document_number).isEnabled());
        assertEquals(View.GONE, reopened.binding.actionButton.getVisibility());
    }

    @Test
    public void aPassportNeedsItsPhotoPageAndARefusalCanBeSubmittedAgain() throws Exception {
        Backend.signIn("paul", "13900000121", "pw123456");
        AuthActivity auth = open();
        type(auth, R.id.real_name, "Paul Martin");
        ((RadioButton) auth.findViewById(R.id.type_passport)).setChecked(true);
        type(auth, R.id.document_number, "E12345678");
        auth.binding.actionButton.performClick();
        Backend.await(() -> auth.findViewById(R.id.photo_front) != null);
        // A passport has only a photo page: the front label changes and the back slot is hidden.
        assertEquals("Photo page of the passport (tap to add)", text(auth, R.id.front_label));
        assertEquals(View.GONE, auth.findViewById(R.id.back_slot).getVisibility());
        byte[] page = Camera.photo(0x00FF00);
        takePhoto(auth, R.id.photo_front, page);
        auth.binding.actionButton.performClick();
        Backend.await(() -> "Submitted: waiting for review".equals(text(auth, R.id.auth_status)));
        AuthInfo info = storedInfo();
        assertEquals("passport", info.getRealType());
        assertEquals("E12345678", info.getPassportNum());
        assertArrayEquals(page, stored(info.getPassportFront()));

        // A refusal reopens the screen with the earlier details filled in and the passport type
        // still chosen. The action button stays visible, so the form can be sent again.
        assertTrue(server.auth.review("paul", false));
        AuthActivity again = open();
        assertEquals("Refused: check the details and submit again", text(again, R.id.auth_status));
        assertEquals("E12345678", text(again, R.id.document_number));
        assertTrue(((RadioButton) again.findViewById(R.id.type_passport)).isChecked());
        assertEquals(View.VISIBLE, again.binding.actionButton.getVisibility());
        // The changed number must reach the server, replacing the refused one.
        type(again, R.id.document_number, "E87654321");
        again.binding.actionButton.performClick();
        Backend.await(() -> again.findViewById(R.id.photo_front) != null);
        takePhoto(again, R.id.photo_front, Camera.photo(0xFFFF00));
        again.binding.actionButton.performClick();
        Backend.await(() -> "Submitted: waiting for review".equals(text(again, R.id.auth_status)));
        assertEquals("E87654321", storedInfo().getPassportNum());
    }

    @Test
    public void aMissingFieldOrPhotoIsRefusedBeforeAnythingIsSent() throws Exception {
        Backend.signIn("mia", "13900000122", "pw123456");
        AuthActivity auth = open();
        type(auth, R.id.document_number, "110101199003074514");
        // The document number is filled but the name is empty, so the name check fails first.
        auth.binding.actionButton.performClick();
        assertEquals("Enter your real name", Toasts.latest());
        type(auth, R.id.real_name, "Mia Wong");
        // A number of only a space counts as missing, and the screen stays on step one.
        type(auth, R.id.document_number, " ");
        auth.binding.actionButton.performClick();
        assertEquals("Enter the document number", Toasts.latest());
        assertEquals("Next", text(auth, R.id.action_button));

        type(auth, R.id.document_number, "110101199003074514");
        auth.binding.actionButton.performClick();
        Backend.await(() -> auth.findViewById(R.id.photo_front) != null);
        // Submitting with no photos is refused at the front photo.
        auth.binding.actionButton.performClick();
        assertEquals("Add the photo of the document's front first", Toasts.latest());
        // Choosing the gallery starts the picture selector, which is not completed here; the photo
        // is then taken with the camera instead.
        choose(auth, R.id.photo_front, 1);
        assertEquals(PictureSelectorActivity.class.getName(),
                shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        takePhoto(auth, R.id.photo_front, Camera.photo(0xFF0000));
        auth.binding.actionButton.performClick();
        // With the front present, the missing back is caught next.
        assertEquals("Add the photo of the ID card's back first", Toasts.latest());
        // The stored status is still 0, which the test takes to mean that none of the refused
        // attempts reached the server.
        assertEquals(0, storedInfo().getRealStatus());
    }
}
