/*
 * Request body that pairs a list of SKU ids with a uuid.
 */
package com.obsalia.fanhandata.model.entity

data class CheckSkuRequest(
    val skuIDs: List<Int>,
    val uuid: String,
)
