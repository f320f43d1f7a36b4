/*
 * Holds one SKU entry: its combine key and name, skuID and stock count.
 */
package com.obsalia.fanhandata.model.entity

data class SkuItem(val combine: String, val combineName: String, val skuID: Int, val stock: Int)
