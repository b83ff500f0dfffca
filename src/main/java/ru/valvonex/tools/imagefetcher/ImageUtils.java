/*
 * Static helpers for decoding and fetching bitmaps. loadSync walks memory, then disk, then
 * network, and fills the caches it missed, all on the calling thread. Decoding shares one
 * ARGB_8888 options object, which ImageCache also uses for disk reads.
 */
package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import ru.valvonex.utils.NetworkUtils;

public class ImageUtils {

	/**
	 * Public and mutable, so any change affects every decode that uses it.
	 */
	public static BitmapFactory.Options sBitmapOptions = new BitmapFactory.Options();

	static {
		sBitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
	}


	/**
	 * decode sampled bitmap from InputStream without memory leaks
	 *
	 * @param inputStream stream to be decoded
	 * @return decoded Bitmap
	 */
	public static Bitmap decodeSampledBitmapFromStream(InputStream inputStream) throws IOException {
		// Returns null on OutOfMemoryError (after emptying the memory cache, without retrying) or
		// on any other exception; the stream is closed in every case.
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(inputStream, null, sBitmapOptions);
		} catch (OutOfMemoryError e) {
			ImageCache.getInstance().clearMemCache();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception ignored) {

				}
			}
		}
		return bitmap;
	}


	public static Bitmap downloadBitmap(final String url) {
		return NetworkUtils.handleConnection(url, new NetworkUtils.InputHandler<Bitmap>() {
			@Override
			public Bitmap handleInput(InputStream inputStream) throws IOException {
				return ImageUtils.decodeSampledBitmapFromStream(inputStream);
			}
		});
	}

	public static Bitmap loadSync(String url) {
		final ImageCache imageCache = ImageCache.getInstance();
		Bitmap bitmap = imageCache.getBitmapFromMemCache(url);
		if (bitmap == null) {
			bitmap = imageCache.getFromDiscCache(url);
			if (bitmap == null) {
				bitmap = downloadBitmap(url);
				if (bitmap != null) {
					imageCache.addBitmapToMemCache(url, bitmap);
					imageCache.putToDiscCache(url, bitmap);
				}
			} else {
				// Disk hits are promoted to memory only. Network results go to both caches, with
				// the disk write running asynchronously.
				imageCache.addBitmapToMemCache(url, bitmap);
			}
		}
		return bitmap;
	}


	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int outHeight = options.outHeight;
		final int outWidth = options.outWidth;

		int inSampleSize = 1;
		// Takes the smaller of the rounded height and width ratios, then raises it while the
		// sampled area exceeds twice the requested area. Example: 1000 wide by 100 high into
		// 100x100 gives ratios 1 and 10, so it starts at 1; 100000 pixels against a 20000 target
		// then steps it to 3, since 100000/9 is about 11111.
		if (outHeight > reqHeight || outWidth > reqWidth) {
			inSampleSize = Math.round((float) outHeight / (float) reqHeight);
			final int widthRatio = Math.round((float) outWidth / (float) reqWidth);
			if (inSampleSize >= widthRatio) {
				inSampleSize = widthRatio;
			}

			final float totalPixels = outWidth * outHeight;
			final float targetArea = reqWidth * reqHeight * 2;

			// keep the decoded area within twice the requested one
			while (totalPixels / (inSampleSize * inSampleSize) > targetArea) {
				inSampleSize++;
			}
		}

		return inSampleSize;
	}
}
