/*
 * Hosts a paged collection screen for one project whose ID comes from the intent extra
 * "ProjectID". The view model fetches the project, and observer objects fed by its LiveData drive
 * the loading view, the project data and the fragment list shown in the pager. The user can jump
 * to a typed page or to the first incomplete item. Each jump first publishes a PageChangeEvent
 * holding the old and new index, then moves the pager. Back presses ask for confirmation while the
 * upload is not done, and the submit menu item starts an upload behind a dialog.
 */
package com.obsalia.fanhandata.collect;

import android.content.DialogInterface;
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
import com.obsalia.fanhandata.widget.CustomViewPager;

import com.blankj.utilcode.util.ToastUtils;
import d.j.a.e.CollectPageChangeListener;
import d.j.a.e.FragmentBeansObserver;
import d.j.a.e.GotoPageActionListener;
import d.j.a.e.LoadCallback;
import d.j.a.e.LoadStateObserver;
import d.j.a.e.ProjectObserver;
import d.j.a.e.ReenableItemRunnable;
import d.j.a.e.SubmitUploadListener;
import d.j.a.e.UploadDialogListener;
import d.j.a.f.CollectActivityBinding;
import d.j.a.g.UploadDialog;
import com.obsalia.fanhandata.util.StatusBarHelper;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import core.module.app.collect.PageChangeEvent;

public final class CollectionActivity extends AppCompatActivity implements View.OnClickListener {

  public CollectActivityBinding binding;
  public CollectViewModel viewModel;

  public CustomViewPager viewPager;
  public EditText etGotoPage;
  /**
   * Built with no Looper argument, so it is bound to the thread that constructs the activity (the
   * main thread); onOptionsItemSelected uses it for a delayed post.
   */
  public final Handler handler = new Handler();

  /**
   * Reads the field as a 1-based page number, turns it into a 0-based index and checks it against
   * the fragment bean list. Any bad input shows the same toast.
   */
  public final void goToTypedPage() {
    boolean isVaildInput = false;
    if (TextUtils.getTrimmedLength(etGotoPage.getText()) > 0) {
      if (TextUtils.isDigitsOnly(etGotoPage.getText())) {
        isVaildInput = true;
      }
    }

    if (isVaildInput) {
      int pageIndex;
      String pageValue = etGotoPage.getText().toString();

      // Trim leading and trailing whitespace
      int end = pageValue.length() - 1;
      int start = 0;

      boolean startFound = false;
      while (start <= end) {
        int index;
        if (startFound == false) {
          index = start;
        } else {
          index = end;
        }
        // Any character code up to 32, meaning space and the control characters, counts as
        // whitespace.
        boolean isSpace = pageValue.charAt(index) <= 32;
        if (startFound == false) {
          if (isSpace == false) {
            startFound = true;
          } else {
            ++start;
          }
        } else {
          if (isSpace == false) {
            break;
          }
          --end;
        }
      }

      String result = pageValue.subSequence(start, end + 1).toString();
      try {
        // Typing "7" gives index 6 and typing "0" gives -1, which the range check below rejects.
        pageIndex = Integer.parseInt(result) - 1;
      } catch (NumberFormatException e) {
        // More digits than an int holds: no such page.
        pageIndex = -1;
      }

      // With five beans, inputs 1 to 5 map to indexes 0 to 4 and pass; "6" gives 5 and fails. A
      // list not yet loaded (null) also fails.
      if (pageIndex < 0 ||
          viewModel.getFragmentBeans().getValue() == null ||
          pageIndex >= viewModel.getFragmentBeans().getValue().size()) {
        ToastUtils.showShort(getString(R.string.please_input_vaild_digits));
      } else {
        // The event is set before the pager moves, so getCurrentItem still returns the page being
        // left.
        viewModel.getResultLive().setValue(new PageChangeEvent(viewPager.getCurrentItem(), pageIndex));
        viewPager.setCurrentItem(pageIndex);
      }
    } else {
      ToastUtils.showShort(getString(R.string.please_input_vaild_digits));
    }

    // Runs on success and failure alike, so the field is always empty afterwards.
    etGotoPage.setText("");
  }

