/*
 * Stores one CollectBean as a Gson JSON text file, reading it back or replacing the whole file.
 */
package app.picker

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.obsalia.fanhandata.model.entity.CollectBean
import java.io.File
import java.io.FileNotFoundException
import json.JsonHelper

class CollectFileStore {

    @Throws(FileNotFoundException::class)
    fun readCollect(filePath: String): CollectBean? {
        val fp = File(filePath)
        // A missing file yields null instead of an exception, so null means nothing has been saved
        // yet.
        if (!fp.exists()) {
            return null
        }
        val content = fp.readText()
        // Unparseable JSON is printed and also becomes null; errors thrown by readText are not
        // caught here.
        return try {
            JsonHelper.gson().fromJson(content, CollectBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun saveCollect(filePath: String, collectBean: CollectBean) {
        // 先删除，再写入
        FileUtils.delete(filePath)
        // 写入
        FileIOUtils.writeFileFromString(filePath, JsonHelper.gson().toJson(collectBean))
    }

}
