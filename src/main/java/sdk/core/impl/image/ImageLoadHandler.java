/*
 * Adapts image loader events to an ImageCallback for one url. A successful response passes its
 * result to the callback, and a failure reaches the callback as onFailure with no detail.
 */
package sdk.core.impl.image;

import sdk.core.media.loader.ImageLoader;
import sdk.core.media.result.ImageResult;
import sdk.core.callback.image.ImageCallback;

import android.graphics.Bitmap;

public final class ImageLoadHandler implements ImageLoader.ImageLoadListener {

    private ImageCallback callback;

    private ImageLoaderImpl imageLoader;

    private String url;

    public ImageLoadHandler(ImageLoaderImpl imageLoader, ImageCallback callback, String url) {
        this.imageLoader = imageLoader;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onSuccess(ImageLoader.ImageResponse imageResponse) {
        // An exception from getResult or from the callback's own onSuccess becomes onFailure, so a
        // callback that throws can see both calls.
        try {

            if (callback != null) {
                callback.onSuccess(imageResponse.getResult());
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    @Override
    public void onFailure(ImageResult<Bitmap> result) {
        // With a null callback, the failure is dropped silently.
        if (callback != null) {
            Exception exception = new Exception("fail to load image +" + url);
            callback.onFailure();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResourceReady(ImageResult<Bitmap> result) {

    }
}
