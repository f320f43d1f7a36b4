/*
 * Stand-in for an obfuscated name of blankj utilcode's FileUtils: c(path) is getFileByPath, the
 * file at that path, or null for a blank path.
 */
package d.f.a.a;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public final class c_2 {
    private c_2() {
    }

    public static File c(String path) {
        return FileUtils.getFileByPath(path);
    }
}
