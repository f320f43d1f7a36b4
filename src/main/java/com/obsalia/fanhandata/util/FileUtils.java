/*
 * Each helper forwards unchanged to blankj's utilcode FileUtils, with deleteFile going to its
 * delete. Their results and their handling of null paths are therefore blankj's.
 */
package com.obsalia.fanhandata.util;

import java.io.File;

/**
 * The app's file helpers, handed on to blankj's FileUtils.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** The file at the path, or null for a blank path. */
    public static File getFileByPath(String path) {
        return com.blankj.utilcode.util.FileUtils.getFileByPath(path);
    }

    /** Makes the folder unless it exists; false when that fails or a file stands there. */
    public static boolean createOrExistsDir(File dir) {
        return com.blankj.utilcode.util.FileUtils.createOrExistsDir(dir);
    }

    /** Deletes the file or folder at the path; true when nothing is left there. */
    public static boolean deleteFile(String path) {
        return com.blankj.utilcode.util.FileUtils.delete(path);
    }
}
