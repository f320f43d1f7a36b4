package com.obsalia.fanhandata.model.entity

//身份认证基本信息
data class IDCardAuthInfoRequest(
    var idCardBack: String = "",
    var idCardFront: String = "",
    var idCardHold: String = "nophoto",
    var idCardNum: String = "",
    var realName: String = "",
    var realType: String = ""
)
