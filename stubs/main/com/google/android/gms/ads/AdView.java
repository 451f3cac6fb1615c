/*
 * Stand-in for Google Mobile Ads' banner view (ad services are not rebuilt here). There is no ad
 * network: each load is kept in solicitudes and answered, on the main thread as the real one does,
 * with onAdFailedToLoad(ERROR_CODE_NO_FILL).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AdView extends View {

	public final List<AdRequest> solicitudes = new ArrayList<AdRequest>();
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		solicitudes.add(request);
		AdListener.sinAnuncio(listener);
	}
}
