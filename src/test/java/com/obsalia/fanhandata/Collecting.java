/*
 * Helpers that act as a user on a run's ViewPager pages: they turn to a page, find views by their
 * text, type answers, take pictures through Camera and record through Microphone. Page lookup goes
 * by the page_number label, not by fragment position. Every picture or recording happens by
 * clicking the page's capture view, as a user would. fillEveryPageOfProject5 chains these steps in
 * page order, and uploadBar waits for the upload dialog to show its progress bar.
 */
package com.obsalia.fanhandata;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.obsalia.fanhandata.widget.RxProgressBar;


import d.j.a.g.UploadDialog;

import org.robolectric.RuntimeEnvironment;

/** A user on the pages of a run, as the collect and the revise screens show them. */
public final class Collecting {
    /**
     * Two colours, so the two pictures differ byte for byte and a test can tell which page's photo
     * is which.
     */
    public static final byte[] CUP = Camera.photo(0xFF0000);
    public static final byte[] CHAIR = Camera.photo(0x0000FF);

    private Collecting() {
    }

    /** The app may use the camera and the microphone, and the phone has a camera app. */
    public static void grantCameraAndMicrophone() {
        Camera.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** Turns to the page (from 0) and gives its view. */
    public static View page(FragmentActivity activity, int index) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(index);
        Backend.await(() -> true);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            View view = fragment.getView();
            // The label must start with "Page N " including the space, so index 0 matches "Page 1
            // ..." but not "Page 10 ...".
            if (view != null && ((TextView) view.findViewById(R.id.page_number)).getText().toString().startsWith("Page " + (index + 1) + " ")) {
                return view;
            }
        }
        // Null when no created fragment shows that page.
        return null;
    }

    public static View find(View view, String text) {
        // Searches depth first and returns the first TextView, buttons included, whose whole text
        // equals the given one; null when none does.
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

    /** The page's last text box, where the answer to its last question goes. */
    public static EditText answerBox(View page) {
        ViewGroup questions = page.findViewById(R.id.questions);
        // Takes the last child of the questions group, which must be an EditText or the cast
        // throws.
        return (EditText) questions.getChildAt(questions.getChildCount() - 1);
    }

    public static void write(View page, String answer) {
        answerBox(page).setText(answer);
    }

    /** Takes a picture on the page as the user does, the camera app storing the photo where the picker asks. */
    public static void takePicture(Activity activity, View page, byte[] photo) throws Exception {
        // The picker takes no second tap within 0.8 s.
        Thread.sleep(800);
        page.findViewById(R.id.capture).performClick();
        ImageView picture = page.findViewById(R.id.picture);
        // Clearing the picture first keeps an older drawable from satisfying the wait in shoot().
        picture.setImageDrawable(null);
        Camera.shoot(activity, photo, () -> picture.getDrawable() != null);
    }

    /** Records on the page for a moment, the microphone hearing a hum. */
    public static void record(View page) throws Exception {
        Microphone.hear(10280);
        // The capture view toggles recording: one click starts it, and a click 100 ms later stops
        // it.
        page.findViewById(R.id.capture).performClick();
        Thread.sleep(100);
        page.findViewById(R.id.capture).performClick();
    }

    /** Answers every page of project 5's task: daylight, kitchen, a cup, a chair, and what a cup is for. */
    public static void fillEveryPageOfProject5(FragmentActivity activity) throws Exception {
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
    }

    public static RxProgressBar uploadBar(FragmentActivity activity) {
        // Waits until the dialog is both added and has built its view, since findViewById needs
        // that view.
        Backend.await(() -> UploadDialog.find(activity.getSupportFragmentManager()) != null
                && UploadDialog.find(activity.getSupportFragmentManager()).getView() != null);
        return UploadDialog.find(activity.getSupportFragmentManager()).getView().findViewById(R.id.upload_progress);
    }
}
