/*
 * Holds the views of the project detail screen, each looked up once by id from a root the caller
 * has already inflated. No variables or observables are bound, so executeBindings is empty, and
 * callers fill and wire every view themselves. The fields cover the header with its cover and
 * texts, the pictures, the scroll view, the toolbar area and the image viewer.
 */
package com.app.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.AppBinding;
import com.obsalia.fanhandata.widget.MessagePicturesLayout;
import com.obsalia.fanhandata.widget.ScaleNestedScrollView;
import com.obsalia.imagewatcher.ImageWatcher;

/**
 * Binding of activity_project_detail.
 */
public class ActivityProjectDetailBinding extends AppBinding {
    public final View header;
    public final ImageView coverImage;
    public final TextView projectName;
    public final TextView projectPrice;
    public final TextView projectAbstract;
    public final TextView projectDescription;
    public final MessagePicturesLayout picturesLayout;
    public final ScaleNestedScrollView scrollView;
    public final View startTaskButton;
    public final View topBar;
    public final Toolbar toolbar;
    public final View back;
    public final TextView titleText;
    public final ImageWatcher imageWatcher;

    public ActivityProjectDetailBinding(View root) {
        // No observe slots, since nothing here is observed.
        super(root, 0);
        // Each lookup returns null if activity_project_detail lacks that id. Each result is cast
        // to its field's type, so a view of another class under that id throws ClassCastException
        // while the binding is built.
        header = root.findViewById(R.id.header);
        coverImage = root.findViewById(R.id.cover_image);
        projectName = root.findViewById(R.id.project_name);
        projectPrice = root.findViewById(R.id.project_price);
        projectAbstract = root.findViewById(R.id.project_abstract);
        projectDescription = root.findViewById(R.id.project_description);
        picturesLayout = root.findViewById(R.id.pictures_layout);
        scrollView = root.findViewById(R.id.scroll_view);
        startTaskButton = root.findViewById(R.id.start_task_button);
        topBar = root.findViewById(R.id.top_bar);
        toolbar = root.findViewById(R.id.toolbar);
        back = root.findViewById(R.id.back);
        titleText = root.findViewById(R.id.title_text);
        imageWatcher = root.findViewById(R.id.image_watcher);
    }

    @Override
    protected void executeBindings() {
    }
}
