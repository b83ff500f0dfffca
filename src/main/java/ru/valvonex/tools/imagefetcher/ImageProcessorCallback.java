/*
 * Callback base that turns each raw bitmap into a processed variant and caches it under the URL
 * plus provideCacheKey, so later loads with the same URL and key skip processing. Processing runs
 * on a fixed pool with one thread per processor core and a priority queue. The result goes to
 * onTaskFinished from that pool thread before it is stored in memory and on disk.
 */
package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ru.valvonex.tools.ComparableRunnable;
import ru.valvonex.tools.NamedThreadFactory;

public abstract class ImageProcessorCallback extends BaseCallback {
	private static final String EXECUTOR_PROCESS_NAME = "process image fetcher tasks executor";
	private static final int AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();
	/**
	 * A PriorityBlockingQueue orders tasks by compareTo, so submitted tasks must be
	 * ComparableRunnable. Core size equals max size, so the pool never grows past the core count.
	 */
	private static final Executor PROCESS_IMAGE_FETCHER_TASKS_EXECUTOR = new ThreadPoolExecutor(AVAILABLE_PROCESSORS, AVAILABLE_PROCESSORS, 0, TimeUnit.MILLISECONDS,
			new PriorityBlockingQueue<Runnable>(), new NamedThreadFactory(EXECUTOR_PROCESS_NAME));

	/**
	 * A bitmap that isBitmapReady accepts is passed on unchanged. Otherwise a processed copy
	 * already in memory wins, and only then is the raw bitmap processed, reported with fromCache
	 * false. A null bitmap ends with onTaskFinished(null, url, fromCache).
	 */
	@Override
	public final void onImageLoadingEnded(final Bitmap bitmap, final String url, final boolean fromCache) {
		if (bitmap != null && isBitmapReady(bitmap)) {
			onTaskFinished(bitmap, url, fromCache);
		} else if (url != null) {
			final String processedImageKey = url + provideCacheKey();
			final Bitmap bmp = ImageCache.getInstance().getBitmapFromMemCache(processedImageKey);
			if (bmp != null) {
				onTaskFinished(bmp, url, fromCache);
			} else {
				if (bitmap != null) {
					PROCESS_IMAGE_FETCHER_TASKS_EXECUTOR.execute(new ComparableRunnable() {
						@Override
						public void run() {
							if (bitmap != null) {
								final Bitmap processedBitmap = processImage(bitmap);
								if (processedBitmap != null) {
									onTaskFinished(processedBitmap, url, false);
									ImageCache imageCache = ImageCache.getInstance();
									imageCache.addBitmapToMemCache(processedImageKey, processedBitmap);
									imageCache.putToDiscCache(processedImageKey, processedBitmap);
								}
							}
						}
					});
				} else {
					onTaskFinished(null, url, fromCache);
				}
			}
		} else {
			onTaskFinished(null, null, fromCache);
		}
	}

	/**
	 * Returns true only for a memory hit; disk copies of processed images are not looked up here.
	 */
	public boolean tryLoadProcessedImage() {
		final String url = getUrl();
		final String processedImageKey = url + provideCacheKey();
		final Bitmap bmp = ImageCache.getInstance().getBitmapFromMemCache(processedImageKey);
		if (bmp != null) {
			onTaskFinished(bmp, url, true);
			return true;
		}
		return false;
	}

	@NonNull
	protected abstract Bitmap processImage(@NonNull Bitmap bitmap);

	public abstract String provideCacheKey();

	public abstract void onTaskFinished(Bitmap bitmap, String imageUrl, boolean fromCache);

	/**
	 * The default of false means every raw bitmap is processed unless a subclass overrides this.
	 */
	protected boolean isBitmapReady(@NonNull Bitmap bitmap) {
		return false;
	}
}
