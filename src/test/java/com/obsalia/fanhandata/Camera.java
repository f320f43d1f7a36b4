/*
 * Registers a camera app with the shadow package manager so the picker's capture intent resolves,
 * then plays the camera's part. It writes the test's bytes to the file behind the picker's output
 * URI and hands RESULT_OK back. install() must run before the picker opens, and shoot() expects
 * the activity to have just started the picker. photo() builds small PNGs whose bytes differ by
 * colour.
 */
package com.obsalia.fanhandata;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.provider.MediaStore;

import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The phone's camera app in the tests: the picker finds it, and it stores the test's photo where the picker asks. */
public final class Camera {
    private Camera() {
    }

    /** Installs the camera app and grants the picker's permissions. */
    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        // Only ACTION_IMAGE_CAPTURE gets a handler; the package and class names are just what
        // resolving reports.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Takes the photo for the picker the activity has just opened, and closes the picker once shown holds. */
    public static void shoot(Activity activity, byte[] photo, BooleanSupplier shown) throws IOException {
        // setup() takes the picker through create, start and resume, during which it starts the
        // capture intent read next.
        ActivityController<PictureSelectorCameraEmptyActivity> picker = Robolectric.buildActivity(
                PictureSelectorCameraEmptyActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        Intent capture = shadowOf(picker.get()).getNextStartedActivity();
        // The output URI is looked up in the content resolver to learn the file path the picker
        // expects the camera to fill.
        try (Cursor row = activity.getContentResolver().query(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            Path file = Path.of(row.getString(0));
            // The directory may not exist yet in the test file system.
            Files.createDirectories(file.getParent());
            Files.write(file, photo);
        }
        // Returns RESULT_OK to the picker as a camera would after saving.
        shadowOf(picker.get()).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Backend.await(shown);
        // The picker is torn down only after shown holds, so its result reaches the page first.
        picker.pause().stop().destroy();
    }

    /** A small picture, as the camera app stores it: a PNG with one pixel of that colour. */
    public static byte[] photo(int colour) {
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        // Only the top-left pixel gets the colour and the rest stay black, so photo(0xFF0000) and
        // photo(0x0000FF) give different bytes.
        image.setRGB(0, 0, colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }
}
