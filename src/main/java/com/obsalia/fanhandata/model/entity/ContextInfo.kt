/*
 * Holds the preceding and following labels plus an optional comment, all nullable.
 */
package com.obsalia.fanhandata.model.entity

data class ContextInfo(val prevs: List<DataBeanLabel>?, val nexts: List<DataBeanLabel>?, val comment : String?)
