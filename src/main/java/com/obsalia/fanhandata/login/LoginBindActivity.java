/*
 * Runs the account-binding screen: it collects a username and password, lets the user pick a
 * country and request a verification code, and sends a LoginBindRequest built with the view
 * model's phone. LoginBindViewModel holds the state; onCreate binds its observable fields into the
 * layout and observes its LiveData for country data, agreement, load state, the loading dialog and
 * login success. Two enable states coexist: bindButton's own enabled flag, driven by text changes
 * and load state, and the view model's buttonState, driven by refreshCheckState. A successful
 * login opens MainActivity and finishes this screen.
 */
package com.obsalia.fanhandata.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.main.MainActivity;
import com.obsalia.fanhandata.model.entity.LoginBindRequest;
import com.obsalia.fanhandata.widget.StateButton;

import core.common.app.databinding.LoginBindBinding;
import core.common.app.login.BindPasswordWatcher;
import core.common.app.login.BindUsernameWatcher;
import core.common.app.login.LoginBindViewModel;
import core.common.app.network.state.LoadState;
import core.common.app.util.LoadingDialogs;
import com.obsalia.fanhandata.util.StatusBarHelper;

public class LoginBindActivity extends AppCompatActivity implements View.OnClickListener{
    public EditText etUsername;
    public EditText etPassword;
    public StateButton bindButton;
    public LoginBindViewModel viewModel;
    public LoginBindBinding binding;
    /**
     * Shown and dismissed only by the getLoading observer in onCreate.
     */
    public AlertDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_bind_wx);
        viewModel = ViewModelProviders.of(this).get(LoginBindViewModel.class);
        etUsername = binding.etUsername;
        etPassword = binding.etPassword;
        binding.closeButton.setOnClickListener(this);
        bindButton = binding.bindButton;
        // Starts disabled because both fields are empty; updateBindButton turns it on once both
        // have text.
        bindButton.setEnabled(false);
        bindButton.setOnClickListener(this);
        binding.verificationButton.setOnClickListener(this);
        // These are observable fields, so the layout refreshes itself when the view model changes
        // them, with no further calls from this class.
        binding.setButtonState(viewModel.getButtonState());
        binding.setStatusText(viewModel.getStatusText());
        binding.setPageTitle(viewModel.getPageTitle());

        //动态填充国家列表数据
        viewModel.getCountryIndex()
                .observe(this, integer -> binding.countrySpinner.setText(viewModel.getCountryList()
                        .get(integer)
                        .getLabel()));
        // The index observer above looks the label up with getCountryList().get(index), so the
        // list must already have an entry at every index that is posted.
        viewModel.getCountryLabels().observe(this, strings -> binding.countrySpinner.setDropdownData(strings));
        // Choosing the item at position 2 sets countryIndex to 2, and the observer above then
        // shows the label of the third country.
        binding.countrySpinner.setOnDropDownItemClickListener((framelayout, view, position) -> viewModel.getCountryIndex()
                .setValue(position));

        // The agreement value is ignored; refreshCheckState reads it again from the view model.
        viewModel.getAgreeChecked().observe(this, aBoolean -> refreshCheckState());

        //加载状态
        viewModel.getLoadState().observe(this, loadState -> {
            // Disabled while a request is in flight; any other state recomputes from the text, so
            // a finished or failed request re-enables the button when both fields are filled.
            if (loadState == LoadState.LOADING){
                bindButton.setEnabled(false);
            }else{
                updateBindButton();
            }
        });

        //登录成功直接跳住主页
        viewModel.getLoginSuccess().observe(this, aBoolean -> {
            // The null check keeps an unset value from being unboxed.
            if (aBoolean != null && aBoolean){
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        });


        // Created before the loading observer is registered, so the dialog already exists when the
        // first value arrives.
        progressDialog = LoadingDialogs.create(this);
        viewModel.getLoading().observe(this, show->{
            // A null value leaves the dialog as it is.
            if (show == null)
                return;
            if (show){
                //显示
                if (progressDialog != null)
                    progressDialog.show();
            }else{
                //取消显示
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });

        // Each watcher receives this activity, so the static ...From methods give it a way to
        // update the buttons.
        BindUsernameWatcher bindUsernameWatcher = new BindUsernameWatcher(this);
        BindPasswordWatcher bindPasswordWatcher = new BindPasswordWatcher(this);
        etUsername.addTextChangedListener(bindUsernameWatcher);
        etPassword.addTextChangedListener(bindPasswordWatcher);

        //跳转到注册
        binding.goRegisterButton.setOnClickListener(this);
        //跳转到登陆
        binding.usernameLoginButton.setOnClickListener(this);
    }

    public static void updateBindButtonFrom(LoginBindActivity activity) {
        activity.updateBindButton();
    }

    /**
     * Username "abc" with an empty password disables the button; only text in both fields enables
     * it.
     */
    public final void updateBindButton() {
        if (TextUtils.isEmpty(etUsername.getText()) || TextUtils.isEmpty(etPassword.getText())) {
            bindButton.setEnabled(false);
        } else {
            bindButton.setEnabled(true);
        }
    }

    //刷新是否有同意协议的状态
    public static void refreshCheckStateFrom(LoginBindActivity activity) {
        activity.refreshCheckState();
    }

    /**
     * Sets buttonState to true only when the username has text and agreement is checked; the
     * password plays no part. The current value is read first so the field is written only when it
     * changes. getAgreeChecked must hold a non-null value whenever the username has text, and
     * buttonState must never be null, because both are unboxed here.
     */
    public final void refreshCheckState() {
        if (!TextUtils.isEmpty(etUsername.getText()) && viewModel.getAgreeChecked()
                .getValue()){
            if (!viewModel.getButtonState().get()){
                viewModel.getButtonState().set(true);
            }
        }else{
            if (viewModel.getButtonState().get()){
                viewModel.getButtonState().set(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bind_button:
                // The phone comes from the view model while the username and password come
                // straight from the fields.
                viewModel.bind(new LoginBindRequest(viewModel.getPhone(), etUsername.getText()
                        .toString(), etPassword.getText().toString()));
                break;
            case R.id.close:
                finish();
                break;
            case R.id.verification_button:
                // The countdown starts before the code request is sent, whatever that request
                // later returns.
                viewModel.startCountdown();
                viewModel.sendCode(viewModel.getPhone(), etUsername.getText().toString());
                break;
            case R.id.go_register_bind:
                // Finishing here keeps this screen off the back stack, so Back does not return to
                // it.
                startActivity(new Intent(this, RegisterBindActivity.class));
                finish();
                break;
            case R.id.username_login:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}
