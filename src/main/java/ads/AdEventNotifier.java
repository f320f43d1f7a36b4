/*
 * Groups static entry points that each take an ads loader event listener, together with a load
 * error and its data spec or a new ad playback state where one applies, so that click, tap, state
 * and error events share one place.
 */
package ads;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;

public final class AdEventNotifier {

  public static void notifyAdClicked(AdsLoader.EventListener eventListener) {
  }

  public static void notifyAdTapped(AdsLoader.EventListener eventListener) {
  }

  public static void notifyAdPlaybackState(AdsLoader.EventListener eventListener,
      AdPlaybackState adPlaybackState) {
  }

  public static void notifyAdLoadError(AdsLoader.EventListener eventListener,
      AdsMediaSource.AdLoadException error, DataSpec dataSpec) {
  }
}
