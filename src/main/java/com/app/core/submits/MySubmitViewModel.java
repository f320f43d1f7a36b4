/*
 * Pages through one project's submissions, letting only one request run at a time through the
 * loading flag and posting an accumulated list. setProjectId must come first: every request
 * carries the project id it stores, and it also starts page 1. Each request ends in show or
 * failed, which clear the flag and post to the page state for page 1 or to the load-more state
 * otherwise.
 */
package com.app.core.submits;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obsalia.fanhandata.model.entity.FResponse;
import com.obsalia.fanhandata.model.entity.MySubmitsResponse;

import java.util.ArrayList;
import java.util.List;

import core.common.app.network.ApiManager;
import core.common.app.network.state.LoadState;
import core.module.app.network.api.service.ApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's submissions of one project, a page at a time. The page state tells how the first
 * page went (EMPTY when there are none), the load-more state how each further one went.
 */
public class MySubmitViewModel extends ViewModel {
    static final int PAGE_SIZE = 10;

    private final MutableLiveData<List<MySubmitsResponse.SubmitBean>> submits = new MutableLiveData<>();
    private final MutableLiveData<LoadState> loadMoreState = new MutableLiveData<>();
    private final MutableLiveData<LoadState> pageState = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String projectId;
    /** The pages shown so far. */
    private int pages;
    private boolean loading;

    /** Loads the first page of that project's submissions. */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
        reload();
    }

    /** Loads the first page again, in place of what is shown. */
    public void reload() {
        // Unlike loadMore, a reload posts LOADING to the page state itself before it asks for page
        // 1.
        pageState.setValue(LoadState.LOADING);
        load(1);
    }

    /** Loads the page after those shown; asked while a page is on its way, it waits for that one. */
    public void loadMore() {
        load(pages + 1);
    }

    private void load(int page) {
        // Dropped while another page is in flight, a reload included; the flag is cleared only in
        // show or failed.
        if (loading) return;
        loading = true;
        disposables.add(ApiManager.create(ApiService.class).getMySubmits(projectId, page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> show(page, response), error -> failed(page)));
    }

    private void show(int page, FResponse<MySubmitsResponse> response) {
        MySubmitsResponse data = response.getData();
        // A non-success code or a missing list is handled like a network error.
        if (response.getCode() != FResponse.CODE_SUCCESS || data == null || data.getSubmits() == null) {
            failed(page);
            return;
        }
        loading = false;
        List<MySubmitsResponse.SubmitBean> shown = new ArrayList<>();
        // Page 1 starts from an empty list; later pages append to the one shown.
        if (page > 1) shown.addAll(submits.getValue());
        // With two pages shown, an empty third page leaves pages at 2, so the next loadMore asks
        // for page 3 again.
        shown.addAll(data.getSubmits());
        // A page past the last brings nothing and is not counted.
        if (page == 1 || !data.getSubmits().isEmpty()) pages = page;
        submits.setValue(shown);
        // A later page always posts SUCCESS, even when empty; only the first page can turn the
        // page state to EMPTY.
        if (page == 1) {
            pageState.setValue(shown.isEmpty() ? LoadState.EMPTY : LoadState.SUCCESS);
        } else {
            loadMoreState.setValue(LoadState.SUCCESS);
        }
    }

    private void failed(int page) {
        // A failed later page leaves pages unchanged, so the next loadMore retries the same page.
        loading = false;
        (page == 1 ? pageState : loadMoreState).setValue(LoadState.ERROR);
    }

    public LiveData<List<MySubmitsResponse.SubmitBean>> getSubmits() {
        return submits;
    }

    public LiveData<LoadState> getLoadMoreState() {
        return loadMoreState;
    }

    public LiveData<LoadState> getPageState() {
        return pageState;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
