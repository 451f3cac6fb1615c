/*
 * Stand-in for Google Mobile Ads' full-screen ad (ad services are not rebuilt here). There is no
 * ad network: each load is kept in solicitudes and answered, on the main thread as the real one
 * does, with onAdFailedToLoad(ERROR_CODE_NO_FILL), so it is never loaded nor shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {

	public static final List<InterstitialAd> solicitudes = new ArrayList<InterstitialAd>();

	public String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		solicitudes.add(this);
		AdListener.sinAnuncio(listener);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
