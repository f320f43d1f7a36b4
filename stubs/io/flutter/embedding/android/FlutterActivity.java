/*
 * Plain stand-in for the Flutter engine's host activity: the engine is a host program this machine
 * lacks. As the real one does, onCreate creates the engine and hands it to
 * configureFlutterEngine(engine) for the app to register its plugins and channels on; no Dart UI
 * runs.
 */
package io.flutter.embedding.android;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends ComponentActivity {
    private FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine();
        configureFlutterEngine(engine);
    }

    /** Configures the engine, once it exists. */
    public void configureFlutterEngine(FlutterEngine engine) {
    }

    public FlutterEngine getFlutterEngine() {
        return engine;
    }
}
