/*
 * A base for text watchers that only need afterTextChanged: the other two TextWatcher callbacks do
 * nothing, so each subclass writes just that one.
 */
package core.common.app.login;

import android.text.TextWatcher;

/**
 * A field watcher that acts only once the text has changed.
 */
public abstract class AfterTextChangedWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
