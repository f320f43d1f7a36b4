/*
 * Carries a question configuration response and fills numbered placeholders in data names and
 * itemQues titles from caller arguments; both update methods change those fields in place.
 */
package com.obsalia.fanhandata.model.entity

data class QuestionCfgResponse(
    val code:Int,
    val message:String,
    val SopType:Int,
    val tuflag:Int,
    val templet:Int,
    val request:String?,
    var data:List<DataBean>?,
    val wholeQues:List<CfgBean>?,
    val itemQues: List<CfgBean>?,
    val Restrictions:Restrictions?,
    val vflag:Int?,
    val vQues:List<VCfgBean>?,

    val ttsOpen:Boolean?,
    val ttsVoice:String?,
    val ttsSpeechRate:Number?
) {
    fun updateDataBean(qargs: List<String>?){
        // Null or empty arguments leave every name unchanged.
        qargs?.takeIf { it.isNotEmpty() }?.let { targetParamBox ->
            data?.forEach { dataBean ->
                var index = 0
                // Argument i replaces %%i%%, so with arguments ["A","B"], "%%0%% or %%1%%" becomes
                // "A or B"; the index restarts for each bean.
                targetParamBox.forEach {
                    dataBean.name = dataBean.name?.replace("%%${index++}%%",it)
                }
            }
        }
    }

    fun updateItemQues(qargs: List<String>?){
        qargs?.takeIf { it.isNotEmpty() }?.let { targetParamBox ->
            itemQues?.forEach { cfgBean ->
                var index = 0
                targetParamBox.forEach {
                    cfgBean.title = cfgBean.title?.replace("%%${index++}%%",it)
                }
            }
        }
    }
}
