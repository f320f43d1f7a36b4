package com.obsalia.fanhandata.model.entity

/**
 * Error is 3, after finished, so a larger value doesn't mean further progress.
 */
const val NOT_SUBMIT = 0 //未提交
const val ON_SUBMIT = 1 // 已提交，但未完成后台处理
const val FINISH_SUBMIT = 2 // 后台处理完成
const val SUBMIT_ERROR = 3 // 后台处理错误
