package com.obsalia.fanhandata.model.entity

// 请求提现参数
data class WithDrawRequest ( val account: String,
                             val name : String,
                             val points : Long,
                             val tax: Long)
