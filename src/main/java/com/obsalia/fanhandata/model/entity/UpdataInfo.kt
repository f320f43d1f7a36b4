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
        // Versions compare as floats: "1.10" becomes 1.1, below "1.9"; "1.2.3" won't parse, giving
        // false.
        val remoteVersion = latestVailableVersion.toFloatOrNull()
        val localVersion = currentVersion.toFloatOrNull()
        return remoteVersion != null && localVersion != null && remoteVersion > localVersion
    }

    /**
     * 判断是否需要提示更新
     */
    fun checkNeedUpdate(currentVersion: String):Boolean{
        // Same float rule as checkMustUpdate, but against newVersion.
        val remoteVersion = newVersion.toFloatOrNull()
        val localVersion = currentVersion.toFloatOrNull()
        return remoteVersion != null && localVersion != null && remoteVersion > localVersion
    }
}
