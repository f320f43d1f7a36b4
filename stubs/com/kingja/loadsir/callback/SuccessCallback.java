/*
 * Small working replacement for LoadSir (com.kingja.loadsir, not served): the state in which the
 * target's own content shows.
 */
package com.kingja.loadsir.callback;

public class SuccessCallback extends Callback {
    @Override
    protected int onCreateView() {
        return 0;
    }
}
