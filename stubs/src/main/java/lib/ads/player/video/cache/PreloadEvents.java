/* Stand-in for the ad SDK's video player (lib.ads.player.video.cache): told when a url's preload is done. */
package lib.ads.player.video.cache;

public interface PreloadEvents {
    interface OnCompleteListener {
        void onComplete(String url, long preloadedSize);
    }
}
