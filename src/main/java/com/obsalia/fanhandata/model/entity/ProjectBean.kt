/*
 * Project record mapped with Gson, where the JSON key abstract fills abstractX. The companion
 * groups integer codes for project type, status, SOP type, app project category, data type and
 * permission.
 */
package com.obsalia.fanhandata.model.entity

import com.google.gson.annotations.SerializedName

data class ProjectBean(var id: String
                       ,var name: String,
                       @SerializedName("abstract")
                       var abstractX: String?,
                       var description: String?,
                       var sopType:Int?,
                       var flag: Int,
                       var type: Int,
                       var cover: String?,
                       var price: Number?,
                       var startTime: Int?,
                       var status: Int?,
                       var puflag:Int?,
                       var profile: TaskProfile?,
                       var skills: List<Skill>?,
                       var userskills: List<UserSkill>?,
                       var pustep:Int?,
                       var maxLayer:Int?, //最大标注层数
                       var permission: Int?,
                       var pictures: List<String>? = null // the addresses of the pictures the detail shows
) {
    companion object{
        const val typeAll = 0
        const val typeLabel = 1
        const val typeCollect = 2

        const val statusGoing = 1

        /**
         * sopTypeCollectMin and sopTypeCollectMax bound the collect SOP range 5000 to 5999. Every
         * named collect code, 5004 through 5011, lies inside it.
         */
        const val sopTypeCollectMin = 5000
        //全部采集
        const val sopTypeCollectCom = 5004
        //文本采集
        const val sopTypeCollectText = 5005
        //图片采集
        const val sopTypeCollectImg = 5006

        /**
         * Audio collection code.
         */
        const val sopTypeCollectAudio = 5007

        //视频采集
        const val sopTypeCollectVideo = 5008

        //手机录制
        const val sopTypeCollectPhoneWavRecord = 5009
        //音频转写
        const val sopTypeCollectAudioTransfer = 5010
        //新手音频采集
        const val sopTypeCollectNewbie = 5011

        const val sopTypeCollectMax = 5999



        /**
         * App project categories are numbered 0 to 7, starting with All at 0.
         */
        const val appProjectTypeAll = 0
        const val appProjectTypeText = 1
        const val appProjectTypeAudio = 2
        const val appProjectTypeImage = 3
        const val appProjectTypeVideo = 4
        const val appProjectTypeTransfer = 5
        const val appProjectTypeUnion = 6
        const val appProjectTypeNewbie = 7


        /**
         * Data type codes run 0 to 4 in a different order from the app categories; for example,
         * audio is 1 here but 2 above.
         */
        const val dataTypeAll = 0
        const val dataTypeAudio = 1
        const val dataTypeImg = 2
        const val dataTypeText = 3
        const val dataTypeVideo = 4

        const val permissionAll = 0
        const val permissionHas = 1
        const val permissionNone = 2
    }
}
