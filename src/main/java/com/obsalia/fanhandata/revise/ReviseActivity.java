/*
 * Runs a paged revision screen for one submission. The intent's project id, UUID and status go
 * into a ReviseViewModel, and observers created in onCreate let its LiveData drive the pager, the
 * load state and the project data. Users can jump to a typed page number or to the first
 * incomplete page, and each jump first publishes a PageChangeEvent holding the old and new index.
 * Submitting shows an upload dialog and then starts or resumes the upload, and leaving before the
 * upload is done asks for confirmation.
 */
package com.obsalia.fanhandata.revise;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import cn.jzvd.Jzvd;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.app.ClandApplication;
import com.obsalia.fanhandata.databinding.ActivityReviseBinding;
import com.obsalia.fanhandata.listener.EditorActionListener;
import com.obsalia.fanhandata.listener.ExitDialogListener;
import com.obsalia.fanhandata.listener.FragmentBeansObserver;
import com.obsalia.fanhandata.listener.LoaderListener;
import com.obsalia.fanhandata.listener.PageChangeListener;
import com.obsalia.fanhandata.listener.ProjectBeanObserver;
import com.obsalia.fanhandata.listener.SubmitDialogListener;
import com.obsalia.fanhandata.listener.SubmitUploadListener;
import com.obsalia.fanhandata.util.StatusBarHelper;
import com.obsalia.fanhandata.widget.CustomViewPager;

import core.module.app.collect.PageChangeEvent;
import com.blankj.utilcode.util.ToastUtils;
import d.j.a.e.LoadStateObserver;
import d.j.a.e.ReenableItemRunnable;
import d.j.a.g.UploadDialog;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

