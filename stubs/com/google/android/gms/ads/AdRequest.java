package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request (not served by Maven Central): asks for nothing.
 */
public class AdRequest {

	public static class Builder {
		/**
		 * Builds an empty request. The real Builder also accepts keywords.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
