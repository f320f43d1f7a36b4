/*
 * Lists the submissions for one project, whose id comes from the "ProjectID" intent extra, in a
 * RecyclerView with load-more only. setupContent binds the view model's submissions list,
 * load-more state and page state to the adapter, refresh layout and LoadSir service. Tapping an
 * item opens ReviseActivity with that item's task id, uuid and status.
 */
package com.obsalia.fanhandata.mysubmit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.core.databinding.ActivityMySubmitBinding;
import com.app.core.submits.MySubmitAdapter;
import com.app.core.submits.MySubmitViewModel;
import com.obsalia.fanhandata.util.StatusBarHelper;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.revise.ReviseActivity;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import core.common.app.network.state.LoadState;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import lib.app.module.state.callback.EmptyStateCallback;
import lib.app.module.state.callback.ErrorStateCallback;
import lib.app.module.state.callback.LoadingStateCallback;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MySubmitActivity extends AppCompatActivity implements View.OnClickListener {

  public ActivityMySubmitBinding binding;
  public MySubmitViewModel viewModel;
  public MySubmitAdapter adapter;
  public RefreshLayout refreshLayout;
  public LoadService helper;

  /**
   * Wraps the base context with Calligraphy so views inflated by this activity get its font
   * handling.
   */
  @Override public void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_my_submit);
    // The retry lambda reads viewModel only when it runs. That is why it can be registered before
    // viewModel is assigned on the next line.
    helper = LoadSir.getDefault().register(binding.refreshLayout, (v) -> viewModel.reload());
    viewModel = ViewModelProviders.of(this).get(MySubmitViewModel.class);
    Intent intent = getIntent();
    if (intent != null) {
      String projectId = intent.getStringExtra("ProjectID");
      // If the extra is missing, projectId is null and is passed on as is.
      viewModel.setProjectId(projectId);
      // setupContent runs after the project id is set, so every observer it registers belongs to a
      // view model that already knows its project.
      setupContent();
      binding.back.setOnClickListener(this);
    }
  }

  public final void setupContent() {
    refreshLayout = binding.refreshLayout;
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableLoadMore(true);
    // Each pull-up at the bottom calls loadMore; the layout argument is not used.
    refreshLayout.setOnLoadMoreListener(layout -> viewModel.loadMore());
    viewModel.getLoadMoreState().observe(this, loadState -> {
      // Only SUCCESS and ERROR end the footer's load-more animation, passing true or false. Any
      // other state leaves the footer as it is.
      if (loadState == LoadState.SUCCESS){
        refreshLayout.finishLoadMore(true);
      }else if (loadState == LoadState.ERROR){
        refreshLayout.finishLoadMore(false);
      }
    });
    RecyclerView recyclerView = binding.recyclerView;
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    recyclerView.setItemAnimator(null);
    adapter = new MySubmitAdapter(bean -> {
      Intent intent = new Intent(this, ReviseActivity.class);
      // The task id is sent under the "ProjectID" key, the same key this activity reads its own id
      // from.
      intent.putExtra("ProjectID", bean.getTaskid());
      intent.putExtra("UUID", bean.getUuid());
      intent.putExtra("Status",bean.getStatus());
      startActivity(intent);
    });
    recyclerView.setAdapter(adapter);
    // Each list the view model emits replaces the adapter's current list through submitList.
    viewModel.getSubmits().observe(this, pagedList -> adapter.submitList(pagedList));
    // Show the page matching the current loading state.
    viewModel.getPageState().observe(this, pageState -> {
      // pageState must be non-null, because a switch on a null enum throws NullPointerException.
      switch (pageState){
        case LOADING:
          helper.showCallback(LoadingStateCallback.class);
          break;
        case EMPTY:
          helper.showCallback(EmptyStateCallback.class);
          break;
        case ERROR:
          helper.showCallback(ErrorStateCallback.class);
          break;
        case SUCCESS:
          // LoadSir's SuccessCallback brings back the wrapped refresh layout itself.
          helper.showCallback(SuccessCallback.class);
          break;
      }
    });

  }

  @Override public void onClick(View view) {
    if (view.getId() == R.id.back) finish();
  }
}
