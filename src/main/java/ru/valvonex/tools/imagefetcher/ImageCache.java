/*
 * Two-level bitmap cache shared as one lazily built instance: an in-memory LRU keyed by the
 * caller's string, and a directory of PNG files named by an MD5 of that string. Disk writes run on
 * a cached thread pool, and each write adds the file's length to a running byte total guarded by
 * mSizeLock, trimming the directory once the total passes 200 MB. Disk reads check the file's age
 * against a 30-day limit unless offline mode is set. A synchronized set short-cuts existence
 * checks and is emptied on bulk deletes.
 */
package ru.valvonex.tools.imagefetcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.collection.LruCache;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ru.valvonex.tools.EventBus;

public class ImageCache {

	private static final Executor DISC_CACHE_SAVER_EXECUTOR = Executors.newCachedThreadPool();
	private static final Object INSTANCE_LOCK = new Object();

	private static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
	private static final int DEFAULT_COMPRESS_QUALITY = 70;
	/**
	 * Consulted by existsInDiskCache before touching the file system. It receives URLs from
	 * existsInDiskCache and full file paths from saveToSD, and is emptied whenever files are
	 * removed in bulk.
	 */
	private static final Collection<String> DISC_CACHE_MAP = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * Fraction of Runtime.maxMemory given to the memory LRU; with a 256 MB heap the limit is about
	 * 26.8 million bytes.
	 */
	private static final float DEFAULT_MEM_CACHE_PERCENT = 0.1f;//of total
	private static final long DISK_CACHE_TIME = 1000L * 60 * 60 * 24 * 30;//30 days
	private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 200;//200 mb
	private static volatile ImageCache sInstance = null;
	private final LruCache<String,Bitmap> mMemoryCache;
	private final String mCachePath;
	/**
	 * Running byte total of the cache directory, seeded by getCacheSize in the constructor and
	 * updated under mSizeLock by saves and deletions.
	 */
	private volatile long mCurrentCacheSize;
	private boolean mIsOfflineMode = false;

	private final Object mSizeLock = new Object();

	private ImageCache() {
		final int memCacheSize = Math.round(DEFAULT_MEM_CACHE_PERCENT * Runtime.getRuntime().maxMemory());
		mMemoryCache = new BitmapLruCache(memCacheSize);
		mCachePath = getDiskCacheDir(EventBus.getInst().getApplicationContext(), "imgcache").getAbsolutePath() + File.separator;
		// Must come after mCachePath is set, since getCacheSize lists that directory.
		mCurrentCacheSize = getCacheSize();
	}


	/**
	 * Double-checked locking: sInstance is volatile, so a thread that sees it non-null also sees
	 * the finished constructor. The first call needs EventBus to already hold an application
	 * context.
	 */
	public static ImageCache getInstance() {
		if (sInstance == null) {
			synchronized (INSTANCE_LOCK) {
				if (sInstance == null) {
					sInstance = new ImageCache();
				}
			}
		}
		return sInstance;
	}

	/**
	 * When true, cacheTimeExpired never reports a file as stale, so getFromDiscCache keeps serving
	 * files older than 30 days.
	 */
	public void setOfflineMode(boolean onCache) {
		mIsOfflineMode = onCache;
	}


