/*
 * Fetches one project on an IO thread and posts both the result and how far the load has come to
 * two LiveData fields on the main thread, where LiveData's setValue must run. The disposables
 * gathered in loadProject are cleared with the view model, so no answer is posted after the screen
 * is gone.
 */
package com.app.core.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obsalia.fanhandata.model.entity.ProjectBean;

import core.common.app.network.ApiManager;
import core.common.app.network.state.LoadState;
import core.module.app.network.api.service.ApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The project the detail screen shows, and how far its loading has come: ERROR when the server
 * can't be reached or has no project with that id.
 */
public class ProjectViewModel extends ViewModel {
    private final MutableLiveData<ProjectBean> project = new MutableLiveData<>();
    private final MutableLiveData<LoadState> state = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void loadProject(String id) {
        // LOADING is posted before the request goes out, so observers see it even when the answer
        // comes back quickly.
        state.setValue(LoadState.LOADING);
        disposables.add(ApiManager.create(ApiService.class).getProject(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A response without a project leaves the last project in place; only the
                    // state turns to ERROR.
                    if (response.getProject() != null) {
                        project.setValue(response.getProject());
                    }
                    state.setValue(response.getProject() == null ? LoadState.ERROR : LoadState.SUCCESS);
                }, error -> state.setValue(LoadState.ERROR)));
    }

    public LiveData<ProjectBean> getProject() {
        return project;
    }

    public LiveData<LoadState> getState() {
        return state;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
