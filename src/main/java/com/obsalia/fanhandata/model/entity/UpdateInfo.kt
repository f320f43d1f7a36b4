package com.obsalia.fanhandata.model.entity

data class UpdateInfo(
    val apkURL: String,
    val newMD5: String,
    val newVersion: String,
    val minVersion: String,
    val newSize: String,
    val updateLog: String
) {
    /**
     * 检查是否有新版本
     */
    fun checkNeedUpdate(currentVersion: String): Boolean {
        // Versions are compared segment by segment as integers, so "1.10" is newer than "1.9".
        val checkVersionArray = newVersion.split(".")
        val currentVersionArray = currentVersion.split(".")
        // A version with more segments counts as newer: "1.2.1" beats "1.2", but "1.2" does not
        // beat "1.10.0".
        if (checkVersionArray.size != currentVersionArray.size) {
            return checkVersionArray.size > currentVersionArray.size
        }

        for (index in checkVersionArray.indices) {
            // A non-numeric segment in either version means no update. Equal versions also return
            // false.
            val check = checkVersionArray[index].toIntOrNull() ?: return false
            val current = currentVersionArray[index].toIntOrNull() ?: return false
            if (check != current) {
                return check > current
            }
        }

        return false
    }

    /**
     * 检查是否强制更新
     */
    fun checkMustUpdate(currentVersion: String): Boolean {
        // Same rule as checkNeedUpdate, applied to minVersion: an update is forced when the
        // current version is below it.
        val checkVersionArray = minVersion.split(".")
        val currentVersionArray = currentVersion.split(".")
        if (checkVersionArray.size != currentVersionArray.size) {
            return checkVersionArray.size > currentVersionArray.size
        }

        for (index in checkVersionArray.indices) {
            val check = checkVersionArray[index].toIntOrNull() ?: return false
            val current = currentVersionArray[index].toIntOrNull() ?: return false
            if (check != current) {
                return check > current
            }
        }

        return false
    }
}
