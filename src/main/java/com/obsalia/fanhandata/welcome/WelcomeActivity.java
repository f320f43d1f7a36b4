/*
 * Shows a splash screen with the app icon and an animated path. It opens MainActivity once two
 * things have happened: readySubject has emitted and a 1.5 s minimum delay has passed. The two are
 * joined with combine-latest and delivered on the main thread to a NavigateConsumer. An idle
 * handler on the main looper and a PermissionResultConsumer are each given this activity, and the
 * static helpers let such classes reach readySubject, request permissions again and navigate.
 * navigateToMain acts only once, guarded by launched, and the subscriptions live in disposables
 * until onDestroy.
 */
package com.obsalia.fanhandata.welcome;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.eftimoff.androipathview.PathView;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.WelcomeBinding;
import com.obsalia.fanhandata.main.MainActivity;
import com.obsalia.fanhandata.util.StatusBarHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableCombineLatest;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class WelcomeActivity extends AppCompatActivity {

    public WelcomeBinding binding;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * PublishSubject delivers only to current subscribers, so a value emitted before onCreate
     * subscribes is lost.
     */
    public PublishSubject<Boolean> readySubject;
    /**
     * Set after the first navigation, so later combined emissions do not start MainActivity again.
     */
    public boolean launched;

    public WelcomeActivity() {
        PublishSubject<Boolean> subject = PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
        this.readySubject = subject;
    }

    public static final PublishSubject<Boolean> getReadySubject(WelcomeActivity activity) {
        return activity.readySubject;
    }

    /**
     * Lets other classes request the permissions again.
     */
    public static final void retryPermissions(WelcomeActivity activity) {
        activity.requestPermissions();
    }

    public static final void navigateToMain(WelcomeActivity activity) {
        // Starts MainActivity with a zoom transition and closes the splash, so back does not
        // return to it.
        if (!activity.launched) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
            activity.finish();
            activity.launched = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        Intrinsics.checkExpressionValueIsNotNull(this.binding, "DataBindingUtil.setConte….layout.activity_welcome)");
        Intent intent = this.getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        int flags = intent.getFlags();
        // An existing task was brought to the front; don't show the splash again
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        MessageQueue idleQueue = Looper.myQueue();
        // The handler runs when the main thread's message queue goes idle, after this setup has
        // finished.
        idleQueue.addIdleHandler(new NavigateIdleHandler(this));

        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        Drawable icon = this.getResources().getDrawable(R.drawable.fanhan_icon);
        this.binding.appIcon.setImageDrawable(icon);
        PathView pathView = findViewById(R.id.pathView);
        // Keeps the path filled after the animation ends and draws it in its own colors.
        pathView.setFillAfter(true);
        pathView.useNaturalColors();

        Intrinsics.checkExpressionValueIsNotNull(pathView, "pathView");
        PathView.AnimatorBuilder pathAnimator = pathView.getPathAnimator();
        // The path animation runs for 1.5 s with ease-in and ease-out.
        pathAnimator.duration(1500);
        pathAnimator.interpolator(new AccelerateDecelerateInterpolator());
        pathAnimator.start();

        // Combine the ready signal with a minimum splash delay
        Observable<Boolean> minDelay = Observable.just(true).delay(1500L, TimeUnit.MILLISECONDS);
        // The array always holds two sources, so the empty branch below is not taken and the
        // combine-latest operator is built.
        ObservableSource[] sources = new ObservableSource[]{this.readySubject, minDelay};
        ZipCombiner zipCombiner = ZipCombiner.INSTANCE;
        ObjectHelper.requireNonNull(this.readySubject, "source1 is null");
        ObjectHelper.requireNonNull(minDelay, "source2 is null");
        Function combiner = Functions.toFunction(zipCombiner);
        // The prefetch passed below is twice this default buffer size; for example, 128 becomes
        // 256.
        int bufferSize = Flowable.bufferSize();
        ObjectHelper.requireNonNull(sources, "sources is null");
        Observable combined;
        if (sources.length == 0) {
            combined = RxJavaPlugins.onAssembly(ObservableEmpty.INSTANCE);
        } else {

            ObjectHelper.requireNonNull(combiner, "combiner is null");
            ObjectHelper.verifyPositive(bufferSize, "bufferSize");
            // Emits nothing until each source has emitted once, then a new combined value on every
            // later readySubject emission; the delay source emits only once.
            combined = RxJavaPlugins.onAssembly(new ObservableCombineLatest(sources, null, combiner, bufferSize << 1, false));
        }

        // delay emits on a background scheduler, so results are moved to the main thread before
        // NavigateConsumer handles them.
        Disposable navigateDisposable = combined.observeOn(AndroidSchedulers.mainThread()).subscribe(new NavigateConsumer(this));
        disposables.add(navigateDisposable);

    }

    /**
     * Asks for microphone, phone state, storage and camera access in one request. RxPermissions
     * reports the result to PermissionResultConsumer, and the subscription is kept until
     * onDestroy.
     */
    public final void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        Disposable permissionDisposable = rxPermissions.request(permissions).subscribe(new PermissionResultConsumer(this));
        disposables.add(permissionDisposable);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the delay, the combined stream and any pending permission result from reaching
        // this activity after it is destroyed.
        disposables.dispose();

    }
}
