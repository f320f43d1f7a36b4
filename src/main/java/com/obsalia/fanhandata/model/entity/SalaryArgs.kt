/*
 * Holds the arguments for a salary query: a time value, an income type and a mutable list of
 * status codes.
 */
package com.obsalia.fanhandata.model.entity

data class SalaryArgs(
    val gettime: Int, //薪资时间
    val salarytype: Int, //收入类型
    val status: MutableList<Int>
)
