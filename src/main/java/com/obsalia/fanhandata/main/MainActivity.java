/*
 * Sets up the main screen: onCreate builds a two-page CustomViewPager from FirstFragment and
 * SecondFragment, attaches a bottom-navigation listener and a view-state observer from
 * MainViewModel, then finishes every activity in ActivityStack whose class is not MainActivity.
 * The Back key sends the whole task to the background instead of closing this screen, and
 * onDestroy disposes the CompositeDisposable. The viewPager field is assigned in onCreate and
 * exposed through the static getViewPager, which throws if read earlier.
 */
package com.obsalia.fanhandata.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import androidx.fragment.app.FragmentPagerAdapter;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.widget.CustomViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.common.utils.activity.ActivityStack;
import app.client.core.main.FirstFragment;
import app.client.core.main.MainPagerAdapter;
import app.client.core.main.MainViewModel;
import app.client.core.main.NavigationListener;
import app.client.core.main.SecondFragment;
import app.client.core.main.ViewStateObserver;
import com.obsalia.fanhandata.util.StatusBarHelper;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class MainActivity extends AppCompatActivity {
    public FragmentPagerAdapter fragmentPagerAdapter;

    /**
     * Disposed in onDestroy; RxJava disposes anything added to a CompositeDisposable after that
     * point immediately.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public CustomViewPager viewPager;

    public MainViewModel viewModel;

    /**
     * Created at construction, before onCreate, with a reference to this activity, and attached to
     * the bottom navigation during onCreate.
     */
    public final BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new NavigationListener(this);

    /**
     * Takes the activity explicitly and throws rather than returning null if onCreate has not yet
     * assigned the pager.
     */
    public static final CustomViewPager getViewPager(MainActivity activity) {
        if(activity.viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
        }

        return activity.viewPager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is a fully transparent ARGB colour.
        StatusBarHelper.setStatusBarColor(this, 0);
        this.setContentView(R.layout.activity_main);
        View pagerView = this.findViewById(R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(pagerView, "findViewById(R.id.viewpager)");
        this.viewPager = (CustomViewPager)pagerView;
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new FirstFragment());
        fragments.add(new SecondFragment());
        // Passes the fragments in page order, FirstFragment then SecondFragment, together with the
        // support fragment manager.
        this.fragmentPagerAdapter = new MainPagerAdapter(this.getSupportFragmentManager(), fragments);
        if(this.viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
        }

        if(this.fragmentPagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFragmentPagerAdapter");
        }

        viewPager.setAdapter(fragmentPagerAdapter);
        BottomNavigationView navigation = this.findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(this.navigationListener);
        ViewModel providedModel = ViewModelProviders.of(this).get(MainViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(providedModel, "ViewModelProviders.of(th…ainViewModel::class.java)");
        this.viewModel = (MainViewModel)providedModel;
        if(this.viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        // The observer is tied to this activity's lifecycle and stops receiving updates once the
        // activity is destroyed.
        viewModel.getViewState().observe(this, new ViewStateObserver(this));

        // 关闭除主页以外的其他页面
        List<Activity> activities = ActivityStack.instance.activities;
        // Walks the stack from the last entry to the first, so if finishing an activity removes it
        // from the list, the indexes still to be visited stay valid.
        int index = activities.size();
        while(--index >= 0) {
            Activity activity = activities.get(index);
            Class activityClass = activity.getClass();
            // Compares exact classes, so every MainActivity instance, including this one, is kept
            // and every other activity is finished.
            if(!activityClass.equals(MainActivity.class)) {
                activity.finish();
                // Zero resource ids suppress the exit animation of each finished activity.
                activity.overridePendingTransition(0, 0);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");

        // 如果按下是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Moves the task to the background instead of finishing this activity, and returning
            // true consumes the key so the default Back handling does not run.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Disposes the held subscriptions before super.onDestroy runs the framework teardown.
        disposables.dispose();
        super.onDestroy();
    }
}
