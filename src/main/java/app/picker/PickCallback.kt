/*
 * An implementation receives either the picked file's path through onSuccess or a message through
 * onError.
 */
package app.picker

/**
 * The answer of a picture or video request: the picked file's path, or why there is none.
 */
interface PickCallback {
    fun onSuccess(filePath: String)

    fun onError(message: String)
}
