/*
 * Shows a level-picker dialog with three radio options whose view ids are the level constants from
 * ConexionGameBD, and the constructor builds and shows it at once. Accept finds the checked
 * option, stores its id in the static ConexionGameBD.nivelTranferencia, then starts
 * AndroidLauncherGame and finishes the calling activity; cancel only dismisses. ConexionGameBD
 * copies that static in its constructor, so the level must be stored before the game starts.
 */
package sim.game.chess2.modelo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import sim.game.chess2.AndroidLauncherGame;
import sim.game.chess2.R;
import sim.game.chess2.db.ConexionGameBD;

public class DialogoSIM {
	private Context mContext;
	private TableLayout tabla;
	private View viewLlama;
	private Activity actividad;
	
	public DialogoSIM(Context mContext , Activity actividad) {
		this.mContext =mContext;
		this.actividad=actividad;
		getDialogo();
	}
	
	private void getDialogo() {
		Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.dialogo);
		
		this.tabla= (TableLayout)dialog.findViewById(R.id.tabla);
		
		dialog.setTitle("Nivel:");
		TableRow fila;
		// opciones de nivel; el id de cada opcion es el nivel elegido
		final RadioGroup radioGroup = new RadioGroup(mContext);
		// The first option starts checked, so accept normally finds a selection.
		RadioButton select = new RadioButton(mContext);
		select.setId(ConexionGameBD.nivelPrincipiante);
		select.setText("Principiante");
		select.setChecked(true);
		radioGroup.addView(select);

		select = new RadioButton(mContext);
		select.setId(ConexionGameBD.nivelIntermedio);
		select.setText("Intermedio");
		radioGroup.addView(select);

		select = new RadioButton(mContext);
		select.setId(ConexionGameBD.nivelGranMaestro);
		select.setText("Gran Maestro");
		radioGroup.addView(select);
		
		fila = new TableRow(mContext);
		fila.addView(radioGroup);
		tabla.addView(fila);
		
		
		ImageView btnAceptar=(ImageView) dialog.findViewById(R.id.btnDAceptar);
		ImageView btnCancelar=(ImageView) dialog.findViewById(R.id.btnDCancelar);
		View.OnClickListener evento = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.equals(btnAceptar)) {
					// -1 means nothing checked; then nothing is stored and the dialog stays open.
					int seleccionId=-1;
					for (int i = 0; i < radioGroup.getChildCount(); i++) {
						RadioButton auxRadio = (RadioButton) radioGroup.getChildAt(i);
						if (auxRadio.isChecked()) {
							seleccionId = auxRadio.getId();
							break;
						}
					}
					if(seleccionId>=0){
						ConexionGameBD.nivelTranferencia=seleccionId;
						Thread thread = new Thread(new Runnable() {
							@Override
							public void run() {
								Intent i = new Intent(mContext, AndroidLauncherGame.class);
								actividad.startActivity(i);
								actividad.finish();
							}
						});
						// dismiss runs right after the thread starts, without waiting for the
						// activity to launch.
						thread.start();        
				        
						dialog.dismiss();
					}
					// Returning here keeps the cancel check from running for the accept button.
					return;
				}
				if (v.equals(btnCancelar)) {
					dialog.dismiss();
				}
			}
		};
		//establecemos los listener a los botones
		btnAceptar.setOnClickListener(evento);
		btnCancelar.setOnClickListener(evento);
		
		dialog.show();
	}
	
}
