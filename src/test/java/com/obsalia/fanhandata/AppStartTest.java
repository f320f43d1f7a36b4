/*
 * Drives a cold start end to end in Robolectric. It checks that the launcher resolves to
 * WelcomeActivity, grants the permissions that activity asks for, and follows the intent it starts
 * to MainActivity. It then waits for the project list to fill from the stub server. Robolectric
 * records started activities instead of launching them, so each next screen is built by hand from
 * the intent the previous one recorded.
 */
package com.obsalia.fanhandata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obsalia.fanhandata.main.MainActivity;
import com.obsalia.fanhandata.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as a phone's launcher does, with the backend stand-in up, answers the permission
 * request as a user who allows it, and reports the screen it lands on. The README's start command
 * runs this test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesTheHomeScreenAfterThePermissionAnswer() {
        Backend.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent is limited to the app's package, so the match is one of its own
        // activities.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(WelcomeActivity.class.getName(), launcher.activityInfo.name);

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Idling runs posted work, such as the permission request, before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(welcome);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(4, request.requestedPermissions.length);
        // Activity.requestPermissions goes through a started intent with this action, so seeing it
        // next shows the welcome screen has not moved on yet.
        assertEquals("the splash waits for the answer", PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadow.getNextStartedActivity().getAction());

        // The grant makes later permission checks agree with the answer delivered below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros and PERMISSION_GRANTED is 0, so this reports every
        // permission as granted.
        int[] granted = new int[request.requestedPermissions.length];
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        Intent[] next = new Intent[1];
        // A one-slot array holds the intent, because the lambda can only change an effectively
        // final local through an element.
        Backend.await(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        RecyclerView projects = home.findViewById(R.id.project_list);
        Backend.await(() -> projects.getAdapter().getItemCount() > 0);
        // Without a measure and layout pass the RecyclerView creates no child rows, and
        // getChildAt(0) below would return null.
        projects.measure(0, 0);
        projects.layout(0, 0, 1080, 1920);
        String first = ((TextView) projects.getChildAt(0).findViewById(R.id.project_name)).getText().toString();
        System.out.println("Landed on " + home.getClass().getSimpleName() + ", the Projects tab listing "
                + projects.getAdapter().getItemCount() + " projects, the first \"" + first + "\"");
        assertEquals("Read aloud: everyday sentences", first);
    }
}
