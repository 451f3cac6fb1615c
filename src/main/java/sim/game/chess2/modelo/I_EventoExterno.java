package sim.game.chess2.modelo;

/**
 * What ConexionGameBD hands on to the activity that hosts the game. The CC methods reach the chess
 * engine and answer through ConexionGameBD's setters.
 */
public interface I_EventoExterno {

	public void setMoveUsuario(String moveUsuario);

	public String getMoveMotor();

	/** Answers with setMovimientoUsuarioEsValido(1 legal and made, 0 refused). */
	public void movimientoUsuarioEsValidoCC();

	/** Answers with setMovimientoMotorEsValido(1) once the engine's reply is there. */
	public void movimientoMotorEsValidoCC();

	public void ejecutaComandoCC(String comando);

	public void startActivity();

	public void visualizaAnuncioAndroid();

	/** Answers with setEstatusJuegoCC(TableroPlay.STATUS_*). */
	public void estatusJuegoCC();
}
