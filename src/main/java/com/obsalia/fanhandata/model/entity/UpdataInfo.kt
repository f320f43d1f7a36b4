package com.obsalia.fanhandata.model.entity

data class UpdataInfo(
    val apkFileUrl: String,
    val newMd5: String,
    val newVersion: String,
    val latestVailableVersion: String,
    val targetSize: String,
    val updateLog: String

){
    /**
     * 判断是否需要强制更新
     */
    fun checkMustUpdate(currentVersion: String):Boolean{
        // Versions compare segment by segment, as UpdateInfo does: "1.10" is above "1.9".
        return asUpdateInfo().checkMustUpdate(currentVersion)
    }

    /**
     * 判断是否需要提示更新
     */
    fun checkNeedUpdate(currentVersion: String):Boolean{
        // Same rule as checkMustUpdate, but against newVersion.
        return asUpdateInfo().checkNeedUpdate(currentVersion)
    }

    // The same fields as UpdateInfo's; latestVailableVersion is its minVersion.
    private fun asUpdateInfo() = UpdateInfo(apkFileUrl, newMd5, newVersion, latestVailableVersion, targetSize, updateLog)
}
