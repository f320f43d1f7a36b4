/*
 * Lets a fragment pick one image or one video, from the camera or the gallery, and reports a file
 * path or an error string through a PickCallback. Each request first asks for camera and storage
 * permission. Only after permission is granted does it build a PictureSelector with the shared
 * image engine, no preview and single selection. The first returned LocalMedia is reduced to its
 * first non-empty path field and passed to onSuccess. Empty results, empty paths and refused
 * permission go to onError, and cancelling the picker calls neither callback method.
 */
package app.picker

import util.AppLog
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.PermissionUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import json.JsonHelper

/**
 * 图片、视频选择
 */
class PictureHelper {

    /**
     * Holds no state; every call builds its own permission request and selector, so callers need
     * no instance or setup.
     */
    companion object {

        /**
         * A source of 2 opens the camera, and any other value, such as 1, opens the gallery. The
         * callback fires at most once per request, and not at all on cancel.
         */
        fun requestImage(fragment: Fragment, source: Int, callback: PickCallback) {
            PermissionUtils.permission("CAMERA", "STORAGE")
                .callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(granted: List<String>) {
                        // 2: camera, otherwise gallery
                        val pictureSelector = if (source == 2)
                            PictureSelector.create(fragment).openCamera(PictureMimeType.ofImage())
                        else
                            PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage())
                        pictureSelector
                            .imageEngine(ImageEngineProvider.engine())
                            .isPreviewImage(false)
                            .selectionMode(PictureConfig.SINGLE)
                            .forResult(object : OnResultCallbackListener<LocalMedia> {
                                override fun onResult(result: MutableList<LocalMedia>) {
                                    // An empty selection is reported with the literal message
                                    // "null", the same text used below for a missing path.
                                    if (result.isEmpty()) {
                                        callback.onError("null")
                                    } else {
                                        val media = result[0]
                                        AppLog.log("media: ${JsonHelper.gson().toJson(media)}")
                                        // Paths are tried in the order androidQToPath,
                                        // originalPath, realPath, path. For example, an empty
                                        // androidQToPath with a set originalPath yields
                                        // originalPath even if realPath is also set.
                                        val filePath = if (!media.androidQToPath.isNullOrEmpty()) {
                                            media.androidQToPath
                                        } else if (!media.originalPath.isNullOrEmpty()) {
                                            media.originalPath
                                        } else if (!media.realPath.isNullOrEmpty()) {
                                            media.realPath
                                        } else {
                                            media.path
                                        }
                                        if (filePath.isNullOrEmpty()) {
                                            callback.onError("null")
                                        } else {
                                            callback.onSuccess(filePath)
                                        }
                                    }
                                }

                                // Cancel is swallowed, so the caller gets neither onSuccess nor
                                // onError and must not wait for one.
                                override fun onCancel() {
                                }

                            })
                    }

                    // Any denied permission, forever or not, ends the request with "permission
                    // denied", and the picker never opens.
                    override fun onDenied(deniedForever: List<String>, denied: List<String>) {
                        callback.onError("permission denied")
                    }

                })
                .request()
        }

        /**
         * Follows the same flow as requestImage but for video: a source of 5 means camera, and any
         * other value means gallery. It also sets recording length, quality and direct return on
         * the selector.
         */
        fun requestVideo(fragment: Fragment, source: Int, callback: PickCallback) {
            PermissionUtils.permission("CAMERA", "STORAGE")
                .callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(granted: List<String>) {
                        // 5: camera, otherwise gallery
                        val pictureSelector = if (source == 5)
                            PictureSelector.create(fragment).openCamera(PictureMimeType.ofVideo())
                        else
                            PictureSelector.create(fragment).openGallery(PictureMimeType.ofVideo())
                        pictureSelector
                            .imageEngine(ImageEngineProvider.engine())
                            .isPreviewImage(false)
                            .selectionMode(PictureConfig.SINGLE)
                            .recordVideoSecond(6000_000)
                            .videoQuality(1)
                            .isSingleDirectReturn(true)
                            .forResult(object : OnResultCallbackListener<LocalMedia> {
                                override fun onResult(result: MutableList<LocalMedia>) {
                                    // An empty selection reports an empty message here, unlike the
                                    // "null" text in requestImage.
                                    if (result.isEmpty()) {
                                        callback.onError("")
                                    } else {
                                        val media = result[0]
                                        AppLog.log(media)
                                        // Only androidQToPath, then realPath, are tried;
                                        // originalPath and path are never consulted for video.
                                        val filePath = if (!media.androidQToPath.isNullOrEmpty()) {
                                            media.androidQToPath
                                        } else {
                                            media.realPath
                                        }
                                        if (filePath.isNullOrEmpty()) {
                                            callback.onError("null")
                                        } else {
                                            callback.onSuccess(filePath)
                                        }
                                    }
                                }

                                override fun onCancel() {
                                }

                            })
                    }

                    override fun onDenied(deniedForever: List<String>, denied: List<String>) {
                        callback.onError("permission denied")
                    }

                })
                .request()
        }
    }

}
