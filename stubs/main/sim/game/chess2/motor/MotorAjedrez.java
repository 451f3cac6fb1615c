/*
 * Stand-in for the native chess engine that the game's CC calls reached (outside code that can't be
 * had). It does no chess of its own: every command and move goes verbatim to Debian's GNU Chess
 * (/usr/games/gnuchess in xboard mode, a child process), and each verdict, engine move and result
 * is read from what GNU Chess prints, then handed back through I_ConexionSQLite.
 */
package sim.game.chess2.motor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sim.game.chess2.objetos.I_ConexionSQLite;

public class MotorAjedrez {

	public static final String RUTA_GNUCHESS = "/usr/games/gnuchess";

	private static final Pattern ECO_USUARIO = Pattern.compile("^\\d+\\. ([a-h][1-8][a-h][1-8][qrbn]?)$");
	private static final Pattern JUGADA_MOTOR = Pattern.compile("^My move is : ([a-h][1-8][a-h][1-8][qrbn]?)$");
	/** Result lines in the order of TableroPlay.STATUS_WHITE_MATES (1) .. STATUS_DRAW_REPETITION (6). */
	private static final String[] RESULTADOS = { "1-0 {White mates}", "0-1 {Black mates}",
			"1/2-1/2 {Stalemate}", "1/2-1/2 {Draw by insufficient material}",
			"1/2-1/2 {Draw by fifty-move rule}", "1/2-1/2 {Draw by repetition}" };
	private static final long ESPERA_MAXIMA = 10000L;

	private final I_ConexionSQLite conexion;
	private final File directorio;
	private final Process proceso;
	private final PrintWriter entrada;

	private String moveUsuario = "";
	/** The user move sent to the engine whose verdict has not come yet. */
	private String moveEnviado;
	private int veredicto;
	/** True from a legal move in normal mode, or a go, until the engine's reply arrives. */
	private boolean esperaMotor;
	private boolean respuestaLista;
	private String moveMotor = "";
	private boolean modoManual;
	private int estatus;
	private boolean listo;
	private int ping;
	private int pongs;

	public MotorAjedrez(I_ConexionSQLite conexion) {
		this.conexion = conexion;
		try {
			directorio = Files.createTempDirectory("gnuchess").toFile();
			Files.write(new File(directorio, "gnuchess.ini").toPath(), "[Engine]\nHash = 16\n".getBytes());
			proceso = new ProcessBuilder(RUTA_GNUCHESS, "-x").directory(directorio)
					.redirectErrorStream(true).start();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		entrada = new PrintWriter(proceso.getOutputStream(), true);
		Thread lector = new Thread(new Runnable() {
			public void run() {
				lee();
			}
		}, "gnuchess");
		lector.setDaemon(true);
		lector.start();
		synchronized (this) {
			// Until GNU Chess is ready, lines sent to it can be lost: repeat until it answers.
			long fin = System.currentTimeMillis() + ESPERA_MAXIMA;
			while (!listo && System.currentTimeMillis() < fin) {
				entrada.println("xboard");
				espera(10);
			}
			barrera();
		}
	}

	private void lee() {
		try (BufferedReader salida = new BufferedReader(new InputStreamReader(proceso.getInputStream()))) {
			String linea;
			while ((linea = salida.readLine()) != null) {
				synchronized (this) {
					procesa(linea.trim());
					notifyAll();
				}
			}
		} catch (IOException e) {
			// the process ended
		}
	}

	private void procesa(String linea) {
		if (linea.startsWith("Chess")) {
			listo = true;
		}
		if (linea.equals("pong " + ping)) {
			pongs++;
		}
		Matcher m = ECO_USUARIO.matcher(linea);
		if (moveEnviado != null && m.matches() && m.group(1).equals(moveEnviado)) {
			veredicto = 1;
			moveEnviado = null;
			if (!modoManual) {
				esperaMotor = true;
				respuestaLista = false;
				moveMotor = "";
			}
		} else if (moveEnviado != null && linea.equals("Invalid move: " + moveEnviado)) {
			veredicto = 0;
			moveEnviado = null;
		}
		m = JUGADA_MOTOR.matcher(linea);
		if (esperaMotor && m.matches()) {
			moveMotor = m.group(1);
			esperaMotor = false;
			respuestaLista = true;
		}
		for (int i = 0; i < RESULTADOS.length; i++) {
			if (linea.startsWith(RESULTADOS[i])) {
				estatus = i + 1;
			}
		}
	}

	private void espera(long milisegundos) {
		try {
			wait(milisegundos);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Waits until GNU Chess has printed all it had to say for what was sent before. */
	private void barrera() {
		ping++;
		pongs = 0;
		entrada.println("ping " + ping);
		long fin = System.currentTimeMillis() + ESPERA_MAXIMA;
		while (pongs < 2 && System.currentTimeMillis() < fin) {
			espera(fin - System.currentTimeMillis());
		}
	}

	public synchronized void setMoveUsuario(String move) {
		moveUsuario = move;
	}

	public synchronized String getMoveMotor() {
		return moveMotor;
	}

	/** Sends the move given last and answers 1 when GNU Chess made it, 0 when it refused it. */
	public synchronized void movimientoUsuarioEsValidoCC() {
		if (moveUsuario == null || moveUsuario.length() == 0) {
			return;
		}
		moveEnviado = moveUsuario;
		moveUsuario = "";
		veredicto = -1;
		entrada.println(moveEnviado);
		long fin = System.currentTimeMillis() + ESPERA_MAXIMA;
		while (moveEnviado != null && System.currentTimeMillis() < fin) {
			espera(fin - System.currentTimeMillis());
		}
		moveEnviado = null;
		if (veredicto != -1) {
			conexion.setMovimientoUsuarioEsValido(veredicto);
		}
	}

	/**
	 * Answers 1 once the engine's reply to the last move or go is there. When the game is over no
	 * reply comes, and nothing is answered.
	 */
	public synchronized void movimientoMotorEsValidoCC() {
		if (respuestaLista) {
			respuestaLista = false;
			conexion.setMovimientoMotorEsValido(1);
		}
	}

	public synchronized void estatusJuegoCC() {
		barrera();
		conexion.setEstatusJuegoCC(estatus);
	}

	public synchronized void ejecutaComandoCC(String comando) {
		if (comando.equals("new") || comando.equals("remove")) {
			estatus = 0;
			esperaMotor = false;
			respuestaLista = false;
			moveMotor = "";
			modoManual = modoManual && comando.equals("remove");
			// remove writes game.log and would ask before overwriting one
			new File(directorio, "game.log").delete();
		} else if (comando.equals("manual")) {
			modoManual = true;
		} else if (comando.equals("go")) {
			modoManual = false;
			esperaMotor = true;
			respuestaLista = false;
			moveMotor = "";
		}
		entrada.println(comando);
		if (!comando.equals("go")) {
			barrera();
		}
	}

	public synchronized void termina() {
		entrada.println("quit");
		try {
			proceso.waitFor(1, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		proceso.destroy();
		for (File f : directorio.listFiles()) {
			f.delete();
		}
		directorio.delete();
	}
}
