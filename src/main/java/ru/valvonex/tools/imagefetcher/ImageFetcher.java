/*
 * Entry point for asynchronous image loads. It answers empty URLs and memory-cache hits at once,
 * on the caller's thread. It lets processing callbacks reuse an already processed bitmap and turns
 * callback-less calls into disk prefetches. Every other callback is handed to EventBus for loading
 * elsewhere.
 */
package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;
import android.text.TextUtils;

import ru.valvonex.tools.EventBus;

public class ImageFetcher {
	private static final Object sInstanceLock = new Object();
	private final ImageCache mImageCache;
	private static volatile ImageFetcher sInstance = null;

	protected ImageFetcher() {
		mImageCache = ImageCache.getInstance();
	}

	public static ImageFetcher getInstance() {
		if (sInstance == null) {
			synchronized (sInstanceLock) {
				if (sInstance == null) {
					sInstance = new ImageFetcher();
				}
			}
		}

		return sInstance;
	}

	/**
	 * Only resets the singleton reference; the next getInstance builds a new fetcher over the same
	 * ImageCache.
	 */
	public void close() {
		sInstance = null;
		Prefetcher.cancelPendingPrefetches();
		BitmapNetLayer.clearPausedTasks();
	}

	public void setIsPaused(final boolean isPaused) {
		BitmapNetLayer.setIsPaused(isPaused);
	}

	public void loadImage(final String imageUrl, final ImageFetcherCallback callback) {
		if (TextUtils.isEmpty(imageUrl)) {
			if (callback != null) {
				callback.onImageLoadingEnded(null, null, false);
			}
			return;
		}
		if (callback != null) {
			// Set before tryLoadProcessedImage, which reads the URL back through getUrl.
			callback.setUrl(imageUrl);
		}
		if (callback instanceof ImageProcessorCallback) {
			if (((ImageProcessorCallback) callback).tryLoadProcessedImage()) {
				return;
			}
		}

		// without a callback the image is only prefetched from disk into memory
		if (callback == null) {
			Prefetcher.tryPrefetchFromDisk(imageUrl);
			return;
		}

		final Bitmap fromMemCache = mImageCache.getBitmapFromMemCache(imageUrl);
		if (fromMemCache != null) {
			callback.onImageLoadingEnded(fromMemCache, imageUrl, true);
		} else {
			EventBus.getInst().sendModelMessage(111111, callback);
		}
	}

}
