/*
 * Shows one project's detail page, with a cover image that can enter through a shared element
 * transition and pictures that open full screen in an ImageWatcher. onCreate lets the toolbar draw
 * under the status bar, asks the view model to load the project, and passes the activity to
 * scroll, image watcher and LiveData listener classes. Those classes reach headerHeight, the
 * toolbar, the pictures layout and the title through static accessors. The start button opens
 * CollectionActivity and the my_submit menu item opens MySubmitActivity, each given the project id
 * under "ProjectID". The back button and the system back key both go through the image watcher
 * first.
 */
package com.obsalia.fanhandata.projectdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.SizeUtils;
import com.app.core.databinding.ActivityProjectDetailBinding;
import com.app.core.detail.DetailScrollListener;
import com.app.core.detail.PictureLoader;
import com.app.core.detail.ProjectObserver;
import com.app.core.detail.ProjectStateObserver;
import com.app.core.detail.ProjectViewModel;
import com.app.core.detail.TitleHideListener;
import com.app.core.detail.TitleShowListener;
import com.app.core.detail.WatcherStateListener;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.collect.CollectionActivity;
import com.obsalia.fanhandata.mysubmit.MySubmitActivity;
import com.obsalia.fanhandata.widget.MessagePicturesLayout;
import com.obsalia.imagewatcher.ImageWatcher;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ProjectActivity extends AppCompatActivity
    implements View.OnClickListener, MessagePicturesLayout.Callback,
    ImageWatcher.OnPictureLongPressListener {

  public ActivityProjectDetailBinding binding;

  public View toolbar;

  public int headerHeight;
  public TextView titleView;
  public MessagePicturesLayout picturesLayout;
  public String projectId;
  public ImageWatcher imageWatcher;
  public ProjectViewModel viewModel;

  /**
   * Restores the title to full opacity and zero offset in 50 ms. TitleShowListener is given the
   * activity to handle the animation's events.
   */
  public static void animateTitleIn(ProjectActivity activity) {
    activity.titleView.animate().alpha(1.0F).translationY(0.0F).setDuration(50L)
        .setListener(new TitleShowListener(activity));
  }

  public static void animateTitleOut(ProjectActivity activity) {
    // Dims the title to half opacity and moves it down 10 dp converted to pixels, for example 30
    // px on a 3x density screen.
    activity.titleView.animate().alpha(0.5F).translationY(SizeUtils.dp2px(10.0F)).setDuration(50L)
        .setListener(new TitleHideListener(activity));
  }

  @Override public void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // The header's height is read here because layout is done by the time the window gains focus,
    // while earlier getHeight returns 0. So getHeaderHeight yields 0 until the first focus change
    // and is read again on every change.
    headerHeight = binding.header.getHeight();
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_project_detail);
    final View statusView = binding.toolbar;
    final Window window = getWindow();
    // Below KitKat nothing changes. On Lollipop and newer the status bar becomes transparent, and
    // layout flags let the content draw behind it. On KitKat alone the translucent-status flag is
    // used instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        window.setStatusBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
          // LIGHT_STATUS_BAR needs API 23; it asks for dark status bar icons over the transparent
          // bar.
          window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }else {
          window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
      } else {
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      }
      // Extend the toolbar under the status bar.
      ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
      // getIdentifier returns 0 when the name is not found, and getDimensionPixelSize(0) would
      // then throw Resources.NotFoundException.
      int resourceId = Resources.getSystem()
          .getIdentifier("status_bar_height", "dimen", "android");
      int statusBarHeight = Resources.getSystem().getDimensionPixelSize(resourceId);
      // The toolbar grows by the status bar height. For example, a 168 px toolbar with a 72 px
      // status bar becomes 240 px.
      layoutParams.height += statusBarHeight;
      statusView.setLayoutParams(layoutParams);
      // Top padding grows by the same amount, which keeps the toolbar's content below the status
      // bar.
      statusView.setPadding(statusView.getPaddingLeft(),
          statusView.getPaddingTop() + statusBarHeight, statusView.getPaddingRight(),
          statusView.getPaddingBottom());
    }
    viewModel = ViewModelProviders.of(this).get(ProjectViewModel.class);
    Intent intent = getIntent();
    if (intent != null) {
      projectId = intent.getStringExtra("ProjectID");
      viewModel.loadProject(projectId);
    }
    // This name matches the one open() gave the tapped view, which pairs that view with the cover
    // image for the shared element transition.
    ViewCompat.setTransitionName(binding.coverImage, intent.getStringExtra("SharedTransitionName"));
    binding.back.setOnClickListener(this);
    binding.startTaskButton.setOnClickListener(this);
    titleView = binding.titleText;
    toolbar = binding.topBar;
    binding.scrollView.setOnScrollChangeListener(
        new DetailScrollListener(this));
    picturesLayout = binding.picturesLayout;
    picturesLayout.setCallback(this);

    imageWatcher = binding.imageWatcher;
    // Passes the system status bar height in pixels, looked up the same way as above.
    imageWatcher.setTranslucentStatus(
        Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")));

    // 配置error图标
    imageWatcher.setErrorImageRes(R.mipmap.error_picture);

    imageWatcher.setOnPictureLongPressListener(this);
    // PictureLoader is what the watcher uses to load each picture it shows.
    imageWatcher.setLoader(new PictureLoader());
    imageWatcher.setOnStateChangedListener(new WatcherStateListener(this));
    setSupportActionBar(binding.toolbar);
    // The empty title keeps the action bar from showing the activity label over the custom title
    // view.
    getSupportActionBar().setTitle("");

    // Both observers are registered after every view field they could read has been assigned.
    viewModel.getProject().observe(this, new ProjectObserver(this));
    viewModel.getState().observe(this, new ProjectStateObserver(this));
  }

  /**
   * Opens the detail of a project from the view that shows it, which the cover grows out of.
   */
  public static void open(Activity activity, View view, String projectId) {
    // The name is unique per project, so id "42" gives "project_42" on both the source view and
    // the cover.
    String transitionName = "project_" + projectId;
    ViewCompat.setTransitionName(view, transitionName);
    Intent intent = new Intent(activity, ProjectActivity.class).putExtra("ProjectID", projectId)
        .putExtra("SharedTransitionName", transitionName);
    activity.startActivity(intent,
        ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, transitionName).toBundle());
  }

  // Accessors used by the listener and observer classes.
  public static int getHeaderHeight(ProjectActivity activity) {
    // Returns 0 until the window has had focus at least once.
    return activity.headerHeight;
  }

  public static View getToolbar(ProjectActivity activity) {
    return activity.toolbar;
  }

  public static MessagePicturesLayout getPicturesLayout(ProjectActivity activity) {
    return activity.picturesLayout;
  }

  public static TextView getTitleView(ProjectActivity activity) {
    return activity.titleView;
  }

  @Override public void onPictureLongPress(ImageView imageView, Uri uri, int placeHolderID) {
  }

  @Override
  public void onPictureClick(ImageView imageView, SparseArray<ImageView> imageMap, List<Uri> urlList) {
    // Opens the full-screen viewer from the tapped image, with the image map and URL list supplied
    // by the pictures layout.
    imageWatcher.show(imageView, imageMap, urlList);
  }

  @Override public void onBackPressed() {
    // When handleBackPressed returns true the watcher has used the press, so the activity stays
    // open.
    if (!imageWatcher.handleBackPressed()) {
      super.onBackPressed();
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_activity_project, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Every menu item returns true, so all are marked handled, but only my_submit opens anything.
    if (item.getItemId() == R.id.my_submit){
      Intent intent = new Intent(this, MySubmitActivity.class);
      intent.putExtra("ProjectID", projectId);
      startActivity(intent);
    }
    return true;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        // Routing through onBackPressed lets an open image viewer take the press before the page
        // closes.
        onBackPressed();
        break;
      case R.id.start_task_button:
        Intent intent = new Intent(this,CollectionActivity.class);
        // projectId is null if the launching intent lacked the extra, and CollectionActivity
        // receives that null.
        intent.putExtra("ProjectID", projectId);
        startActivity(intent);
        break;
    }
  }
}
