/*
 * Hosts a two-step authentication flow. The view model exposes one observable per step, an
 * observer for each step reacts inside this activity, and the action button's click is handed to a
 * listener bound to it. The two static helpers swap the first or second step fragment into one
 * container, creating each fragment only on first use and reusing it afterwards.
 */
package com.obsalia.fanhandata.authentication;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.obsalia.fanhandata.R;

import lib.app.module.auth.AuthClickListener;
import lib.app.module.auth.AuthViewModel;
import lib.app.module.auth.FirstAuthFragment;
import lib.app.module.auth.FirstStepObserver;
import lib.app.module.auth.SecondAuthFragment;
import lib.app.module.auth.SecondStepObserver;
import lib.app.module.databinding.ActivityAuthBinding;

import com.obsalia.fanhandata.util.StatusBarHelper;

public final class AuthActivity extends AppCompatActivity {
    public ActivityAuthBinding binding;
    public AuthViewModel viewModel;
    public FirstAuthFragment firstFragment;
    public SecondAuthFragment secondFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_auth);

        viewModel = ViewModelProviders.of(this).get(AuthViewModel.class);

        // Both observers are tied to this activity's lifecycle, so they receive updates only while
        // it is started and are removed when it is destroyed.
        viewModel.getFirstStep().observe(this, new FirstStepObserver(this));
        viewModel.getSecondStep().observe(this, new SecondStepObserver(this));

        binding.actionButton.setOnClickListener(new AuthClickListener(this));

    }

    public static final void showFirstFragment(AuthActivity activity) {
        if (activity.firstFragment == null) {
            activity.firstFragment = new FirstAuthFragment();
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        //noinspection ConstantConditions
        transaction.replace(R.id.container, activity.firstFragment).commit();
    }

    public static final void showSecondFragment(AuthActivity activity) {
        if (activity.secondFragment == null) {
            activity.secondFragment = new SecondAuthFragment();
        }

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        //noinspection ConstantConditions
        transaction.replace(R.id.container, activity.secondFragment).commit();
    }


}
