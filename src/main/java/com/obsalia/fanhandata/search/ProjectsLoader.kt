/*
 * Serves as the source of an Observable. subscribe blocks on each page request in turn, so it has
 * to run on a background scheduler. The whole list is emitted once, only after the last page
 * arrives.
 */
package com.obsalia.fanhandata.search

import com.obsalia.fanhandata.model.entity.FResponse
import com.obsalia.fanhandata.model.entity.ProjectBean
import core.common.app.network.ApiManager
import core.module.app.network.api.service.ApiService
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.IOException

/**
 * Fetches every project the server lists, page by page, for the search screen to filter; it
 * needs nothing of the screen it loads for.
 */
class ProjectsLoader(@Suppress("UNUSED_PARAMETER") activity: SearchActivity) : ObservableOnSubscribe<List<ProjectBean>> {
    override fun subscribe(emitter: ObservableEmitter<List<ProjectBean>>) {
        val api = ApiManager.create(ApiService::class.java)
        val projects = ArrayList<ProjectBean>()
        var page = 0
        do {
            // Pages count from 1. With totalPage 3 the loop fetches pages 1, 2 and 3, and a
            // missing pager stops it after the first page.
            page++
            val response = api.getProjects(page, PAGE_SIZE).blockingFirst()
            val data = response.data
            if (response.code != FResponse.CODE_SUCCESS || data?.projects == null) {
                // A failed or empty page throws, and Observable.create turns the throw into
                // onError. The pages already fetched are dropped.
                throw IOException(response.message)
            }
            projects.addAll(data.projects!!)
        } while (page < (data.pager?.totalPage ?: 0))
        emitter.onNext(projects)
        emitter.onComplete()
    }

    companion object {
        private const val PAGE_SIZE = 100
    }
}
