/*
 * When run, for instance after being posted to a handler, it sets the given menu item enabled
 * again.
 */
package d.j.a.e;

import android.view.MenuItem;

/**
 * Turns a menu item back on.
 */
public final class ReenableItemRunnable implements Runnable {
    private final MenuItem item;

    public ReenableItemRunnable(MenuItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.setEnabled(true);
    }
}
