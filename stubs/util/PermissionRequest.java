/*
 * Stand-in for an obfuscated name of blankj utilcode's PermissionUtils: permissions(groups) is
 * permission(), start() is request(); Callback is its FullCallback.
 */
package util;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

public final class PermissionRequest {
    private final PermissionUtils request;

    private PermissionRequest(PermissionUtils request) {
        this.request = request;
    }

    public static PermissionRequest permissions(String... groups) {
        return new PermissionRequest(PermissionUtils.permission(groups));
    }

    public PermissionRequest callback(Callback callback) {
        request.callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                callback.onGranted(granted);
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                callback.onDenied(deniedForever, denied);
            }
        });
        return this;
    }

    public void start() {
        request.request();
    }

    public interface Callback {
        void onGranted(List<String> granted);

        void onDenied(List<String> deniedForever, List<String> denied);
    }
}
