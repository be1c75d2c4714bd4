/*
 * Stand-in for the Google Mobile Ads SDK (not served here): a plain placeholder banner, the word
 * "Ad" on yellow. Every load succeeds, reported on the main thread as the SDK reports it; no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {
	private final Handler main = new Handler(Looper.getMainLooper());
	private AdListener listener;

	public AdView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.YELLOW);
	}

	public void setAdSize(AdSize size) {
		float density = getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(size.heightDp * density)));
	}

	/** No network here, so the unit id picks nothing. */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public void pause() {
	}

	public void resume() {
	}

	/** Drops a load report still pending. */
	public void destroy() {
		main.removeCallbacksAndMessages(null);
	}
}