	/**
	 * Get a usable cache directory (internal cache dir if available, files dir otherwise).
	 *
	 * @param context The context to use
	 * @param uniqueName A unique directory name to append to the cache dir
	 * @return The cache directory
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		// Falls back to the files directory when getCacheDir returns null. The directory is
		// created if missing, and a failed mkdirs is not reported.
		String res = context.getCacheDir() == null ? null : context.getCacheDir().getPath();
		if (res == null) {
			res = context.getFilesDir().getPath();
		}
		final File file = new File(res + File.separator + uniqueName + File.separator);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}


	//*********************************MEMORY CACHE*******************************


	public static int getBitmapSize(Bitmap bitmap) {
		// Bytes in the pixel buffer; for example, a 100x100 ARGB_8888 bitmap has 400-byte rows,
		// giving 40000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	public void addBitmapToMemCache(String key, Bitmap bitmap) {
		if (key == null || bitmap == null) {
			return;
		}
		if (mMemoryCache != null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public Bitmap getBitmapFromMemCache(String key) {

		Bitmap res = null;
		if (mMemoryCache != null) {
			res = mMemoryCache.get(key);
		}
		return res;
	}


	public void clearCache() {
		clearMemCache();
		clearDiscCache();
	}

	public void clearMemCache() {
		if (mMemoryCache != null) {
			mMemoryCache.evictAll();
		}
	}


	//****************************DISC CACHE************************************

	private String hashKeyForDisk(String key) {
		// Returns a full file path rather than a bare key: the cache dir, then 32 hex digits of
		// the MD5 of the key's default-charset bytes (or the decimal String.hashCode if MD5 is
		// unavailable), then ".PNG" from the enum name.
		StringBuilder builder = new StringBuilder(mCachePath);
		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(key.getBytes());
			final byte[] digestArray = digest.digest();
			builder.append(bytesToHexString(digestArray));
		} catch (NoSuchAlgorithmException e) {
			builder.append(String.valueOf(key.hashCode()));
		}
		return builder.append(".").append(DEFAULT_COMPRESS_FORMAT).toString();
	}

	/**
	 * save image to disk cache asynchronously
	 *
	 * @param url url of the image
	 * @param bitmap image to save
	 */
	public void putToDiscCache(final String url, final Bitmap bitmap) {
		if (url == null || bitmap == null) {
			return;
		}

		// Hashing and writing both happen on the pool thread, so the caller returns before the
		// file exists and never learns whether the save succeeded.
		DISC_CACHE_SAVER_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final String key = hashKeyForDisk(url);
				saveToSD(key, bitmap);
			}
		});
	}

	/**
	 * getting image from disk cache or null
	 *
	 * @param url url to getting image
	 * @return bitmap
	 */
	public Bitmap getFromDiscCache(String url) {

		final String key = hashKeyForDisk(url);
		// Expired files are deleted on read and reported as missing.
		if (cacheTimeExpired(key)) {
			deleteFromSD(key);
			DISC_CACHE_MAP.remove(url);
		} else if (new File(key).exists()) {
			// On OutOfMemoryError the memory LRU is emptied and the decode is retried once; a
			// second error propagates to the caller.
			try {
				return loadBitmap(key);
			} catch (OutOfMemoryError e) {
				ImageCache.getInstance().clearMemCache();
				return loadBitmap(key);
			}
		}
		return null;
	}

	private static Bitmap loadBitmap(final String filename) {
		return BitmapFactory.decodeFile(filename, ImageUtils.sBitmapOptions);
	}

	/**
	 * save bitmap to disk cache
	 */
	private boolean saveToSD(String filename, Bitmap data) {
		if (mCachePath != null) {
			try {
				final File f = new File(filename);
				// createNewFile leaves an existing file in place and FileOutputStream truncates
				// it, so saving an existing key overwrites the file.
				f.createNewFile();
				final FileOutputStream fo = new FileOutputStream(f);

				try {
					data.compress(DEFAULT_COMPRESS_FORMAT, DEFAULT_COMPRESS_QUALITY, fo);
				} finally {
					fo.close();
				}
				DISC_CACHE_MAP.add(filename);
				synchronized (mSizeLock) {
					mCurrentCacheSize += f.length();
					// The length is read after the stream is closed, so the compressed size is
					// what gets counted. Above 209,715,200 bytes, removeOldImages is asked to free
					// the total minus one sixth of the limit; at a 210 MB total that is about
					// 176.7 MB.
					if (mCurrentCacheSize > DEFAULT_DISK_CACHE_SIZE) {
						removeOldImages(mCurrentCacheSize - DEFAULT_DISK_CACHE_SIZE / 6);
					}
					return true;
				}
			} catch (IOException e) {
				Log.e("error", "error ImageCacheClient", e);
			}
		}

		return false;
	}

	private boolean cacheTimeExpired(String filename) {

		final File f = new File(filename);
		final long time = (System.currentTimeMillis() - f.lastModified());
		// A missing file gives lastModified 0 and a huge age, so the exists check keeps it from
		// counting as expired.
		return f.exists() && !mIsOfflineMode && time > DISK_CACHE_TIME;
	}

	/**
	 * delete file from disk cache
	 */
	public boolean deleteFromSD(String filename) {
		final File f = new File(filename);
		return f.delete();
	}

	/**
	 * delete cached images until the given number of bytes is freed
	 */
	public void removeOldImages(long size) {
		// Deletes files in listFiles order, which is not sorted by age, and counts lengths only
		// for files whose delete succeeded. It stops once the freed total reaches size, then
		// lowers the running total, floored at zero.
		final File[] files = new File(mCachePath).listFiles();

		long current = 0;
		long sized = 0;
		for (File file : files) {
			current = file.length();
			if (!file.delete()) {
				current = 0;
			}
			sized += current;

			if (sized >= size) {
				break;
			}
		}
		synchronized (mSizeLock) {
			mCurrentCacheSize = sized <= mCurrentCacheSize ? mCurrentCacheSize - sized : 0;
		}
		// The whole set is dropped because it does not record which entries were deleted.
		DISC_CACHE_MAP.clear();
	}

	/**
	 * get size of all cached images
	 *
	 * @return size of all cached images
	 */
	private long getCacheSize() {
		long cacheSize = 0;
		// Counts only regular files directly in the directory; a null listing gives 0.
		final File[] files = new File(mCachePath).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					cacheSize += file.length();
				}
			}
		}
		return cacheSize;
	}

	/**
	 * method for removing image from cache
	 */
	public boolean removeFromCache(String url) {
		try {
			final String key = hashKeyForDisk(url);
			final File file = new File(key);
			// The length is read before deleting, since a deleted file reports 0.
			final long fileLength = file.length();
			if (file.delete()) {
				synchronized (mSizeLock) {
					mCurrentCacheSize -= fileLength;
				}
				DISC_CACHE_MAP.remove(url);
				return true;
			}
		} catch (Exception e) {
			Log.e("error", "error delete from cache", e);
		}
		return false;
	}

	public void clearDiscCache() {
		final File[] files = new File(mCachePath).listFiles();
		for (File file : files) {
			if (file.isFile()) {
				long fileLength = file.length();
				if (file.delete()) {
					synchronized (mSizeLock) {
						mCurrentCacheSize -= fileLength;
					}
				}
			}
		}
		DISC_CACHE_MAP.clear();
	}


	public boolean existsInDiskCache(String url) {
		// A hit in the set is not re-checked against the disk; a file found on disk is remembered
		// for later calls.
		if (!DISC_CACHE_MAP.contains(url)) {
			final File file = new File(hashKeyForDisk(url));
			boolean res = file.exists();
			if (res) {
				DISC_CACHE_MAP.add(url);
			}
			return res;
		} else {
			return true;
		}
	}

	private static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xFF makes negative bytes print as two digits (-1 gives "ff"), and
			// single digits get a leading zero (10 gives "0a").
			String hex = Integer.toHexString(0xFF & b);
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString();
	}

	private static class BitmapLruCache extends LruCache<String, Bitmap> {
		private BitmapLruCache(final int maxSize) {
			super(maxSize);
		}

		/**
		 * Sizes are in bytes to match the byte limit; the floor of 1 keeps zero-size bitmaps
		 * counted as entries.
		 */
		@Override
		protected int sizeOf(final String key, final Bitmap bitmap) {
			final int size = getBitmapSize(bitmap);
			return size == 0 ? 1 : size;
		}
	}

}
