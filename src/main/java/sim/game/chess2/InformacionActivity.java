/*
 * Inflates the information screen, sets the process-wide default locale to Spanish (Mexico), and
 * reapplies the device's current locale to the resources.
 */
package sim.game.chess2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import sim.game.chess2.modelo.FragmentoSIM;

public class InformacionActivity extends FragmentoSIM {

    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View fragment = inflater.inflate(R.layout.activity_informacion, container, false);
        mContext = fragment.getContext();

        // The current locale is captured before the default changes, and the new Configuration
        // carries only that locale into updateConfiguration.
        Locale locale = mContext.getResources().getConfiguration().locale;
        Locale locMx = new Locale("es", "MX");
        Locale.setDefault(locMx);
        Configuration config = new Configuration();
        config.locale = locale;
        mContext.getResources().updateConfiguration(config, null);

        return fragment;
    }
}
