/*
 * Holds paging counts: current page, page size, total pages and total rows.
 */
package com.obsalia.fanhandata.model.entity

data class PagerBean(
    var page: Int,
    var pageSize: Int,
    var totalPage: Int,
    var totalRow: Int
)
