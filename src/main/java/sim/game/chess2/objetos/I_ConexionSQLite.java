/*
 * Declares the bridge the game uses to exchange the user's and the engine's moves as strings with
 * integer validity codes, with getters and setters in pairs for each side. It also covers reading
 * and setting the game status, running commands, showing ads, reading the user's name, sex and
 * level, and storing a score together with its engine level.
 */
package sim.game.chess2.objetos;

public interface I_ConexionSQLite {

	public void startActivity();

	public int getMovimientoUsuarioEsValido();

	public void setMovimientoUsuarioEsValido(int estatus);

	public void setMovimientoUsuario(String movUsuario);

	public void setLimpiaMoveUsuario();

	public String getMovimientoUsuario();

	public void validaMovimientoUsuarioCC();

	public void setMovimientoMotorEsValido(int estatus);

	public void setMovimientoMotor(String movMotor);

	public int getMovimientoMotorEsValido();

	public String getMovimientoMotor();

	public void validaMovimientoMotorCC();

	public int getEstatusJuegoCC();

	public void ejecutaComandoJava(String comando);

	public void visualizaAnuncio();

	public void setEstatusJuegoCC(int estatusJuegoCC);

	public void validaEstatusJuegoCC();

	public int getNivelUsuario();

	// 1-nivel principiante
	public final static int nivelPrincipiante = 1;
	public final static int nivelIntermedio = 2;
	public final static int nivelGranMaestro = 3;

	public String getNombreUsuario();

	public int getSexoUsuario();

	public void guardarNivel(int puntuacion, int nivelMotor);

}
