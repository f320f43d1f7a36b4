/*
 * Plain stand-in for the Flutter engine's application base (obfuscated ma.a): the engine is a host
 * program this machine lacks, so there is nothing to load before the app's own onCreate.
 */
package ma;

import android.app.Application;

public class a extends Application {
}
