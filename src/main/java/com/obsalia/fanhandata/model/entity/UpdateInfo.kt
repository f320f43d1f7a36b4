/*
 * Describes an available app update and compares dotted numeric version strings with the current
 * version: newVersion decides whether an update exists, and minVersion decides whether it is
 * forced.
 */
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
        val checkVersionArray = newVersion.split(".")
        val currentVersionArray = currentVersion.split(".")
        // A missing segment counts as 0: "2.0" beats "1.9.9", and "1.2.0" equals "1.2".
        for (index in 0 until maxOf(checkVersionArray.size, currentVersionArray.size)) {
            // A segment that is not a plain integer, such as "1.2-beta", ends the comparison with
            // false, so no update is reported.
            val check = checkVersionArray.getOrElse(index) { "0" }.toIntOrNull() ?: return false
            val current = currentVersionArray.getOrElse(index) { "0" }.toIntOrNull() ?: return false
            if (check != current) {
                return check > current
            }
        }

        // Versions that are equal in every segment are not newer.
        return false
    }

    /**
     * 检查是否强制更新
     */
    fun checkMustUpdate(currentVersion: String): Boolean {
        val checkVersionArray = minVersion.split(".")
        val currentVersionArray = currentVersion.split(".")
        // This is the same segment walk as checkNeedUpdate, but against minVersion: current 1.4
        // with minVersion 1.5 gives true at the second segment.
        for (index in 0 until maxOf(checkVersionArray.size, currentVersionArray.size)) {
            val check = checkVersionArray.getOrElse(index) { "0" }.toIntOrNull() ?: return false
            val current = currentVersionArray.getOrElse(index) { "0" }.toIntOrNull() ?: return false
            if (check != current) {
                return check > current
            }
        }

        return false
    }
}
