/*
 * Owns the LiveData the search screen filters from and installs it on subscribe, before any data
 * arrives.
 */
package com.obsalia.fanhandata.search

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.obsalia.fanhandata.R
import com.obsalia.fanhandata.model.entity.ProjectBean
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Hands the loaded projects to the search screen, which filters them by what has been typed so
 * far; until then the screen's projects hold no value.
 */
class ProjectsSubscriber(private val activity: SearchActivity) : Observer<List<ProjectBean>> {
    private val projects = MutableLiveData<List<ProjectBean>>()

    override fun onSubscribe(d: Disposable) {
        activity.projects = projects
    }

    override fun onNext(list: List<ProjectBean>) {
        projects.value = list
        activity.loading.set(false)
        // Filters once with whatever query was typed during loading, or with an empty string when
        // none was.
        SearchActivity.filterProjects(activity, activity.query.get() ?: "")
    }

    override fun onError(e: Throwable) {
        // On failure the LiveData keeps no value. Only the spinner stops and a toast is shown.
        activity.loading.set(false)
        ToastUtils.showShort(R.string.network_error)
    }

    override fun onComplete() {}
}
