/*
 * Pairs an integer type with its raw string value.
 */
package com.obsalia.fanhandata.model.entity

data class DataBeanLabel(val type : Int, val raw  : String)
