/*
 * Pages through the user's projects. A loading flag lets only one request run at a time, and the
 * posted list is the accumulated one: a successful page 1 replaces it and each later page extends
 * it. Every request ends in show or failed, which clear the flag and post to the page state or the
 * load-more state. The activity's observers turn those states into the page overlays and the
 * refresh layout's footer.
 */
package com.app.core.projects;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obsalia.fanhandata.model.entity.FResponse;
import com.obsalia.fanhandata.model.entity.MyProjectsResponse;

import java.util.ArrayList;
import java.util.List;

import core.common.app.network.ApiManager;
import core.common.app.network.state.LoadState;
import core.module.app.network.api.service.ApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's projects, a page at a time. The page state tells how the first page went (EMPTY when
 * the user has none); the load-more state how each further one went, EMPTY once the server has
 * no more.
 */
public class MyProjectsViewModel extends ViewModel {
    static final int PAGE_SIZE = 5;

    private final MutableLiveData<List<MyProjectsResponse.ProjectsBean>> projects = new MutableLiveData<>();
    private final MutableLiveData<LoadState> loadMoreState = new MutableLiveData<>();
    private final MutableLiveData<LoadState> pageState = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** The pages shown so far. */
    private int pages;
    private boolean loading;

    /** Loads the first page, in place of what is shown. */
    public void loadProjects() {
        load(1);
    }

    /** Loads the page after those shown; asked while a page is on its way, it waits for that one. */
    public void loadMore() {
        load(pages + 1);
    }

    private void load(int page) {
        // A call made while a request is in flight is dropped, from loadProjects as well as
        // loadMore, because the flag is cleared only in show or failed.
        if (loading) return;
        loading = true;
        disposables.add(ApiManager.create(ApiService.class).getMyProjects(page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> show(page, response), error -> failed(page)));
    }

    private void show(int page, FResponse<MyProjectsResponse> response) {
        MyProjectsResponse data = response.getData();
        // A non-success code or a missing list counts as a failed page, just like a network error.
        if (response.getCode() != FResponse.CODE_SUCCESS || data == null || data.getProjects() == null) {
            failed(page);
            return;
        }
        loading = false;
        List<MyProjectsResponse.ProjectsBean> shown = new ArrayList<>();
        // Later pages are appended to what is shown; page 1 starts from an empty list.
        if (page > 1) shown.addAll(projects.getValue());
        shown.addAll(data.getProjects());
        pages = page;
        projects.setValue(shown);
        pageState.setValue(shown.isEmpty() ? LoadState.EMPTY : LoadState.SUCCESS);
        // More pages exist while this page is below the server's total: with 3 pages, page 2 posts
        // SUCCESS and page 3 posts EMPTY. A missing pager also means EMPTY.
        boolean more = data.getPager() != null && page < data.getPager().getTotalPage();
        loadMoreState.setValue(more ? LoadState.SUCCESS : LoadState.EMPTY);
    }

    private void failed(int page) {
        // A failed first page puts up the error page. A failed later page only fails the footer
        // and leaves pages as it was, so the next pull asks for the same page again.
        loading = false;
        (page == 1 ? pageState : loadMoreState).setValue(LoadState.ERROR);
    }

    public LiveData<List<MyProjectsResponse.ProjectsBean>> getProjects() {
        return projects;
    }

    public LiveData<LoadState> getLoadMoreState() {
        return loadMoreState;
    }

    /**
     * Returned as mutable so that ReloadListener can post LOADING before it reloads.
     */
    public MutableLiveData<LoadState> getPageState() {
        return pageState;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
