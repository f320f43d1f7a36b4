package com.obsalia.fanhandata.model.entity

/**
 * 选项类型
 */
const val TYPE_QUESTION = 0 //不可选 占位

const val TYPE_SINGLE = 1 //单选

const val TYPE_AUDIO = 2  //录音

const val TYPE_VIDEO = 3  //视频

/**
 * Codes repeat between groups (TYPE_MUL and TYPE_AUDIO are both 2), so a when cannot tell them
 * apart.
 */
const val TYPE_MUL = 2  //多选

const val TYPE_IMAGE = 1 //照片

const val TYPE_SIGNATURE = 5 //签名

const val TYPE_TEXT = 3  //文本

const val TYPE_SLIDE= 4       //滑条

const val TYPE_DROP_DOWN=5    //下拉选择单选

const val TYPE_CALL_RECORD=4  //通话录音

const val TYPE_LABLE_VOICE =6 //标签录音
