/*
 * Checks the search screen opened from the home screen. Queries match a project's number or words
 * of its name, a blank query lists nothing, and a result opens that project's detail. The query is
 * set on the SearchView without submitting, so results must follow the typed text alone. The
 * results helper waits until the list has no pending layout, then reads the names of the rows on
 * screen in order.
 */
package com.obsalia.fanhandata.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.obsalia.fanhandata.Backend;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.main.MainActivity;
import com.obsalia.fanhandata.projectdetail.ProjectActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static List<String> results(RecyclerView list) {
        // Rows read before layout finishes could still show the previous query's results.
        Backend.await(() -> !list.isLayoutRequested());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.project_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void theProjectsTabSearchFindsByNumberAndNameAndNothingForABlankQuery() {
        Backend.start();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.search).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        SearchView query = search.findViewById(R.id.search_view);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        query.setQuery("Accent", false); // typed while the projects may still be on their way
        // Once the progress view is gone the projects have loaded, and the query typed earlier
        // must have been applied to them.
        Backend.await(() -> search.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(List.of("Accent survey: count from one to twenty"), results(list));

        // A bare number finds the project with that id.
        query.setQuery("3", false);
        assertEquals(List.of("Label objects in kitchen photos"), results(list));
        // A word matches every project whose name holds it, in the list's order.
        query.setQuery("photos", false);
        assertEquals(List.of("Street sign photos", "Label objects in kitchen photos",
                "Household objects: photos and descriptions"), results(list));
        // Spaces only count as blank and clear the list instead of matching everything.
        query.setQuery("  ", false);
        assertEquals(List.of(), results(list));

        query.setQuery("Street", false);
        // Called only to wait for the new rows before tapping the first.
        results(list);
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ProjectActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("ProjectID"));

        search.findViewById(R.id.back).performClick();
        assertTrue(search.isFinishing());
    }
}
