/*
 * Shows a list of projects in a RecyclerView that sits inside a refresh layout allowing only
 * load-more. onCreate links the view model's projects, load-more state and page state LiveData to
 * separate observer classes. Each of these classes, and each listener, receives the activity
 * itself. They reach the view model, refresh layout, adapter and LoadSir service through the
 * static accessors below. The page state is put to LOADING before the first load is started.
 */
package com.obsalia.fanhandata.myprojects;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.common.app.network.state.LoadState;
import com.app.core.databinding.ActivityMyProjectsBinding;
import com.app.core.projects.LoadMoreListener;
import com.app.core.projects.LoadMoreStateObserver;
import com.app.core.projects.MyProjectsAdapter;
import com.app.core.projects.MyProjectsViewModel;
import com.app.core.projects.PageStateObserver;
import com.app.core.projects.ProjectClickListener;
import com.app.core.projects.ProjectsObserver;
import com.app.core.projects.ReloadListener;
import com.obsalia.fanhandata.util.StatusBarHelper;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.model.entity.MyProjectsResponse;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

public class MyProjectsActivity extends AppCompatActivity implements View.OnClickListener {

  public ActivityMyProjectsBinding binding;
  public RefreshLayout refreshLayout;
  public MyProjectsAdapter adapter;
  public LoadService helper;
  public RecyclerView recyclerView;
  public MyProjectsViewModel viewModel;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_my_projects);
    // LoadSir wraps the refresh layout so its state pages can cover it. The reload listener is
    // given the activity rather than the view model, which is still unassigned at this point.
    helper = LoadSir.getDefault().register(binding.refreshLayout, new ReloadListener(this));
    viewModel = ViewModelProviders.of(this).get(MyProjectsViewModel.class);

    refreshLayout = binding.refreshLayout;
    // Pull-to-refresh is off, so the only gesture left is pulling up at the bottom, which calls
    // LoadMoreListener.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
    // This observer is registered before the adapter exists. That works because LiveData
    // dispatches only once the activity is STARTED, after onCreate has assigned the adapter.
    viewModel.getProjects().observe(this, new ProjectsObserver(this));

    recyclerView = binding.recyclerView;
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    // With no item animator, list changes appear at once instead of animating.
    recyclerView.setItemAnimator(null);
    adapter = new MyProjectsAdapter(new ArrayList<MyProjectsResponse.ProjectsBean>(),
        new ProjectClickListener(this));
    recyclerView.setAdapter(adapter);

    viewModel.getLoadMoreState().observe(this, new LoadMoreStateObserver(this));
    viewModel.getPageState().observe(this, new PageStateObserver(this));
    // LOADING is set before loadProjects, so any state the load produces replaces it rather than
    // being overwritten by it.
    viewModel.getPageState().setValue(LoadState.LOADING);
    viewModel.loadProjects();
    binding.back.setOnClickListener(this);

  }

  // Accessors used by the listener and observer classes.
  public static MyProjectsViewModel getViewModel(MyProjectsActivity activity) {
    return activity.viewModel;
  }

  public static RefreshLayout getRefreshLayout(MyProjectsActivity activity) {
    return activity.refreshLayout;
  }

  public static MyProjectsAdapter getAdapter(MyProjectsActivity activity) {
    return activity.adapter;
  }

  public static LoadService getHelper(MyProjectsActivity activity) {
    return activity.helper;
  }

  @Override public void onClick(View view) {
    // Only the back view is handled; clicks from any other view are ignored.
    if (view.getId() == R.id.back) finish();
  }
}
