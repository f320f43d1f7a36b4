/*
 * Lists the projects from one server page on the home tab and opens a project when its row is
 * tapped. loadProjects fetches page 1, with up to 100 entries, on an IO thread and passes the
 * response to showProjects on the main thread. LoadSir wraps the list so it can show loading,
 * error, empty or the list itself, and a tap on those state views calls loadProjects again. Every
 * request joins a CompositeDisposable that is cleared when the view goes away.
 */
package app.client.core.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.adapter.ProjectListAdapter;
import com.obsalia.fanhandata.model.entity.FResponse;
import com.obsalia.fanhandata.model.entity.GetProjectsResponse;
import com.obsalia.fanhandata.model.entity.ProjectBean;
import com.obsalia.fanhandata.projectdetail.ProjectActivity;
import com.obsalia.fanhandata.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import core.common.app.network.ApiManager;
import core.module.app.network.api.service.ApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import lib.app.module.state.callback.EmptyStateCallback;
import lib.app.module.state.callback.ErrorStateCallback;
import lib.app.module.state.callback.LoadingStateCallback;

/**
 * The home tab: the projects open to the user.
 */
public final class FirstFragment extends Fragment {
    /**
     * Only page 1 is ever requested, so at most 100 projects show.
     */
    private static final int PAGE_SIZE = 100;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private ProjectListAdapter adapter;
    private LoadService loadService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_first, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView list = view.findViewById(R.id.project_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before the first load, because showProjects fills it.
        adapter = new ProjectListAdapter(new ArrayList<>(),
                (item, project) -> ProjectActivity.open(requireActivity(), item, project.getId()));
        list.setAdapter(adapter);
        view.findViewById(R.id.search).setOnClickListener(v -> startActivity(new Intent(getContext(), SearchActivity.class)));
        // Registering must come before the first loadProjects, because loadProjects shows the
        // loading state through loadService.
        loadService = LoadSir.getDefault().register(list, v -> loadProjects());
        loadProjects();
    }

    private void loadProjects() {
        loadService.showCallback(LoadingStateCallback.class);
        disposables.add(ApiManager.retrofit.create(ApiService.class).getProjects(1, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showProjects, e -> loadService.showCallback(ErrorStateCallback.class)));
    }

    private void showProjects(FResponse<GetProjectsResponse> response) {
        // A code other than success, or missing data, shows the error state. A null or empty list
        // shows the empty state rather than a blank list.
        if (response.getCode() != FResponse.CODE_SUCCESS || response.getData() == null) {
            loadService.showCallback(ErrorStateCallback.class);
            return;
        }
        List<ProjectBean> projects = response.getData().getProjects();
        if (projects == null || projects.isEmpty()) {
            loadService.showCallback(EmptyStateCallback.class);
            return;
        }
        adapter.setItems(projects);
        loadService.showCallback(SuccessCallback.class);
    }

    @Override
    public void onDestroyView() {
        // clear, unlike dispose, leaves the container usable when the fragment builds a new view
        // and loads again. Replies that arrive after the view is gone never reach the old
        // loadService.
        disposables.clear();
        super.onDestroyView();
    }
}
