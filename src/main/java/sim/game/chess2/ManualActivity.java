/*
 * Fragment that shows the manual: it inflates the shared activity_contenido layout and fills its
 * lbContenido label from the strContenidoManual string resource.
 */
package sim.game.chess2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sim.game.chess2.modelo.FragmentoSIM;

/**
 * Actividad que despliega el Manual
 */
public class ManualActivity extends FragmentoSIM {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mainView = inflater.inflate(R.layout.activity_contenido, container, false);
        TextView lbContenido = (TextView) mainView.findViewById(R.id.lbContenido);

        // Only this string resource differs from the terms screen, which uses the same layout and
        // label.
        lbContenido.setText(getResources().getString(R.string.strContenidoManual));
        return mainView;
    }


}
