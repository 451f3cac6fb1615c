package sim.game.chess2.db;

import android.content.Context;

import sim.game.chess2.modelo.I_EventoExterno;
import sim.game.chess2.objetos.I_ConexionSQLite;

/**
 * Conecta el juego con los eventos externos de Android
 *
 */
public class ConexionGameBD implements I_ConexionSQLite {
	/**
	 * DialogoSIM writes this before the game starts. Each new instance copies it into nivel, and
	 * getNivelUsuario reads it directly.
	 */
	public static int nivelTranferencia=nivelPrincipiante;
	
	private Context context;
	

	/**
	 * Clase principal de disparar eventos
	 */
	public I_EventoExterno evento;
	
	public int nivel, valido, validoMotor, estatusJuego;
	public String moveMotor=null;
	private String moveUsuario;
	
	/**
	 * cuenta only numbers the logged commands, starting at 0.
	 */
	private int cuenta=0;
	
	/**
	 * evento is not set here. It must be assigned before any method that delegates to it is
	 * called.
	 */
	public ConexionGameBD(Context context) {
		this.context=context;
		nivel=nivelTranferencia;
		moveMotor=null;
		cuenta=0;
	}
	
	@Override
	public String getNombreUsuario() {
		return "";
	}

	@Override
	public int getSexoUsuario() {
		return 1;
	}
	
	 /**
     * Guarda nivel del usuario
     */
	@Override
	public void guardarNivel(int nivel, int estrellas) {
	}

	/**
     * Recibe el nivel al que juega el usuario
     */
	@Override
	public int getNivelUsuario() {
		return nivelTranferencia;
	}
	
	/**
	 * Recibe el movimiento del usuario
	 */
	@Override
	public void setMovimientoUsuario(String comando) {
		// The event receives the move before it is stored locally.
		evento.setMoveUsuario(comando);
		this.moveUsuario=comando;
	}

	/**
	 * Manda el movimiento del motor convertido a cadena
	 */
	@Override
	public String getMovimientoMotor() {
		// Read from evento, not from the moveMotor field stored by setMovimientoMotor.
		return evento.getMoveMotor();
	}

	/**
	 * Limpia el movimiento del usuario despues de validad si es correcto
	 */
	@Override
	public void setLimpiaMoveUsuario() {
		moveUsuario="";
	}

	/**
	 * Manda el movimiento del Usuario convertido a cadena
	 */
	@Override
	public String getMovimientoUsuario() {
		return moveUsuario;
	}
	
	@Override
	public void setMovimientoMotor(String arg) {
		this.moveMotor=arg;
		System.out.println("comando motor valor: "+arg);
	}

	 /**
	  * Dispara evento para validar movimiento del usuario
	  */
	@Override
	public void validaMovimientoUsuarioCC() {
		evento.movimientoUsuarioEsValidoCC();
	}
	 /**
	  * Dispara evento para validar movimiento del motor
	  */

	@Override
	public void validaMovimientoMotorCC() {
		evento.movimientoMotorEsValidoCC();
	}
	
	@Override
	public void setMovimientoUsuarioEsValido(int valido) {
		this.valido=valido;
	}
	
	@Override
	public void setMovimientoMotorEsValido(int valido) {
		this.validoMotor=valido;
	}

	@Override
	public int getMovimientoUsuarioEsValido() {
		// Stays 0 until setMovimientoUsuarioEsValido stores a result.
		return this.valido;
	}
	
	@Override
	public int getMovimientoMotorEsValido() {
		return this.validoMotor;
	}

	/**
	 * Ejecuta los comandos enviados desde el juego
	 * @param comando Envia el comando a procesar
	 */
	@Override
	public void ejecutaComandoJava(String comando) {
		evento.ejecutaComandoCC(comando);
		System.out.println("comando "+(cuenta++)+": " + comando);
	}

	/**
	 * Inicia la actividad a traves del evento externo
	 */
	@Override
	public void startActivity() {
		evento.startActivity();
	}

	/**
	 * Acceder al cargado del anuncio del juego
	 */
	@Override
	public void visualizaAnuncio() {
		evento.visualizaAnuncioAndroid();
	}

	/**
	 * Consulta el estatus del juego
	 */
	@Override
	public void validaEstatusJuegoCC() {
		evento.estatusJuegoCC();
	}

	/**
	 * Regresa el estatus del juego
	 */
	@Override
	public int getEstatusJuegoCC() {
		return estatusJuego;
	}

    @Override
    public void setEstatusJuegoCC(int estatus){
        this.estatusJuego=estatus;
    }
}