public final class ReviseActivity extends AppCompatActivity
    implements View.OnClickListener{
  public ReviseViewModel viewModel;
  public ActivityReviseBinding binding;
  public CustomViewPager viewPager;
  /**
   * Assigned in onCreate, so goToPage works only after onCreate has run.
   */
  public EditText etGoto;

  /**
   * Built with the constructing thread's looper and used for delayed menu callbacks.
   */
  public final Handler handler = new Handler();

  // The input is a 1-based page number.
  public final void goToPage() {

    // Blank text fails the first check, and any non-digit character fails the second, including a
    // space, because the digit check sees the untrimmed text.
    if (TextUtils.getTrimmedLength(etGoto.getText()) > 0 && TextUtils.isDigitsOnly(etGoto.getText())) {
      int num;
      try {
        // Converts to a 0-based index, so "3" becomes 2.
        num = Integer.parseInt(etGoto.getText().toString().trim()) - 1;
      } catch (NumberFormatException e) {
        // More digits than an int holds: no such page.
        num = -1;
      }
      // With 5 pages, only inputs 1 to 5 pass: "0" gives -1 and "6" gives 5, and both show the
      // toast, as does a list that has not loaded yet.
      if (num >= 0 && viewModel.getFragmentBeans().getValue() != null && num < viewModel.getFragmentBeans().getValue().size()) {
        // Set before the pager moves, so getCurrentItem still returns the page being left.
        viewModel.getSubmitState().setValue(new PageChangeEvent(viewPager.getCurrentItem(), num));
        viewPager.setCurrentItem(num);
      } else {
        ToastUtils.showShort(getString(R.string.please_input_vaild_digits));
      }
    } else {
      ToastUtils.showShort(getString(R.string.please_input_vaild_digits));
    }
    // Runs on every branch, so invalid input is also cleared.
    etGoto.setText("");
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarHelper.setStatusBarColor(this, 0);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_revise);

    // The ids the intent brings: the project's, the submission's and its status.
    String projectID = null;
    String uuid = null;
    // Stays -1 when the intent is null or lacks a "Status" extra.
    int configID = -1;
    if (getIntent() != null) {
      projectID = getIntent().getStringExtra("ProjectID");
      uuid = getIntent().getStringExtra("UUID");
      configID = getIntent().getIntExtra("Status", -1);
    }

    LoadService loader = LoadSir.getDefault().register(this, new LoaderListener(this));
    final ReviseViewModel vm = viewModel = ViewModelProviders.of(this).get(ReviseViewModel.class);
    // The pause hook of the view model is reached through this lifecycle registration.
    getLifecycle().addObserver(viewModel);

    vm.setProjectId(projectID);
    vm.setUuid(uuid);
    vm.setConfigId(configID);
    // Called only after the three setters, so the reload uses this intent's ids.
    vm.reloadData();
    vm.getProjectBean().observe(this, new ProjectBeanObserver(this)
    );
    vm.getLoadState().observe(this, new LoadStateObserver(loader)
    );

    setSupportActionBar(binding.toolbar);
    ActionBar supportActionBar = this.getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.setTitle("");
    }

    viewPager = findViewById(R.id.viewpager);
    viewPager.setScanScroll(true);
    viewPager.setPageMargin(40);
    viewPager.addOnPageChangeListener(new PageChangeListener(this));
    vm.getFragmentBeans().observe(this, new FragmentBeansObserver(this));

    binding.btnGoto.setOnClickListener(this);
    // etGoto is only set here, after the button listener is attached, but before any click can
    // reach goToPage.
    etGoto = binding.etGotoPage;
    etGoto.
        setOnEditorActionListener(new EditorActionListener(this));

    binding.notFinished.setOnClickListener(this);
    binding.back.setOnClickListener(this);

    binding.setSubmittedCount(vm.getSubmittedCount());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_activity_collection, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.submit) {
      // The item stays disabled until ReenableItemRunnable runs on the handler 1500 ms later, so
      // repeated taps in that window do nothing.
      item.setEnabled(false);
      handler.postDelayed(new ReenableItemRunnable(item), 1500L);
      // The menu path always starts a fresh upload with dialog id 0.
      submit(new SubmitUploadListener(this), 0, false);
    }
    // Returns true for every item, so none falls through to the superclass.
    return true;
  }

  public final void submit(UploadListener listener, int id, boolean resumeUpload) {
    // When the check fails, neither the dialog nor an upload starts.
    if (viewModel.checkBeforeSubmit()) {
      UploadDialog.show(
          getSupportFragmentManager(),
          id,
          new SubmitDialogListener(this)
      );
      if (resumeUpload) {
        viewModel.resumeUpload(listener);
      } else {
        viewModel.startUpload(listener);
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_goto:
        goToPage();
        break;
      case R.id.back:
        onBackPressed();
        break;
      case R.id.not_finished:
        // A negative or out-of-range index falls to the all-finished toast, and so does a list
        // that is still null.
        int firstIndex = viewModel.findFirstIncomplete();
        if (firstIndex >= 0 && viewModel.getFragmentBeans().getValue() != null && firstIndex < viewModel.getFragmentBeans().getValue().size()) {
          viewModel.getSubmitState().setValue(new PageChangeEvent(viewPager.getCurrentItem(), firstIndex));
          viewPager.setCurrentItem(firstIndex);
        }else{
          ToastUtils.showShort(ClandApplication.getAppContext().getString(
              R.string.all_finished));
        }
        break;
    }
  }

  /**
   * The two overloads take the same values in swapped order, so every implementer must supply
   * both.
   */
  public interface UploadListener {
    void onUploadResult(boolean success, int index);
    void onUploadResult(int index, boolean success);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops all video playback whenever the screen pauses.
    Jzvd.releaseAllVideos();
  }

  @Override
  public void onBackPressed() {
    // A null value counts as 0, so the first press stores 1, and each press increments it even if
    // the exit is later cancelled.
    viewModel.getProgressPercent().setValue(
        viewModel.getProgressPercent().getValue() == null ? 1 : viewModel.getProgressPercent().getValue() + 1);
    Jzvd.backPress();
    if(!viewModel.getUploadDone()){
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(R.string.not_submit_exit);
      // With a null listener, cancel only dismisses the dialog and the screen stays open.
      builder.setNegativeButton(android.R.string.cancel, null);
      builder.setPositiveButton(android.R.string.ok, new
          ExitDialogListener(this));
      builder.create().show();
    }else {
      // The screen closes directly only once the upload is done.
      super.onBackPressed();
    }
  }
}
