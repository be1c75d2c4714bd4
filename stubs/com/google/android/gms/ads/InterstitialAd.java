/*
 * Stand-in for the Google Mobile Ads SDK (not served here): loads as the banner stand-in does and
 * shows the same placeholder full screen, in a dialog that Back closes; no network.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;

public class InterstitialAd {
	private final AdView ad;

	public InterstitialAd(Context context) {
		ad = new AdView(context);
	}

	public void setAdUnitId(String adUnitId) {
		ad.setAdUnitId(adUnitId);
	}

	public void setAdListener(AdListener listener) {
		ad.setAdListener(listener);
	}

	public void loadAd(AdRequest request) {
		ad.loadAd(request);
	}

	public void show() {
		Dialog dialog = new Dialog(ad.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(ad);
		dialog.show();
	}
}
