/*
 * Copies each project the detail screen receives into its views, through the activity's binding
 * and its static accessors. Every text field and the picture list are rewritten on each change, so
 * a newer project fully replaces what the older one put there.
 */
package com.app.core.detail;

import android.net.Uri;

import androidx.lifecycle.Observer;

import com.app.core.databinding.ActivityProjectDetailBinding;
import com.bumptech.glide.Glide;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.model.entity.ProjectBean;
import com.obsalia.fanhandata.projectdetail.ProjectActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a loaded project on the detail screen: its name (also the toolbar's title), price,
 * summary, description, cover and pictures.
 */
public class ProjectObserver implements Observer<ProjectBean> {
    private final ProjectActivity activity;

    public ProjectObserver(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ProjectBean project) {
        ActivityProjectDetailBinding binding = activity.binding;
        binding.projectName.setText(project.getName());
        ProjectActivity.getTitleView(activity).setText(project.getName());
        // A project without a price shows 0 through the same format string instead of leaving the
        // field empty.
        binding.projectPrice.setText(activity.getString(R.string.project_price,
                project.getPrice() == null ? 0 : project.getPrice()));
        binding.projectAbstract.setText(project.getAbstractX());
        binding.projectDescription.setText(project.getDescription());
        // With no cover, the image view keeps whatever it showed before.
        if (project.getCover() != null) {
            Glide.with(activity).load(project.getCover()).into(binding.coverImage);
        }
        // Missing pictures give an empty list, so the layout is still set and shows none.
        List<Uri> pictures = new ArrayList<>();
        if (project.getPictures() != null) {
            for (String picture : project.getPictures()) {
                pictures.add(Uri.parse(picture));
            }
        }
        ProjectActivity.getPicturesLayout(activity).set(pictures);
    }
}