  @Override
  public void onBackPressed() {
    // A back press that only takes a video out of full screen goes no further.
    if (Jzvd.backPress()) {
      return;
    }
    // While the upload is not done, leaving needs a confirming OK; cancel just closes the dialog
    // and stays on the screen.
    if (!viewModel.isUploadDone()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(R.string.not_submit_exit);
      builder.setNegativeButton(android.R.string.cancel, null);
      builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
          // This calls the base class directly, so it does not prompt again.
          CollectionActivity.super.onBackPressed();
        }
      });
      AlertDialog dialog = builder.create();
      dialog.show();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        onBackPressed();
        break;
      case R.id.goto_page:
        goToTypedPage();
        break;
      case R.id.not_finished:
        // A negative result, or one outside the loaded list, is reported as all finished rather
        // than as an error.
        int firstToBeCollected = viewModel.findFirstIncompleteIndex();
        if (firstToBeCollected < 0 ||
            viewModel.getFragmentBeans().getValue() == null ||
            firstToBeCollected >= viewModel.getFragmentBeans().getValue().size()) {
          ToastUtils.showShort(ClandApplication.getAppContext().getString(R.string.all_finished));
        } else {

          viewModel.getResultLive().setValue(new PageChangeEvent(viewPager.getCurrentItem(), firstToBeCollected));
          viewPager.setCurrentItem(firstToBeCollected);
        }
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarHelper.setStatusBarColor(this, 0);
    this.binding = DataBindingUtil.setContentView(this, R.layout.activity_collect);

    String projectId = null;
    if (getIntent() != null) {
      projectId = getIntent().getStringExtra("ProjectID");
    }

    // LoadSir wraps this activity's content; the returned service is handed to LoadStateObserver,
    // which switches it according to the view model's load state.
    LoadService loadingDialog = LoadSir.getDefault().register(this, new LoadCallback(this));

    this.viewModel = ViewModelProviders.of(this).get(CollectViewModel.class);
    // Registered as a lifecycle observer, the view model receives this activity's lifecycle
    // events.
    getLifecycle().addObserver(viewModel);

    viewModel.setProjectId(projectId);
    // Fetching starts before the observers below are attached; this loses no result, because
    // LiveData gives its latest value to an observer once it becomes active.
    viewModel.fetchProject();

    viewModel.getProjectBean().observe(this, new ProjectObserver(this));

    viewModel.getLoadState().observe(this, new LoadStateObserver(loadingDialog));

    this.setSupportActionBar(binding.toolbar);
    ActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle("");
    }
    this.viewPager = findViewById(R.id.viewpager);


    viewPager.setScanScroll(true);
    // ViewPager page margins are in pixels, so the gap between pages is 24 px whatever the screen
    // density.
    viewPager.setPageMargin(24);

    viewPager.addOnPageChangeListener(new CollectPageChangeListener(this));

    viewModel.getFragmentBeans().observe(this, new FragmentBeansObserver(this));

    binding.back.setOnClickListener(this);

    this.etGotoPage = binding.etGotoPage;


    etGotoPage.setOnEditorActionListener(new GotoPageActionListener(this));

    binding.gotoPage.setOnClickListener(this);

    binding.notFinished.setOnClickListener(this);

    // Bound once here; the layout reads the submit count object from the view model.
    binding.setSubmitCount(viewModel.getSubmitCount());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_activity_collection, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();

    if (itemId == R.id.submit) {
      // The item stays disabled until the posted runnable runs 1500 ms later, so a quick second
      // tap finds it disabled and starts nothing.
      item.setEnabled(false);
      handler.postDelayed(new ReenableItemRunnable(item), 1500L);
      // Dialog case 0 with multiThread false, so the upload goes through restartUpload.
      this.upload(new SubmitUploadListener(this), 0, false);
    }

    // Returns true for every item, including ones other than submit.
    return true;
  }

  // Accessors used by the helper classes of this screen
  public static final void accessGoToTypedPage(CollectionActivity activity) {
    activity.goToTypedPage();
  }

  public static final void accessUpload(CollectionActivity activity, UploadListener listener, int dialogCase, boolean multiThread) {
    activity.upload(listener, dialogCase, multiThread);
  }

  public static final CollectActivityBinding accessBinding(CollectionActivity activity) {
    return activity.binding;
  }

  public static final Handler accessHandler(CollectionActivity activity) {
    return activity.handler;
  }

  public static final CollectViewModel accessViewModel(CollectionActivity activity) {
    return activity.viewModel;
  }

  public static final CustomViewPager accessViewPager(CollectionActivity activity) {
    return activity.viewPager;
  }

  public static final void accessSuperOnBackPressed(CollectionActivity activity) {
    activity.superOnBackPressed();
  }

  /**
   * Returns silently when the view model says it cannot proceed. Otherwise it shows the upload
   * dialog first, then starts the upload; the flag picks startUpload (true) or restartUpload
   * (false), and both get the same listener.
   */
  public final void upload(final UploadListener listener, final int dialogCase, final boolean multiThread) {
    if (!this.viewModel.checkCanProceed()) {
      return;
    }

    UploadDialog.show(this.getSupportFragmentManager(), dialogCase, new UploadDialogListener(this));
    if (multiThread) {
      viewModel.startUpload(listener);
    } else {
      viewModel.restartUpload(listener);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pausing releases all video players, so none keeps playing while the screen is hidden.
    Jzvd.releaseAllVideos();
  }

  /**
   * Per-item and final callbacks for an upload; onItemUploaded carries the item index and its
   * outcome, and onUploadFinished carries whether all succeeded plus an index.
   */
  public interface UploadListener {

    void onItemUploaded(int index, boolean succeed);

    void onUploadFinished(boolean allSucceed, int index);
  }

  /**
   * Calls the base implementation and skips the unsubmitted-data prompt; accessSuperOnBackPressed
   * is its only caller shown.
   */
  private void superOnBackPressed() {
    super.onBackPressed();
  }
}
