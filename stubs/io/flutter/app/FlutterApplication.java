/*
 * Plain stand-in for the Flutter engine's application base: the engine is a host program this
 * machine lacks, so there is nothing to load before the app's own onCreate.
 */
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
