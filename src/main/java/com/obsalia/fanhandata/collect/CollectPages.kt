/*
 * Lets a page fragment work against either screen's view model. The page reads the page list and
 * the answer holders, and calls refreshSubmitState after it changes an answer.
 */
package com.obsalia.fanhandata.collect

import androidx.lifecycle.LiveData
import com.obsalia.fanhandata.model.bean.UploadResultItemTemp
import com.obsalia.fanhandata.model.bean.UploadResultQuestionTemp
import com.obsalia.fanhandata.model.bean.collection.CollectionFragmentBean

/**
 * What a page (CollectPageFragment) reads and tells of the run it shows: the pages, the answers on
 * the whole task (page 0) and on each item, and that a page changed. The collect screen's and the
 * revise screen's view models both hold a run.
 */
interface CollectPages {
    val fragmentBeans: LiveData<List<CollectionFragmentBean>>
    /**
     * Both answer holders may be null, so a page has to check before it writes to them.
     */
    val questionTemp: UploadResultQuestionTemp?
    val itemTemps: List<UploadResultItemTemp>?

    fun refreshSubmitState()
}
