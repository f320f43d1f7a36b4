/*
 * Shows the personal tab in a signed-in or signed-out form. Click handlers are set once, when the
 * view is made. On every resume the fragment reads the stored token and shows the cached user name
 * at once. When signed in, it then asks the server for the profile to refresh that name. A 401
 * reply drops the token and switches to the signed-out form, and requests are cleared on pause.
 */
package app.client.core.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.authentication.AuthActivity;
import com.obsalia.fanhandata.cash.CashActivity;
import com.obsalia.fanhandata.login.LoginActivity;
import com.obsalia.fanhandata.toolpages.SoundDBActivity;
import com.obsalia.fanhandata.myprojects.MyProjectsActivity;

import core.common.app.login.LoginCallback;
import core.common.app.network.ApiManager;
import core.common.app.network.api.service.LoginApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * The personal tab: the signed-in user, or the way to log in.
 */
public final class SecondFragment extends Fragment {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private TextView username;
    private View login;
    private View wallet;
    private View myProjects;
    private View verification;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_second, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        username = view.findViewById(R.id.username);
        login = view.findViewById(R.id.login);
        login.setOnClickListener(v -> startActivity(new Intent(getContext(), LoginActivity.class)));
        wallet = view.findViewById(R.id.wallet);
        wallet.setOnClickListener(v -> startActivity(new Intent(getContext(), CashActivity.class)));
        verification = view.findViewById(R.id.verification);
        verification.setOnClickListener(v -> startActivity(new Intent(getContext(), AuthActivity.class)));
        view.findViewById(R.id.sound_meter).setOnClickListener(v -> startActivity(new Intent(getContext(), SoundDBActivity.class)));
        myProjects = view.findViewById(R.id.my_projects);
        myProjects.setOnClickListener(v -> startActivity(new Intent(getContext(), MyProjectsActivity.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        SPUtils session = SPUtils.getInstance();
        // SPUtils.getString returns an empty string for a missing key, so a missing token and an
        // empty one both count as signed out.
        boolean signedIn = !session.getString(ApiManager.TOKEN).isEmpty();
        // The cached name shows before the profile call returns, so the tab is filled even when
        // the call fails.
        showUser(signedIn ? session.getString(LoginCallback.USERNAME) : null);
        if (signedIn) {
            disposables.add(ApiManager.retrofit.create(LoginApi.class).getUserProfile()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> showUser(response.getData().username), e -> {
                        // Only a 401 signs the user out. Other failures keep the cached name and
                        // the token.
                        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                            session.remove(ApiManager.TOKEN);
                            showUser(null);
                        }
                    }));
        }
    }

    /** Shows the user's name, or the login button for nobody. */
    private void showUser(String name) {
        // name decides every toggle. null hides the name, wallet, my projects and verification and
        // shows login; any string does the reverse.
        username.setText(name);
        username.setVisibility(name == null ? View.GONE : View.VISIBLE);
        login.setVisibility(name == null ? View.VISIBLE : View.GONE);
        wallet.setVisibility(name == null ? View.GONE : View.VISIBLE);
        myProjects.setVisibility(name == null ? View.GONE : View.VISIBLE);
        verification.setVisibility(name == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        // Clearing here pairs with the request added in onResume, so each visit runs its own
        // request and an older one cannot land after the user has left.
        disposables.clear();
        super.onPause();
    }
}
