/*
 * Plain stand-in for the Flutter engine's host activity (obfuscated na.n_2): the engine is a host
 * program this machine lacks. As the real one does, onCreate creates the engine and hands it to
 * f(engine) for the app to register its plugins and channels on; no Dart UI runs.
 */
package na;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import oa.b;

public class n_2 extends ComponentActivity {
    private b engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new b();
        f(engine);
    }

    /** Configures the engine, once it exists. */
    public void f(b engine) {
    }

    public b getFlutterEngine() {
        return engine;
    }
}
