/* Stand-in for the Google Mobile Ads SDK (not served here): the members book calls, no network. */
package com.google.android.gms.ads;

/** A banner's height in dp; a banner spans the full width. */
public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
