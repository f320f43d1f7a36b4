/*
 * Checks the project detail screen: how it is reached from the home list, what it shows once the
 * server answers, where its buttons lead, how its title reacts to scrolling, and what an unknown
 * project does. Each test starts the server in setUp, opens the screen with a ProjectID extra, and
 * waits with Backend.await for the load before reading views. Intents fired by taps are caught
 * through Robolectric's shadow and checked for target and extras instead of being started.
 */
package com.obsalia.fanhandata.projectdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.obsalia.fanhandata.Backend;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.Toasts;
import com.obsalia.fanhandata.collect.CollectionActivity;
import com.obsalia.fanhandata.main.MainActivity;
import com.obsalia.fanhandata.mysubmit.MySubmitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProjectActivityTest {

    @Before
    public void setUp() {
        // A fresh server before each test, so the home list and every detail load have data to
        // fetch.
        Backend.start();
    }

    private static ProjectActivity open(String projectId) {
        // The activity learns which project to show from the ProjectID extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectActivity.class)
                .putExtra("ProjectID", projectId);
        return Robolectric.buildActivity(ProjectActivity.class, intent).setup().get();
    }

    private static String text(ProjectActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTapShowsTheProjectAndItsPictures() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView projects = home.findViewById(R.id.project_list);
        // More than one child must be laid out before child 1 can be tapped, and child 1 leads to
        // project 2.
        Backend.await(() -> projects.getChildCount() > 1);
        projects.getChildAt(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ProjectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("ProjectID"));
        // The transition name is built from the project id.
        assertEquals("project_2", intent.getStringExtra("SharedTransitionName"));

        ProjectActivity detail = Robolectric.buildActivity(ProjectActivity.class, intent).setup().get();
        Backend.await(() -> text(detail, R.id.project_name).equals("Street sign photos"));
        assertEquals("5 points", text(detail, R.id.project_price));
        assertEquals("Photograph street and traffic signs in your area.", text(detail, R.id.project_abstract));
        assertTrue(text(detail, R.id.project_description).startsWith("Take clear daytime photos"));
        ViewGroup pictures = detail.findViewById(R.id.pictures_layout);
        // Each picture of project 2 gets its own child in this layout, three here.
        assertEquals(3, pictures.getChildCount());

        // Tapping a picture opens the full-screen viewer over the page.
        pictures.getChildAt(1).performClick();
        View viewer = detail.findViewById(R.id.image_watcher);
        assertEquals(View.VISIBLE, viewer.getVisibility());
        // Back works in two steps: the first tap only hides an open viewer, and the second
        // finishes the screen.
        detail.findViewById(R.id.back).performClick();
        assertEquals("back closes the viewer first", View.GONE, viewer.getVisibility());
        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void startTaskAndMySubmissionsTakeTheProjectAlong() {
        ProjectActivity detail = open("4");
        View start = detail.findViewById(R.id.start_task_button);
        // The start button stays disabled until the project has loaded.
        Backend.await(start::isEnabled);

        start.performClick();
        Intent collect = shadowOf(detail).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals("4", collect.getStringExtra("ProjectID"));

        // The menu action passes the same project on, so the submission list is for this project.
        shadowOf(detail).clickMenuItem(R.id.my_submit);
        Intent submits = shadowOf(detail).getNextStartedActivity();
        assertEquals(MySubmitActivity.class.getName(), submits.getComponent().getClassName());
        assertEquals("4", submits.getStringExtra("ProjectID"));
    }

    @Test
    public void titleShowsOnceTheHeaderScrollsAwayAndHidesWhenItComesBack() {
        ProjectActivity detail = open("2");
        Backend.await(() -> text(detail, R.id.project_name).length() > 0);
        detail.onWindowFocusChanged(true);
        NestedScrollView scroll = detail.findViewById(R.id.scroll_view);
        View title = detail.findViewById(R.id.title_text);
        assertEquals(View.INVISIBLE, title.getVisibility());

        // A 60 px scroll leaves the header in sight, so the title stays hidden, while 400 px moves
        // it out of sight.
        scroll.scrollTo(0, 60);
        assertEquals("the header is still in sight", View.INVISIBLE, title.getVisibility());
        scroll.scrollTo(0, 400);
        Backend.await(() -> title.getVisibility() == View.VISIBLE);
        // Once the title shows, the top bar is fully opaque.
        assertEquals(1f, detail.findViewById(R.id.top_bar).getAlpha(), 0f);
        // Scrolling back to the top hides the title again.
        scroll.scrollTo(0, 0);
        Backend.await(() -> title.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aProjectTheServerLacksCannotBeStarted() {
        // An id the server has no project for makes the load fail with a toast.
        ProjectActivity detail = open("no-such-project");
        Backend.await(() -> "Could not load this project".equals(Toasts.latest()));
        // Without a loaded project the start button never becomes enabled.
        assertFalse(detail.findViewById(R.id.start_task_button).isEnabled());
    }
}
