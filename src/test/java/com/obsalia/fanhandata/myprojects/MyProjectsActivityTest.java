/*
 * Checks the list of projects a user has joined: the entry on the personal tab, page-by-page
 * loading, and the loading, empty and error pages laid over the list. The server started by
 * Backend answers the requests. A test signs a user in, records which projects they joined, and
 * waits with Backend.await for the asynchronous load before looking at views. The helpers find the
 * overlay page among the siblings of the refresh layout and drive the list with synthetic touches.
 */
package com.obsalia.fanhandata.myprojects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obsalia.fanhandata.Backend;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.main.MainActivity;
import com.obsalia.fanhandata.main.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyProjectsActivityTest {

    /**
     * Opens the home screen on its personal tab and returns the my-projects entry, whose
     * visibility follows the sign-in state.
     */
    private static View myProjectsEntry() {
        return MainActivityTest.showMineTab().findViewById(R.id.my_projects);
    }

    /** The page (loading, empty, error) laid over the list, or null while the list shows. */
    private static ViewGroup page(MyProjectsActivity activity) {
        // The refresh layout and the overlay pages share one parent. Child 0 is passed over, and
        // the first visible later child is taken as the page.
        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.refresh_layout).getParent();
        for (int i = 1; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getVisibility() == View.VISIBLE) return (ViewGroup) frame.getChildAt(i);
        }
        return null;
    }

    private static String pageText(MyProjectsActivity activity) {
        ViewGroup page = page(activity);
        // Returns null when no page shows or when the page's first child is not a TextView, so a
        // caller comparing with equals gets false rather than an exception.
        return page != null && page.getChildAt(0) instanceof TextView ? ((TextView) page.getChildAt(0)).getText().toString() : null;
    }

    /** A finger drawn up the list, as a user pulls past its end. */
    private static void dragUp(View view) {
        // All events share the down time, as one gesture needs, and the moves come 10 ms apart.
        long time = SystemClock.uptimeMillis();
        // Starting at 80% of the height leaves room to move 600 px up in ten 60 px steps before
        // the finger lifts.
        float x = view.getWidth() / 2f, y = view.getHeight() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    @Test
    public void personalTabOpensTheUsersProjectsWhichLoadPageByPageToTheEnd() {
        StubServer server = Backend.start();
        assertEquals("signed out, there is no entry", View.GONE, myProjectsEntry().getVisibility());
        Backend.signIn("ivan", "13700000701", "pw123456");
        // Six joined projects are one more than the first page holds, so a second page with one
        // row is needed.
        for (String id : new String[] {"6", "1", "2", "3", "4", "5"}) {
            server.userProjects.joined("ivan", id);
        }
        View entry = myProjectsEntry();
        Backend.await(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        Intent intent = shadowOf((MainActivity) entry.getContext()).getNextStartedActivity();
        assertEquals(MyProjectsActivity.class.getName(), intent.getComponent().getClassName());

        // The activity is built from the intent the entry fired, so it gets the same extras.
        MyProjectsActivity activity = Robolectric.buildActivity(MyProjectsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Backend.await(() -> list.getAdapter().getItemCount() == 5);
        assertNull(page(activity));
        ViewGroup refresh = activity.findViewById(R.id.refresh_layout);
        // Child 2 of the refresh layout is the footer, which stays hidden while more rows may
        // follow.
        View noMoreData = refresh.getChildAt(2);
        assertEquals(View.GONE, noMoreData.getVisibility());

        // The drag past the end asks for the next page, after which the footer reports that
        // nothing is left.
        dragUp(refresh);
        Backend.await(() -> list.getAdapter().getItemCount() == 6);
        Backend.await(() -> noMoreData.getVisibility() == View.VISIBLE);
        assertEquals("No more data", ((TextView) noMoreData).getText().toString());
        // The sixth row may be off screen, so it is scrolled in and its holder awaited before the
        // tap. With this join order that row is project 5.
        list.scrollToPosition(5);
        Backend.await(() -> list.findViewHolderForAdapterPosition(5) != null);
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("5", detail.getStringExtra("ProjectID"));
    }

    @Test
    public void anAccountWithoutProjectsGetsTheEmptyPage() {
        Backend.start();
        Backend.signIn("judy", "13700000702", "pw123456");
        MyProjectsActivity activity = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
        Backend.await(() -> "Nothing here yet".equals(pageText(activity)));
    }

    @Test
    public void theErrorPageLoadsAgainOnATap() {
        StubServer server = Backend.start();
        // Nobody is signed in, so the load fails and the error page shows.
        MyProjectsActivity activity = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
        Backend.await(() -> "Could not load. Tap to try again".equals(pageText(activity)));

        Backend.signIn("kate", "13700000703", "pw123456");
        server.userProjects.joined("kate", "3");
        // Tapping the error page reloads, and the new load sees the session and project set after
        // the failure.
        page(activity).performClick();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertNull(page(activity));
    }
}
