/*
 * Loads bitmaps from the disk cache into the memory cache on one background thread.
 * PREFETCHING_TASKS maps each URL to its queued task, so a repeat request replaces the pending
 * task instead of queuing a duplicate. Each task drops its own map entry when it starts.
 */
package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ru.valvonex.tools.ComparableRunnable;
import ru.valvonex.tools.NamedThreadFactory;

public class Prefetcher {
	private static final Executor PREFETCH_EXECUTOR = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
			new PriorityBlockingQueue<Runnable>(), new NamedThreadFactory("prefetcher executor"));
	private static final Map<String, Runnable> PREFETCHING_TASKS = new HashMap<>();

	/**
	 * Empties the queue but leaves PREFETCHING_TASKS entries in place; a later request for such a
	 * URL just removes a task that is no longer queued.
	 */
	public static void cancelPendingPrefetches() {
		((ThreadPoolExecutor) PREFETCH_EXECUTOR).getQueue().clear();
	}

	public static void tryPrefetchFromDisk(final String key) {
		if (key != null && ImageCache.getInstance().getBitmapFromMemCache(key) == null) {
			// Removing the earlier task and queuing the new one under the same lock keeps at most
			// one pending task per URL.
			synchronized (PREFETCHING_TASKS) {
				((ThreadPoolExecutor) PREFETCH_EXECUTOR).remove(PREFETCHING_TASKS.remove(key));
				final PrefetchRunnable task = new PrefetchRunnable(key);
				PREFETCHING_TASKS.put(key, task);
				PREFETCH_EXECUTOR.execute(task);
			}
		}
	}

	public static class PrefetchRunnable extends ComparableRunnable<PrefetchRunnable> {
		private final String mUrl;

		public PrefetchRunnable(String url) {
			mUrl = url;
		}

		@Override
		public void run() {
			synchronized (PREFETCHING_TASKS) {
				PREFETCHING_TASKS.remove(mUrl);
			}
			// Re-checked because the image may have reached memory while the task waited.
			if (ImageCache.getInstance().getBitmapFromMemCache(mUrl) == null) {
				final Bitmap bitmap = ImageCache.getInstance().getFromDiscCache(mUrl);
				if (bitmap != null) {
					ImageCache.getInstance().addBitmapToMemCache(mUrl, bitmap);
				}
			}
		}
	}
}
