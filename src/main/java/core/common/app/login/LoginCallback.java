/*
 * Observes the account sign-in call and turns each stage into a Resource on the view model's login
 * result. Subscribing gives loading, an answer gives success or the server's message, and a failed
 * call gives a generic network-error text. Only a successful answer writes the token (the answer's
 * data) and the user name into the default SPUtils store, and ApiManager reads that token back for
 * every request.
 */
package core.common.app.login;

import com.blankj.utilcode.util.SPUtils;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.login.LoginViewModel;
import com.obsalia.fanhandata.model.entity.ResponseMessage;

import core.common.app.network.ApiManager;
import core.common.app.network.state.Resource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the login answer on the main thread: a success keeps the session (its token and the
 * user name), and either way the result goes to the view model.
 */
public final class LoginCallback implements Observer<ResponseMessage> {
    /** The preference that holds the signed-in user's name. */
    public static final String USERNAME = "username";

    private final LoginViewModel viewModel;
    private final String username;

    public LoginCallback(LoginViewModel viewModel, String username, String passwordMd5) {
        this.viewModel = viewModel;
        this.username = username;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setValue is only allowed on the main thread, so the subscription and the answers have to
        // reach this observer there.
        viewModel.getLoginResult().setValue(Resource.loading());
    }

    @Override
    public void onNext(ResponseMessage response) {
        if (response.getSuccess()) {
            // From the next request on, ApiManager.addToken sends this token as a Bearer header.
            SPUtils.getInstance().put(ApiManager.TOKEN, response.getData());
            SPUtils.getInstance().put(USERNAME, username);
            viewModel.getLoginResult().setValue(Resource.success(response));
        } else {
            viewModel.getLoginResult().setValue(Resource.error(response.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        // The exception itself is dropped: every failure shows the same network-error text.
        viewModel.getLoginResult().setValue(Resource.error(viewModel.getApplication().getString(R.string.network_error)));
    }

    @Override
    public void onComplete() {
    }
}
