/*
 * Provides a banner view that switches between an ad and a fallback message, plus static helpers
 * for full-screen ads. The constructor inflates the layout into itself, wires the banner listener
 * and requests a banner only when ConsentimientoEU.muestraAnuncio is set; otherwise the message
 * shows. A static counter shared by every caller decides when muestraAnuncionPantalla requests an
 * interstitial, which is shown as soon as it loads.
 */
package sim.game.chess2;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class LayoutAnuncio extends LinearLayout {

    /**
     * Shared across all instances; counts calls to muestraAnuncionPantalla.
     */
    private static int cuentaClic = 0;
    private static boolean permiteAnuncios;

    private Context mContext;
    public final AdView mAdView;

    public LayoutAnuncio(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayout layout =
                (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_anuncio, this);

        mContext = context;
        mAdView = (AdView)layout.findViewById(R.id.adView);
        final TextView miMensaje = (TextView) layout.findViewById(R.id.miMensaje);

        // After each load result, exactly one of the banner and the message is left visible.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(VISIBLE);
                miMensaje.setVisibility(GONE);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(GONE);
                miMensaje.setVisibility(VISIBLE);
                super.onAdFailedToLoad(errorCode);
            }


        });

        if (ConsentimientoEU.muestraAnuncio) {
            cargaAnuncioBanner(context);
        } else {
            mAdView.setVisibility(GONE);
            miMensaje.setVisibility(VISIBLE);
        }
    }

    public void cargaAnuncioBanner(Context context) {
        // The context must be an Activity or this cast throws; the request itself is posted to the
        // UI thread.
        Activity actividad = (Activity) context;
        actividad.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();

                mAdView.loadAd(adRequest);
            }
        });
    }

        public static void muestraAnuncionPantalla(Context mContext) {
            // Starting from 0, the first call only increments; the second sees 1 and requests an
            // ad; the sixteenth sees 15, resets to 1 and increments to 2, so later ads come every
            // 14 calls.
            if (cuentaClic == 1 || cuentaClic == 15) {
                final InterstitialAd mInterstitialAd = new InterstitialAd(mContext);
                mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                requestNewInterstitial(mInterstitialAd);

                if (cuentaClic == 15) {
                cuentaClic = 1;}
            }
            cuentaClic++;
        }

        public static void requestNewInterstitial(final InterstitialAd mInterstitialAd) {
            AdRequest adRequest = new AdRequest.Builder().build();

            // The ad is shown from its load callback, so each request ends in display rather than
            // being kept for later.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    displayInterstitial(mInterstitialAd);

                }
            });

            mInterstitialAd.loadAd(adRequest);
        }

        public static void displayInterstitial(InterstitialAd mInterstitialAd) {
            // Skips show when the ad has not finished loading.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }


}
