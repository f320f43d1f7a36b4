/*
 * SKU configuration pairing its items with the index combinations listed in combines.
 */
package com.obsalia.fanhandata.model.entity

data class SkuCfg(
    val combines: List<String>,// sku 下标的组合集合
    val items: List<SkuItem>
)
