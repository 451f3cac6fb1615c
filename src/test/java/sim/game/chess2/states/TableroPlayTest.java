/*
 * Plays the real board game in a hidden desktop window joined to the real engine, and checks it
 * through simulated taps and reflection on private fields. One game, one evento and one render
 * thread are shared by every test. Tests run in name order, so z1, which closes the window, comes
 * last, and @Before returns the board to a new level-3 game against the engine. Taps are posted to
 * the render thread, and the helpers then wait until no move is being checked and the engine is
 * idle, because validation and the engine's reply run on other threads.
 */
package sim.game.chess2.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import sim.game.chess2.Assets;
import sim.game.chess2.DesktopLauncher;
import sim.game.chess2.GameAjedrez;
import sim.game.chess2.LevelChess;
import sim.game.chess2.db.ConexionGameBD;
import sim.game.chess2.objetos.ItemBarra;
import sim.game.chess2.objetos.ItemBoton;
import sim.game.chess2.objetos.ItemCasilla;
import sim.game.chess2.objetos.ItemPieza;
import sim.game.chess2.objetos.Hud;

/**
 * The board game as the desktop launcher joins it to GNU Chess, in a hidden window, driven by taps.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TableroPlayTest {

	/** The desktop evento, keeping the commands the game sends. */
	static class EventoPrueba extends DesktopLauncher.EventoEscritorio {
		/**
		 * Every command string the game sends to the engine, in order; tests clear it before the
		 * step they check.
		 */
		final List<String> comandos = new ArrayList<String>();

		EventoPrueba(ConexionGameBD conexion) {
			super(conexion);
		}

		@Override
		public void ejecutaComandoCC(String comando) {
			comandos.add(comando);
			// Still passed on to the engine, so play is unchanged.
			super.ejecutaComandoCC(comando);
		}
	}

	private static GameAjedrez juego;
	private static EventoPrueba evento;
	private static Thread hilo;
	private static long milisegundosSplash;
	private TableroPlay tablero;

	@BeforeClass
	public static void iniciaJuego() throws Exception {
		// Level 3 is set before the game is built, matching what @Before uses.
		ConexionGameBD.nivelTranferencia = 3;
		ConexionGameBD conexion = new ConexionGameBD(null);
		evento = new EventoPrueba(conexion);
		conexion.evento = evento;
		juego = new GameAjedrez(conexion);
		final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(GameAjedrez.V_WIDTH, GameAjedrez.V_HEIGHT);
		config.setInitialVisible(false);
		long inicio = System.currentTimeMillis();
		// Lwjgl3Application runs its loop inside the constructor, so it gets its own thread and
		// the tests keep this one.
		hilo = new Thread(new Runnable() {
			public void run() {
				new Lwjgl3Application(juego, config);
			}
		});
		hilo.start();
		espera(new Callable<Boolean>() {
			public Boolean call() {
				return juego.tablero != null;
			}
		}, 20000);
		// The time from start until the board exists, checked in a1 to lie between 2 and 8 s.
		milisegundosSplash = System.currentTimeMillis() - inicio;
		// the splash keeps the screen, and taps wait, for 4 s
		Thread.sleep(Math.max(0, inicio + 4500 - System.currentTimeMillis()));
	}

	@AfterClass
	public static void termina() throws Exception {
		// z1 may already have closed the window, so only a live loop is told to exit.
		if (hilo.isAlive()) {
			Gdx.app.exit();
			hilo.join(10000);
		}
		// Ends the engine whether or not the window was still open.
		evento.termina();
	}

	@Before
	public void nuevoJuego() throws Exception {
		tablero = juego.tablero;
		ConexionGameBD.nivelTranferencia = 3;
		// Button 2 is Nuevo; it starts a new game at the level just set.
		tocaBoton(2);
		esperaLibre();
		if (botonTipo(6) != null) {
			// back from two-player mode: the engine opens, then a new game as white
			tocaBoton(6);
			esperaLibre();
			tocaBoton(2);
			esperaLibre();
		}
		// Cleared last, so the setup's own new, easy and depth commands are not seen by the test.
		evento.comandos.clear();
	}

	// ---- helpers ----

	static void espera(Callable<Boolean> condicion, long milisegundos) throws Exception {
		long fin = System.currentTimeMillis() + milisegundos;
		while (!condicion.call()) {
			// Fails with "tiempo agotado" once the deadline passes, polling every 20 ms until
			// then.
			assertTrue("tiempo agotado", System.currentTimeMillis() < fin);
			Thread.sleep(20);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T campo(Object objeto, String nombre) throws Exception {
		// getDeclaredField looks only at the object's own class, so inherited fields cannot be
		// reached this way.
		Field f = objeto.getClass().getDeclaredField(nombre);
		f.setAccessible(true);
		return (T) f.get(objeto);
	}

	LevelChess level() throws Exception {
		return campo(tablero, "level");
	}

	Array<TableroPlay.TurnoAjedrez> turnos() throws Exception {
		return campo(tablero, "listaTurno");
	}

	ItemCasilla casilla(String nombre) throws Exception {
		for (int i = 0; i < level().listaCasilla.size; i++) {
			ItemCasilla c = level().listaCasilla.get(i);
			// Squares are matched ignoring case, so "E2" and "e2" both work; the result is null if
			// none matches.
			if (c.casillaNomeclatura.equalsIgnoreCase(nombre)) {
				return c;
			}
		}
		return null;
	}

	/** A tap on the screen at the centre of a world point, handled on the render thread. */
	void toca(final float x, final float y) throws Exception {
		final boolean[] hecho = new boolean[1];
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				// project gives window coordinates with y counted up from the bottom, while
				// touchDown takes y counted down from the top, hence the flip.
				Vector3 p = tablero.cam.project(new Vector3(x, y, 0));
				tablero.touchDown((int) p.x, Gdx.graphics.getHeight() - (int) p.y, 0, 0);
				// Posted from inside the first runnable, so it runs on a later pass and hecho is
				// set only after touchDown has returned.
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						hecho[0] = true;
					}
				});
			}
		});
		espera(new Callable<Boolean>() {
			public Boolean call() {
				return hecho[0];
			}
		}, 20000);
		// A short pause lets work started by the tap get going.
		Thread.sleep(50);
	}

	void tocaCasilla(String nombre) throws Exception {
		ItemCasilla c = casilla(nombre);
		toca(c.position.x + c.bounds.width / 2, c.position.y + c.bounds.height / 2);
	}

	void tocaBoton(int tipo) throws Exception {
		for (int i = 0; i < level().listaBotones.size; i++) {
			ItemBoton b = level().listaBotones.get(i);
			if (b.tipoBoton == tipo) {
				// Taps 0.25 world units right of and above the button's position.
				toca(b.position.x + 0.25f, b.position.y + 0.25f);
				return;
			}
		}
		// A missing type fails the test, unlike botonTipo, which returns null.
		throw new AssertionError("no hay boton " + tipo);
	}

	/** Waits until no move is being validated and the engine is not thinking. */
	void esperaLibre() throws Exception {
		// Gives a just-tapped move time to start its thread, so the wait below does not pass
		// before that work has begun.
		Thread.sleep(300);
		espera(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Free means no user-move or easy-move thread, no validation in progress and the
				// engine not thinking; the wait lasts up to 30 s.
				return campo(tablero, "hiloMovimientoUsuario") == null
						&& campo(tablero, "hiloPaso1Facil") == null
						&& !tablero.validandoMovimientoUsuario && !ItemBarra.estaPensandoMotor;
			}
		}, 30000);
	}

	/** Taps the piece on desde, then the square hasta, and waits for the game to settle. */
	void mueve(String desde, String hasta) throws Exception {
		tocaCasilla(desde);
		tocaCasilla(hasta);
		esperaLibre();
	}

	ItemPieza pieza(String nombre) throws Exception {
		ItemPieza p = casilla(nombre).pieza;
		// A captured piece can stay linked to its square with eliminada set, so it is counted as
		// absent.
		return p != null && !p.eliminada ? p : null;
	}

	void juegaDosPersonas(String... jugadas) throws Exception {
		// Button 5 turns on two-player mode, where the user plays both sides.
		tocaBoton(5);
		assertTrue(tablero.esModoManual);
		for (String j : jugadas) {
			// Each move is four characters, such as e2e4: the source square, then the target
			// square.
			mueve(j.substring(0, 2), j.substring(2, 4));
			assertNotNull(j, pieza(j.substring(2, 4)));
		}
	}

	// ---- pruebas ----

	@Test
	public void a1SplashYTableroInicial() throws Exception {
		assertTrue(milisegundosSplash >= 2000 && milisegundosSplash < 8000);
		LevelChess level = level();
		Set<String> nombres = new HashSet<String>();
		for (int i = 0; i < level.listaCasilla.size; i++) {
			ItemCasilla c = level.listaCasilla.get(i);
			nombres.add(c.casillaNomeclatura);
		}
		// There are 64 distinct squares, 32 pieces, 6 buttons and 14 bar items; white uses the
		// Navidad set and black the Halloween set.
		assertEquals(64, nombres.size());
		assertEquals(64, level.listaCasilla.size);
		assertEquals(32, level.listaPieza.size);
		assertEquals(6, level.listaBotones.size);
		assertEquals(14, level.listaBarra.size);
		assertEquals("Torre Blanca", pieza("A1").getNombrePieza());
		assertEquals("Rey Blanca", pieza("E1").getNombrePieza());
		assertEquals("Reina Negra", pieza("D8").getNombrePieza());
		assertEquals("Rey Negra", pieza("E8").getNombrePieza());
		assertSame(Assets.instance.pieza.animReyNavidad, pieza("E1").animation);
		assertSame(Assets.instance.pieza.animReyHalloween, pieza("E8").animation);
		assertEquals(8, level.listaPiezaPeonesMotor.size);
		// A1 is dark, and the board is laid top (rank 8) to bottom (rank 1)
		assertSame(Assets.instance.celda.animCasillaNegra, casilla("A1").animation);
		assertTrue(casilla("A8").position.y > casilla("A1").position.y);
		assertTrue(casilla("H1").position.x > casilla("A1").position.x);
		// the buttons are under the board
		for (int i = 0; i < level.listaBotones.size; i++) {
			ItemBoton b = level.listaBotones.get(i);
			assertTrue(b.position.y + b.bounds.height <= casilla("A1").position.y);
		}
	}

	@Test
	public void b1JugadaLegalYRespuestaDelMotor() throws Exception {
		ItemPieza peon = pieza("E2");
		// The first tap selects the piece, and its square switches to the selection animation.
		tocaCasilla("E2");
		Thread.sleep(100);
		assertSame(Assets.instance.celda.animSeleccion, casilla("E2").animation);
		tocaCasilla("E4");
		esperaLibre();
		assertSame(peon, pieza("E4"));
		assertNull(pieza("E2"));
		Array<TableroPlay.TurnoAjedrez> turnos = turnos();
		assertEquals(1, turnos.size);
		assertEquals("e2e4", turnos.get(0).movimientoUsuario);
		// The engine's reply is stored in the same turn as the user's move. Its target square
		// holds a black piece and becomes the last-move square.
		String motor = turnos.get(0).movimientoMotor;
		assertNotNull(motor);
		ItemPieza movida = pieza(motor.substring(2, 4));
		assertEquals(ItemPieza.colorPiezaNegra, movida.colorPieza);
		assertSame(casilla(motor.substring(2, 4)), TableroPlay.casillaUltimoMovimiento);
		assertTrue(tablero.puedeDeshacerMovimiento);
	}

	@Test
	public void b2JugadaIlegalDejaLaPieza() throws Exception {
		ItemPieza torre = pieza("A1");
		// A1 to A5 is blocked by the pawn on A2, so the move is refused.
		mueve("A1", "A5");
		assertSame(torre, pieza("A1"));
		assertNull(pieza("A5"));
		assertEquals(0, turnos().size);
		// A refused move also clears the selection and puts back the square's plain animation.
		assertNull(TableroPlay.piezaActiva);
		assertSame(Assets.instance.celda.animCasillaNegra, casilla("A1").animation);
	}

	@Test
	public void b3CapturaVaALaFila() throws Exception {
		// Two-player mode, so the test chooses both sides' moves rather than the engine.
		juegaDosPersonas("e2e4", "d7d5", "e4d5");
		Array<ItemPieza> negras = campo(tablero, "listaEliminadaPiezaNegra");
		assertEquals(1, negras.size);
		assertEquals(ItemPieza.tipoPiezaPeon, negras.get(0).tipoPieza);
		assertEquals(ItemPieza.colorPiezaBlanca, pieza("D5").colorPieza);
	}

	@Test
	public void c1EnroqueMueveLaTorre() throws Exception {
		ItemPieza torre = pieza("H1");
		// Once the knight and bishop have cleared f1 and g1, e1g1 is kingside castling.
		juegaDosPersonas("e2e4", "e7e5", "g1f3", "b8c6", "f1c4", "g8f6", "e1g1");
		assertEquals("Rey Blanca", pieza("G1").getNombrePieza());
		assertSame(torre, pieza("F1"));
		assertNull(pieza("H1"));
	}

	@Test
	public void c2AlPasoQuitaElPeon() throws Exception {
		juegaDosPersonas("e2e4", "a7a6", "e4e5", "d7d5", "e5d6");
		// e5d6 takes en passant: the pawn on D5 is removed even though nothing moved onto D5.
		assertNull(casilla("D5").pieza);
		assertEquals(ItemPieza.colorPiezaBlanca, pieza("D6").colorPieza);
		Array<ItemPieza> negras = campo(tablero, "listaEliminadaPiezaNegra");
		assertEquals(1, negras.size);
		assertEquals(ItemPieza.tipoPiezaPeon, negras.get(0).tipoPieza);
		// a capture on c6 leaves the pawn that went c7-c5 two moves before
		for (String j : new String[] { "c7c5", "b2b4", "b8c6", "b4b5", "h7h6", "b5c6" }) {
			mueve(j.substring(0, 2), j.substring(2, 4));
		}
		assertNotNull(pieza("C5"));
		assertEquals(2, negras.size);
	}

	@Test
	public void c3PromocionHaceReina() throws Exception {
		// The b-pawn captures its way through a5, b6 and c7, then takes the queen on d8 and
		// promotes there.
		juegaDosPersonas("b2b4", "a7a5", "b4a5", "b7b6", "a5b6", "c8b7", "b6c7", "b7c6", "c7d8");
		ItemPieza reina = pieza("D8");
		assertEquals(ItemPieza.tipoPiezaReina, reina.tipoPieza);
		assertEquals(ItemPieza.colorPiezaBlanca, reina.colorPieza);
		assertSame(Assets.instance.pieza.animReinaNavidad, reina.animation);
	}

	@Test
	public void d1MateMuestraLetrero() throws Exception {
		// The shortest mate: after d8h4 white is mated, banner type 2 is shown and Nuevo is
		// enabled.
		juegaDosPersonas("f2f3", "e7e5", "g2g4", "d8h4");
		espera(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return tablero.juegoTerminado;
			}
		}, 10000);
		assertEquals(2, level().letreroJuegan.tipoLetrero);
		assertSame(Assets.instance.gameVarios.nuevo, level().btnNuevo.region);
		// the user mates with the engine's reply asked for, and none comes: the wait ends after 15 s
		nuevoJuego();
		juegaDosPersonas("e2e4", "f7f6", "d2d4", "g7g5");
		// Leaving two-player mode by the flag alone makes the next user move ask the engine for a
		// reply.
		tablero.esModoManual = false;
		tocaCasilla("D1");
		// Qh5 is mate, and after the wait the banner is type 1.
		tocaCasilla("H5");
		Thread.sleep(300);
		espera(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return campo(tablero, "hiloMovimientoUsuario") == null;
			}
		}, 30000);
		assertEquals(1, level().letreroJuegan.tipoLetrero);
	}

	@Test
	public void e1DeshacerQuitaLaUltimaJugadaDeCadaLado() throws Exception {
		mueve("E2", "E4");
		String respuesta = turnos().get(0).movimientoMotor;
		mueve("D2", "D4");
		assertEquals(2, turnos().size);
		// Button 1 takes back the whole last turn, the user's d2d4 and the engine's reply to it,
		// and sends remove to the engine.
		tocaBoton(1);
		esperaLibre();
		assertEquals(1, turnos().size);
		assertNotNull(pieza("E4"));
		// The first turn stays: the engine's first reply is still on its target square and gone
		// from its source.
		assertNotNull(pieza(respuesta.substring(2, 4)));
		assertNull(pieza(respuesta.substring(0, 2)));
		assertEquals("Peon Blanca", pieza("D2").getNombrePieza());
		assertTrue(evento.comandos.contains("remove"));
		// the engine took both plies back: d2d4 is legal again and answered
		mueve("D2", "D4");
		assertEquals(2, turnos().size);
		assertNotNull(turnos().get(1).movimientoMotor);
	}

	/**
	 * Counts the pieces not marked eliminada.
	 */
	int vivas() throws Exception {
		int n = 0;
		for (int i = 0; i < level().listaPieza.size; i++) {
			ItemPieza p = level().listaPieza.get(i);
			n += p.eliminada ? 0 : 1;
		}
		return n;
	}

	@Test
	public void f1NuevoReiniciaTableroYMotor() throws Exception {
		mueve("E2", "E4");
		assertEquals(1, turnos().size);
		tocaBoton(2);
		esperaLibre();
		assertEquals(0, turnos().size);
		assertEquals(32, vivas());
		assertNotNull(pieza("E2"));
		// At level 3, Nuevo sends exactly these three commands, in this order.
		assertEquals("[new, easy, depth 5]", evento.comandos.toString());
		mueve("E2", "E4");
		assertEquals("e2e4", turnos().get(0).movimientoUsuario);
	}

	@Test
	public void g1CambiarColoresVolteaYElMotorAbre() throws Exception {
		// Button 3 swaps colours. The user takes black (type 2), the board flips so that column H
		// comes first and rank 1 is on top, and the engine sends go to open as white.
		tocaBoton(3);
		esperaLibre();
		assertEquals(2, tablero.tipoPiezasColorUsuario);
		assertEquals("H", level().listaColumnasTablero.get(0));
		assertTrue(casilla("A1").position.y > casilla("A8").position.y);
		assertSame(Assets.instance.pieza.animReyHalloween, pieza("E8").animation);
		assertTrue(evento.comandos.contains("go"));
		TableroPlay.TurnoAjedrez turno = turnos().get(0);
		assertNull(turno.movimientoUsuario);
		assertEquals(ItemPieza.colorPiezaBlanca, pieza(turno.movimientoMotor.substring(2, 4)).colorPieza);
		// the user's black move fills the same turn, and the engine opens the next
		String peon = pieza("A7") != null ? "A7" : "H7";
		mueve(peon, peon.charAt(0) + "6");
		assertEquals(peon.toLowerCase() + peon.toLowerCase().charAt(0) + "6", turnos().get(0).movimientoUsuario);
		assertEquals(2, turnos().size);
		assertNotNull(turnos().get(1).movimientoMotor);
		assertNull(turnos().get(1).movimientoUsuario);
		// greyed Cambiar after a recorded turn does nothing
		tocaBoton(3);
		esperaLibre();
		assertEquals(2, tablero.tipoPiezasColorUsuario);
		assertEquals(2, turnos().size);
		assertNotNull(pieza(peon.charAt(0) + "6"));
		// undo as black keeps the engine's first move
		tocaBoton(1);
		esperaLibre();
		assertNotNull(pieza(turno.movimientoMotor.substring(2, 4)));
		assertNotNull(pieza(peon));
		assertEquals(1, turnos().size);
		assertNull(turnos().get(0).movimientoUsuario);
	}

	@Test
	public void h1DosPersonasYMaquina() throws Exception {
		tocaBoton(5);
		assertTrue(tablero.esModoManual);
		assertTrue(evento.comandos.contains("manual"));
		mueve("E2", "E4");
		assertEquals(ItemPieza.colorPiezaBlanca, pieza("E4").colorPieza);
		// The banner is 12 after white's move and 11 after black's, so it changes with each side's
		// move.
		assertEquals(12, level().letreroJuegan.tipoLetrero);
		// greyed Maquina after a recorded turn does nothing
		tocaBoton(6);
		esperaLibre();
		assertTrue(tablero.esModoManual);
		assertEquals(1, turnos().size);
		assertEquals(ItemPieza.colorPiezaBlanca, pieza("E4").colorPieza);
		assertNotNull(pieza("E7"));
		mueve("E7", "E5");
		assertEquals(ItemPieza.colorPiezaNegra, pieza("E5").colorPieza);
		assertEquals(11, level().letreroJuegan.tipoLetrero);
		tocaBoton(2);
		esperaLibre();
		// On a fresh board, button 5 then button 6 before any turn turns machine play on. The user
		// is then on black, and the engine's white move is already in turn 1.
		tocaBoton(5);
		tocaBoton(6);
		esperaLibre();
		assertFalse(tablero.esModoManual);
		assertEquals(2, tablero.tipoPiezasColorUsuario);
		assertEquals(1, turnos().size);
		assertEquals(ItemPieza.colorPiezaBlanca, pieza(turnos().get(0).movimientoMotor.substring(2, 4)).colorPieza);
	}

	@Test
	public void i1MusicaSeApagaYSeEnciende() throws Exception {
		assertFalse(TableroPlay.esMute);
		// Button 10 mutes, and the music button then has type 9 and shows the musica icon. Tapping
		// it again restores type 10 with the musicaMute icon.
		tocaBoton(10);
		assertTrue(TableroPlay.esMute);
		assertSame(Assets.instance.gameVarios.musica, botonTipo(9).region);
		assertFalse(Assets.instance.musica.pistaNavidad.isPlaying());
		tocaBoton(9);
		assertFalse(TableroPlay.esMute);
		assertSame(Assets.instance.gameVarios.musicaMute, botonTipo(10).region);
		assertTrue(Assets.instance.musica.pistaNavidad.isPlaying());
	}

	ItemBoton botonTipo(int tipo) throws Exception {
		for (int i = 0; i < level().listaBotones.size; i++) {
			ItemBoton b = level().listaBotones.get(i);
			if (b.tipoBoton == tipo) {
				return b;
			}
		}
		return null;
	}

	@Test
	public void j1NivelesFijanProfundidadYJugadaFacil() throws Exception {
		String[] profundidad = { "depth 1", "depth 3", "depth 5" };
		// Each level is checked in turn. The third command after Nuevo (new, easy, depth) carries
		// the depth of 1, 3 or 5, and the easy-move setting falls in 3–8, in 8–14, or equals
		// 10000.
		for (int nivel = 1; nivel <= 3; nivel++) {
			ConexionGameBD.nivelTranferencia = nivel;
			evento.comandos.clear();
			tocaBoton(2);
			esperaLibre();
			assertEquals(profundidad[nivel - 1], evento.comandos.get(2));
			int facil = tablero.movimientoFacilConfiguracion;
			assertTrue(nivel == 1 ? facil >= 3 && facil <= 8 : nivel == 2 ? facil >= 8 && facil <= 14 : facil == 10000);
		}
		ConexionGameBD.nivelTranferencia = 1;
		tocaBoton(2);
		esperaLibre();
		// With the setting at 1, the easy move comes at the user's second move.
		tablero.movimientoFacilConfiguracion = 1;
		mueve("E2", "E4");
		evento.comandos.clear();
		mueve("D2", "D4");
		// the game itself plays a one-square push of an engine pawn, with the engine in manual mode
		assertEquals("manual", evento.comandos.get(0));
		TableroPlay.TurnoAjedrez turno = turnos().get(1);
		String facil = turno.movimientoMotor;
		// The move keeps the same file and goes one rank lower, so it is a black pawn pushed one
		// square, such as c7c6.
		assertEquals(facil.charAt(0), facil.charAt(2));
		assertEquals(facil.charAt(1) - 1, facil.charAt(3));
		assertEquals("Peon Negra", pieza(facil.substring(2, 4)).getNombrePieza());
		// with the next move the engine plays again
		mueve("B1", "C3");
		assertTrue(evento.comandos.contains("go"));
		assertEquals(3, turnos().size);
		assertNotNull(turnos().get(2).movimientoMotor);
	}

	@Test
	public void k1HudTerminaALos2000PuntosOSinTiempo() throws Exception {
		final boolean[] fin = new boolean[4];
		// The Hud is built and drawn on the render thread, which holds the graphics context.
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				Hud hud = new Hud(juego.batch, 1);
				hud.render(0);
				fin[0] = hud.terminaJuego;
				hud.sumaPuntos(2000);
				hud.render(0);
				fin[1] = hud.terminaJuego;
				// Taking away more than the score stops at 0 and clears the finished state: 2000 -
				// 5000 gives 0, not -3000, and the next render no longer reports the game as
				// finished.
				hud.restaPuntos(5000);
				hud.render(0);
				fin[2] = hud.terminaJuego || hud.score != 0;
				// Taking 60 s off ends the game. espera only returns once fin[3] is true, so the
				// wait itself is the check.
				hud.sumaSegundos(-60);
				hud.render(0);
				fin[3] = hud.terminaJuego;
				hud.dispose();
			}
		});
		espera(new Callable<Boolean>() {
			public Boolean call() {
				return fin[3];
			}
		}, 5000);
		assertFalse(fin[0]);
		assertTrue(fin[1]);
		assertFalse(fin[2]);
	}

	@Test
	public void z1SalirCierraLaVentana() throws Exception {
		// Button 4 is salir, which on the desktop exits the app and ends the render thread within
		// 10 s.
		tocaBoton(4);
		hilo.join(10000);
		assertFalse(hilo.isAlive());
	}
}
