/*
 * Both methods take no arguments, so an implementer tells the events apart only by which one is
 * called.
 */
package audio;

/**
 * What AudioPlayer tells its owner: the queued audio has all been played, or playing resumed.
 */
public interface AudioCallback {
    void onDrained();

    void onResume();
}
