package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner size (not served by Maven Central).
 */
public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	private final int mWidth, mHeight;

	public AdSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}
