/*
 * One configured question: an id, a numeric type code, an optional title, labels and max, and a
 * validation rule that the widget factory compares with CHECK_VALID.
 */
package com.obsalia.fanhandata.model.entity

import com.obsalia.fanhandata.model.entity.configure.Label

data class CfgBean(
    val id: Int,
    //1: 单选, 2: 多选, 3: 填空, 4: 滑动条, 5: 下拉选
    val type: Int,
    var title: String?,
    val labels: List<Label>?,
    val max: Int?,
    // 文本校验规则，如 CHECK_VALID
    val valid: String? = null,
) {
    val title1
        get() = title?:""

    /**
     * Null labels give an empty list.
     */
    fun items() = labels?.map { label -> label.name } ?: emptyList()

    companion object {
        const val CHECK_VALID = "unique"
    }
}
