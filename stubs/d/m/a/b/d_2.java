/*
 * Stand-in for an obfuscated name of LoadSir's LoadService (here the replacement in
 * com/kingja/loadsir, wrapped: its constructor is the library's own).
 */
package d.m.a.b;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;

public final class d_2 {
    private final LoadService service;

    d_2(LoadService service) {
        this.service = service;
    }

    public void showCallback(Class<? extends Callback> callback) {
        service.showCallback(callback);
    }
}
