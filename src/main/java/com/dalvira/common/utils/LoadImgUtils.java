/*
 * Loads remote images into ImageViews with the Ion library and falls back to the app_default
 * drawable when the URL is empty or the load fails. Two styles are used: Ion.with(img) binds the
 * request to the view itself, while loadBitmap fetches a plain Bitmap with the application context
 * and sets it from a callback. The overloads that take a level first pass the URL through getUrl,
 * which swaps the size suffix in the file name. A null ImageView makes every loader return without
 * doing anything.
 */
package com.dalvira.common.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalvira.HubsApplication;
import com.dalvira.R;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

public class LoadImgUtils {

	/**
	 * Size levels read by getUrl; per the javadoc below, 1, 2 and 3 stand for the 100_75, 200_150
	 * and 400_300 suffixes, but level 1 never rewrites a URL.
	 */
	public static final int LEVEL_1 = 1;
	public static final int LEVEL_2 = 2;
	public static final int LEVEL_3 = 3;

	/**
	 * 加载图片
	 */
	public static void loadImage(final ImageView img, String url) {
		if (img == null) {
			return;
		}
		if (!TextUtils.isEmpty(url)) {
			// Bound to the view, Ion shows the default drawable while loading and again on error,
			// and fadeIn(false) swaps the image in without animation.
			Ion.with(img).centerCrop()
			.placeholder(R.drawable.app_default).error(R.drawable.app_default).fadeIn(false).load(url);
		} else {
			img.setImageResource(R.drawable.app_default);
		}
	}
	/**
	 * 加载图片
	 */
	public static void loadImageDeepZoom(final ImageView img, String url) {
		if (img == null) {
			return;
		}
		if (!TextUtils.isEmpty(url)) {
			// Same request as loadImage with Ion's deepZoom option added.
			Ion.with(img).centerCrop().deepZoom()
					.placeholder(R.drawable.app_default).error(R.drawable.app_default).fadeIn(false).load(url);
		} else {
			img.setImageResource(R.drawable.app_default);
		}
	}

	/**
	 * 加载图片
	 */
	public static void loadBitmap(final ImageView img, String url) {
		if (img == null) {
			return;
		}
		// Draws the default at once so the view shows it while the asynchronous load runs; the
		// callback later replaces it.
		img.setImageResource(R.drawable.app_default);
		if (!TextUtils.isEmpty(url)) {
			// Loads through the application context, so the request is not tied to the view; a
			// null result, as when e is set, restores the default drawable.
			Ion.with(HubsApplication.getInstance()).load(url).asBitmap().setCallback(new FutureCallback<Bitmap>() {
				@Override
				public void onCompleted(Exception e, Bitmap result) {
					if (result != null) {
						img.setImageBitmap(result);
					} else {
						img.setImageResource(R.drawable.app_default);
					}
				}
			});
		} else {
			img.setImageResource(R.drawable.app_default);
		}
	}
	
	/**
	 * 加载图片
	 * @param level 1 是100_75; 2 是200_150 ; 3 是400_300;  
	 */
	public static void loadImage(final ImageView img, String url, int level) {
		if (img == null) {
			return;
		}
		// getUrl returns null for a null url, and TextUtils.isEmpty treats that as empty, so the
		// default is shown.
		String newUrl = getUrl(url, level);
		if (!TextUtils.isEmpty(newUrl)) {
			Ion.with(img).centerCrop().placeholder(R.drawable.app_default).error(R.drawable.app_default).fadeIn(false)
					.load(newUrl);
		} else {
			img.setImageResource(R.drawable.app_default);
		}
	}
	/**
	 * 加载图片
	 */
	public static void loadImageDeepZoom(final ImageView img, String url, int level) {
		if (img == null) {
			return;
		}
		String newUrl = getUrl(url, level);
		if (!TextUtils.isEmpty(newUrl)) {
			Ion.with(img).centerCrop().deepZoom().placeholder(R.drawable.app_default).error(R.drawable.app_default)
					.fadeIn(false).load(newUrl);
		} else {
			img.setImageResource(R.drawable.app_default);
		}
	}
	

	/**
	 * 加载图片
	 */
	public static void loadBitmap(final ImageView img, String url, int level) {
		if (img == null) {
			return;
		}
		img.setImageResource(R.drawable.app_default);
		
		String newUrl = getUrl(url, level);
		if (!TextUtils.isEmpty(newUrl)) {
			Ion.with(HubsApplication.getInstance()).load(newUrl).asBitmap().setCallback(new FutureCallback<Bitmap>() {
				@Override
				public void onCompleted(Exception e, Bitmap result) {
					if (result != null) {
						img.setImageBitmap(result);
					} else {
						img.setImageResource(R.drawable.app_default);
					}
				}
			});
		} else {
			img.setImageResource(R.drawable.app_default);
		}
	}

	/**
	 * Rewrites only URLs ending in 100_75.jpg or 200_150.jpg: for example, "a_100_75.jpg" with
	 * level 3 becomes "a_400_300.jpg", "a_200_150.jpg" with level 2 stays the same, and levels 1
	 * or other values leave the URL untouched; replace acts on every occurrence in the string, not
	 * just the suffix.
	 */
	public static String getUrl(String url, int level) {
		if (url != null && (url.endsWith("100_75.jpg") || url.endsWith("200_150.jpg"))) {
			if (level == LEVEL_2) {
				url = url.replace("100_75.jpg", "200_150.jpg");
			} else if (level == LEVEL_3) {
				url = url.replace("100_75.jpg", "400_300.jpg").replace("200_150.jpg", "400_300.jpg");
			}
		}
		return url;
	}
}
