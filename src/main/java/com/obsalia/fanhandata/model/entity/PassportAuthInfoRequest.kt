/*
 * Holds passport front, passport number, real name and type as mutable strings.
 */
package com.obsalia.fanhandata.model.entity

data class PassportAuthInfoRequest (
    var PassportFront: String = "",
    var PassportNum: String = "",
    var realName: String = "",
    var realType: String = ""
)
