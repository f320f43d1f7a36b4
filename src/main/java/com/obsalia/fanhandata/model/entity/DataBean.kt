/*
 * Data entry with type, name and sample; required defaults to true.
 */
package com.obsalia.fanhandata.model.entity

data class DataBean(var type: Int, var name: String?, val sample: String?, var required : Boolean = true)
