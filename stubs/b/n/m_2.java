/*
 * Stand-in for an obfuscated name of androidx.lifecycle.LifecycleObserver.
 */
package b.n;

import androidx.lifecycle.LifecycleObserver;

public interface m_2 extends LifecycleObserver {
}
