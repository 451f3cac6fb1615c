/*
 * Runs the chess board screen: taps pick a piece and a target square, the move is checked by an
 * external engine reached through GameAjedrez.eventoGame, and the engine's reply is polled for and
 * drawn. touchDown stores tap points and step flags, update hit-tests them on the render thread,
 * and validation and engine polling run on two worker threads that share the static selection
 * fields, the step flags and ItemBarra.estaPensandoMotor. Every applied move goes through
 * movemosPiezaCasilla and then detectaEnroque, and is recorded in listaTurno so undo can rebuild
 * the board by replaying it. On a schedule set by the user's level, the engine is put into manual
 * mode and a single pawn push is played for it instead of its own reply. Commands to the engine
 * are separated by fixed sleeps, not by replies.
 */
package sim.game.chess2.states;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import sim.game.chess2.Assets;
import sim.game.chess2.CameraHelper;
import sim.game.chess2.GameAjedrez;
import sim.game.chess2.LevelChess;
import sim.game.chess2.objetos.I_ConexionSQLite;
import sim.game.chess2.objetos.ItemBarra;
import sim.game.chess2.objetos.ItemBoton;
import sim.game.chess2.objetos.ItemCasilla;
import sim.game.chess2.objetos.ItemLetreroJuegan;
import sim.game.chess2.objetos.ItemPieza;
import sim.game.chess2.utils.AudioManager;
import sim.game.chess2.utils.Constantes;
import sim.game.chess2.utils.Utilerias;

/**
 * A game state whose update and render are synchronized on the instance; the constructor registers
 * it as the input processor, so touches and keys reach it directly.
 */
public class TableroPlay extends State implements Disposable, InputProcessor {

	private static final String TAG = TableroPlay.class.getName();
	/**
	 * When true, render draws the Box2D world after the sprite batch ends; no bodies are added to
	 * it in this class.
	 */
	private static final boolean DEBUG_DRAW_BOX2D_WORLD = true;
	/**
	 * imprimeLog(String) writes only while this is true; the overload taking a piece still logs
	 * the piece name on every call.
	 */
	private static final boolean ES_DEBUGUER = false;

	/**
	 * Status codes compared with eventoGame.getEstatusJuegoCC() in setLetreroEstatusJuego; 0 lets
	 * play go on, and 1 to 6 each end the game with their own banner.
	 */
	static public final int STATUS_PLAYING = 0;

	static public final int STATUS_WHITE_MATES = 1;

	static public final int STATUS_BLACK_MATES = 2;

	static public final int STATUS_STALEMATE = 3;

	static public final int STATUS_DRAW_MATERIAL = 4;

	static public final int STATUS_DRAW_FIFTY = 5;

	static public final int STATUS_DRAW_REPETITION = 6;

	/**
	 * Set by the music and mute buttons; being static, it is shared by every TableroPlay instance.
	 */
	static public boolean esMute;

	/**
	 * Selection state shared between the render thread and the workers. piezaActiva and
	 * casillaActiva are chosen by testCollisionsTablero and cleared by inicializaMovimiento; the
	 * two bounds rectangles only use x and y, as tap points in world units.
	 */
	static public ItemPieza piezaActiva = null;
	static public ItemCasilla casillaActiva = null;
	static public Rectangle boundsPiezaActiva = null;
	static public Rectangle boundsCasillaActiva = null;
	/**
	 * Highlighted last-move square and the one before it, both rotated by movemosPiezaCasilla;
	 * detectaAlPaso compares a pawn's square with casillaPenultimoMovimiento.
	 */
	static public ItemCasilla casillaUltimoMovimiento = null;
	static private ItemCasilla casillaPenultimoMovimiento = null;

	/**
	 * Replaced by initPhysics, which disposes the old world first, and disposed in dispose.
	 */
	public World b2world;
	private LevelChess level;
	public boolean esModoManual;
	public boolean juegoTerminado;
	/**
	 * Number of engine replies after which the next user move starts an easy move; drawn at random
	 * per level by actualizaNivelJuego and compared with cuentaMovimientoGeneral.
	 */
	public int movimientoFacilConfiguracion;
	/**
	 * Worker handles. Null means no worker is running; each thread sets its own field back to null
	 * when its run ends, and a new one starts only while the field is null.
	 */
	private volatile Thread hiloMovimientoUsuario;
	private volatile Thread hiloPaso1Facil;
	/**
	 * Counts engine replies applied by getMovimientoMotor outside manual mode; reset to zero
	 * whenever an easy move starts, finishes or is abandoned.
	 */
	public int cuentaMovimientoGeneral;
	/**
	 * Two-tap selection steps: touchDown sets paso1 on the first tap and paso3 on the second,
	 * testCollisionsTablero sets paso2 once the first tap hits a piece, and inicializaMovimiento
	 * clears all three.
	 */
	private boolean paso1IniciaMovimiento;
	/**
	 * Easy-move sequence: paso1 while the engine is in manual mode awaiting its pawn push, paso1b
	 * once that push is being tried, paso2 once it is done and the user must move again.
	 */
	private boolean paso1MovimientoFacil;
	private boolean paso1bMovimientoFacil;
	private boolean paso2SeleccionoPieza;
	private boolean paso2MovimientoFacil;
	private boolean paso3SeleccionandoCasilla;
	private boolean paso3MovimientoFacil;
	/**
	 * Lets llamaVisualiaAnuncio call visualizaAnuncio at most once per game; iniciaComandosJuego
	 * clears it.
	 */
	private boolean visualizoAnuncio;
	/**
	 * Scratch rectangle reused by every hit test, so none is allocated per frame.
	 */
	private Rectangle r1 = new Rectangle();
	private Rectangle r2 = new Rectangle();
	private int tipoPiezasUsuarioTema;
	private int tipoPiezasMotorTema;

	public boolean primeraVezDeshacer;
	/**
	 * Move history as TurnoAjedrez entries filled by guardaMovimiento; its size gates undo, side
	 * switching and the two-player toggle, and undo replays it to rebuild the board.
	 */
	private Array<TurnoAjedrez> listaTurno;
	public int cuentaMovimientoMotor;
	/**
	 * Set after a user move whose reply was the engine's normal move; the undo button replays
	 * history only while it is true, and each undo clears it.
	 */
	public boolean puedeDeshacerMovimiento;
	/**
	 * Captured pieces, handed to agregaPiezaListaEliminada on each capture and drawn by
	 * renderLocal; emptied with the history by inicializaJuegoTablero.
	 */
	private Array<ItemPieza> listaEliminadaPiezaBlanca;
	private Array<ItemPieza> listaEliminadaPiezaNegra;

	/**
	 * True while procesoMovimientoUsuario waits for the engine's verdict; testCollisionsTablero
	 * builds no new move string meanwhile.
	 */
	public boolean validandoMovimientoUsuario;
	private CameraHelper cameraHelper;
	private final Box2DDebugRenderer b2debugRenderer;
	private final boolean accelerometerAvailable;

	/**
	 * Command strings passed unchanged to eventoGame.ejecutaComandoJava; setProfundidadMovimiento
	 * picks one of the depth commands from the user's level.
	 */
	public static final String comandoCambiaPiezas = "go";
	public static final String comandoNMovimientoProfundidadGranMaestro = "depth 5";
	public static final String comandoNMovimientoProfundidadIntermedio = "depth 3";
	public static final String comandoNMovimientoProfundidadPrincipiante = "depth 1";
	public static final String comandoJugarNuevo = "new";
	public static final String comandoDeshacerJugada = "remove";
	public static final String comandoJugarConOtroJugador = "manual";
	public static final String comandoModoFacil = "easy";
	public static final String comandoSalir = "exit";
	public static final String comandoModoPeorMovimiento = "book worst";

	/**
	 * One history entry: the user's and the engine's move as lowercase from-square plus to-square
	 * strings such as e2e4, and the piece captured in that entry. Which move comes first inside an
	 * entry depends on which side opens.
	 */
	public class TurnoAjedrez {

		public String movimientoUsuario = null;
		public String movimientoMotor = null;
		public ItemPieza piezaEliminada = null;
	}

	/**
	 * User's piece color; starts white, is toggled by cambiaPiezas and reset to white by
	 * setVariablesPiezasBlancas. guardaMovimiento and testCollisionsTablero compare piece colors
	 * against it.
	 */
	public int tipoPiezasColorUsuario;

	/**
	 * Order matters: the bounds rectangles must exist before inicializaMovimiento writes their
	 * coordinates, and the history lists must exist before initLevel clears them and sends the
	 * opening engine commands.
	 */
	public TableroPlay(GameStateManager gsm) {
		super(gsm);
		cam = new OrthographicCamera(Constantes.VIEWPORT_WIDTH, Constantes.VIEWPORT_HEIGHT);
		cam.translate(Constantes.VIEWPORT_WIDTH / 2, Constantes.VIEWPORT_HEIGHT / 2);
		this.tipoPiezasUsuarioTema = ItemPieza.piezasNavidadTema;
		this.tipoPiezasMotorTema = ItemPieza.piezasHalloweenTema;
		primeraVezDeshacer = false;
		this.tipoPiezasColorUsuario = ItemPieza.colorPiezaBlanca;
		listaTurno = new Array<TurnoAjedrez>();
		cuentaMovimientoMotor = 0;
		actualizaNivelJuego();
		puedeDeshacerMovimiento = false;
		listaEliminadaPiezaBlanca = new Array<ItemPieza>();
		listaEliminadaPiezaNegra = new Array<ItemPieza>();
		// Enables the Gdx.app.debug output that imprimeLog writes to.
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		cam.update();
		validandoMovimientoUsuario = false;
		cameraHelper = new CameraHelper();
		boundsPiezaActiva = new Rectangle();
		boundsCasillaActiva = new Rectangle();
		inicializaMovimiento();
		b2debugRenderer = new Box2DDebugRenderer();
		accelerometerAvailable = Gdx.input
				.isPeripheralAvailable(Input.Peripheral.Accelerometer);
		// Routes all touches and keys here; catching back lets keyDown hand it to salir.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		initLevel();
	}

	/**
	 * Resets the engine and this screen for a new game: new, then the easy command, then the
	 * level's depth, each followed by a fixed pause so they go out one after another. Also clears
	 * the easy-move flags and draws a fresh easy-move threshold.
	 */
	private void iniciaComandosJuego() {
		primeraVezDeshacer = false;
		this.ejecutaComandoChess(comandoJugarNuevo);
		Utilerias.esperaMilisegundosEjecucion(150);
		this.ejecutaComandoChess(comandoModoFacil);
		Utilerias.esperaMilisegundosEjecucion(150);
		setProfundidadMovimiento();
		Utilerias.esperaMilisegundosEjecucion(150);
		ItemBarra.estaPensandoMotor = false;
		esModoManual = false;
		juegoTerminado = false;
		paso1MovimientoFacil = false;
		paso1bMovimientoFacil = false;
		paso2MovimientoFacil = false;
		paso3MovimientoFacil = false;
		cuentaMovimientoGeneral = 0;
		actualizaNivelJuego();
		visualizoAnuncio = false;
		inicializaMovimiento();
	}

	/**
	 * Clears the selection, sends the remove command, and clears it again after the pause so a tap
	 * made meanwhile does not survive.
	 */
	private void comandoDeshacer() {
		inicializaMovimiento();
		this.ejecutaComandoChess(comandoDeshacerJugada);
		Utilerias.esperaMilisegundosEjecucion(150);
		inicializaMovimiento();
	}

	/**
	 * Builds the board from levels/tablero.png with the current themes, recreates the physics
	 * world, resets the engine and empties the history.
	 */
	public void initLevel() {
		level = new LevelChess(this, "levels/tablero.png",
				gsm.nivel, this.tipoPiezasUsuarioTema,
				this.tipoPiezasMotorTema);
		juegoTerminado = false;
		initPhysics();
		iniciaComandosJuego();
		inicializaJuegoTablero();
	}

	private void initPhysics() {
		if (b2world != null)
			b2world.dispose();
		// Zero gravity; the false argument turns off body sleeping.
		b2world = new World(new Vector2(), false);
	}

	/**
	 * Buttons are checked first; a tap that hit a button is not also treated as a board tap.
	 */
	private void testCollisions() {
		if (!testColisionBotones()) {
			testCollisionsTablero();
		}
	}

	/**
	 * Hit-tests the first tap point, boundsPiezaActiva, against every button and runs the action
	 * of each one it falls in. Returns true when a listed button type was hit, which skips the
	 * board test for that frame.
	 */
	private boolean testColisionBotones() {
		boolean clickBoton = false;
		for (ItemBoton boton : level.listaBotones) {
			r1.set(boton.position.x, boton.position.y, boton.bounds.width,
					boton.bounds.height);
			if (r1.contains(boundsPiezaActiva.x, boundsPiezaActiva.y)) {
				switch (boton.tipoBoton) {
				// Undo is ignored while the engine thinks or before any move. In two-player mode
				// it only clears the selection; otherwise the board is replayed only when
				// puedeDeshacerMovimiento allows it.
				case ItemBoton.tipoBotonMovimientoAnterior:
					clickBoton = true;
					if (!ItemBarra.estaPensandoMotor
							&& listaTurno.size != 0) {
						if (esModoManual) {
							inicializaMovimiento();
						} else {

							if (puedeDeshacerMovimiento) {
								deshacerJugadaGraficos();
							}
							inicializaMovimiento();
						}
					} else {
						inicializaMovimiento();
					}
					break;
				// New game: clears history and engine state, restores the user to white with the
				// default themes, then calls level.init with them.
				case ItemBoton.tipoBotonNuevoJuego:
					clickBoton = true;
					inicializaMovimiento();
					inicializaJuegoTablero();
					iniciaComandosJuego();
					setVariablesPiezasBlancas();
					level.init(tipoPiezasUsuarioTema, tipoPiezasMotorTema);
					if (tipoPiezasColorUsuario == ItemPieza.colorPiezaBlanca) {
						ItemBarra.estaPensandoMotor = false;
					} else {
						GameAjedrez.eventoGame
								.setMovimientoUsuario("e0");
						validandoMovimientoUsuario = false;
						ItemBarra.estaPensandoMotor = false;
					}
					break;
				// Switching sides needs an idle engine and an empty history. When the user has
				// become black, the engine is told to move first through ejecutaCambiarPiezas,
				// which blocks this frame until its reply is applied.
				case ItemBoton.tipoBotonCambiaPiezas:
					clickBoton = true;
					inicializaMovimiento();
					if (!ItemBarra.estaPensandoMotor) {
						if (listaTurno.size == 0) {
							inicializaJuegoTablero();
							cambiaPiezas();
							boolean esCambioPiezas =
									tipoPiezasColorUsuario == ItemPieza.colorPiezaNegra;
							level.init(tipoPiezasUsuarioTema,
									tipoPiezasMotorTema);
							if (esCambioPiezas) {
								GameAjedrez.eventoGame
										.setMovimientoUsuario("e0");
								validandoMovimientoUsuario = false;
								ejecutaCambiarPiezas();
							}
						}
					}
					break;
				// Goes through the current input processor's keyDown with BACK, which here calls
				// salir.
				case ItemBoton.tipoBotonSalir:
					clickBoton = true;
					Gdx.input.getInputProcessor().keyDown(Keys.BACK);
					break;
				// Two-player mode can start only before any move and while the engine is not
				// thinking. With esModoManual set, getMovimientoMotor returns at once and either
				// color may be moved.
				case ItemBoton.tipoBotonJuegoPersonas:
					clickBoton = true;
					if ((!esModoManual && ItemBarra.estaPensandoMotor)
							|| listaTurno.size > 0) {
						inicializaMovimiento();
					} else {
						this.ejecutaComandoChess(comandoJugarConOtroJugador);
						boton.tipoBoton = ItemBoton.tipoBotonMaquina;
						inicializaMovimiento();
						boton.region = Assets.instance.gameVarios.maquina;
						esModoManual = true;
					}
					break;
				// Back to playing the engine: colors and themes swap, level.init runs and the
				// engine is asked to move through ejecutaCambiarPiezas, under the same no-move,
				// not-thinking condition.
				case ItemBoton.tipoBotonMaquina:
					clickBoton = true;
					if ((!esModoManual && ItemBarra.estaPensandoMotor)
							|| listaTurno.size > 0) {
						inicializaMovimiento();
					} else {
						cambiaPiezas();
						level.init(tipoPiezasUsuarioTema, tipoPiezasMotorTema);
						esModoManual = false;
						ejecutaCambiarPiezas();
						boton.tipoBoton = ItemBoton.tipoBotonJuegoPersonas;
						boton.region = Assets.instance.gameVarios.pensando;
						inicializaMovimiento();
					}
					break;
				// Starts the track matching the user's theme and swaps the icon to the mute image.
				case ItemBoton.tipoBotonMusica:
					clickBoton = true;
					esMute = false;
					if (this.tipoPiezasUsuarioTema == ItemPieza.piezasNavidadTema) {
						AudioManager.instance
								.play(Assets.instance.musica.pistaNavidad);
					} else {
						AudioManager.instance
								.play(Assets.instance.musica.pistaHalloween);
					}
					boton.tipoBoton = 10;
					boton.region = Assets.instance.gameVarios.musicaMute;
					inicializaMovimiento();
					break;
				// Mute stops the music and restores the music button.
				case ItemBoton.tipoBotonMusicaMute:
					clickBoton = true;
					esMute = true;
					AudioManager.instance.stopMusic();
					boton.tipoBoton = ItemBoton.tipoBotonMusica;
					boton.region = Assets.instance.gameVarios.musica;
					inicializaMovimiento();
					break;
				default:
					break;
				}
			}
		}
		return clickBoton;
	}

	/**
	 * Default setup: user white with the Navidad theme, engine with the Halloween theme.
	 */
	private void setVariablesPiezasBlancas() {
		this.tipoPiezasColorUsuario = ItemPieza.colorPiezaBlanca;
		this.tipoPiezasUsuarioTema = ItemPieza.piezasNavidadTema;
		this.tipoPiezasMotorTema = ItemPieza.piezasHalloweenTema;
	}

	/**
	 * Both the back key and the exit button end here; what follows is left to
	 * eventoGame.startActivity.
	 */
	private void salir() {
		GameAjedrez.eventoGame.startActivity();
	}

	/**
	 * Toggles the user's color; going to black also exchanges the two themes, going back to white
	 * restores the defaults.
	 */
	private void cambiaPiezas() {
		if (this.tipoPiezasColorUsuario == ItemPieza.colorPiezaBlanca) {
			this.tipoPiezasColorUsuario = ItemPieza.colorPiezaNegra;
			this.tipoPiezasUsuarioTema = ItemPieza.piezasHalloweenTema;
			this.tipoPiezasMotorTema = ItemPieza.piezasNavidadTema;
		} else {
			setVariablesPiezasBlancas();
		}
	}

	/**
	 * Clears the history and captured-piece lists only; the pieces are set up again separately
	 * through level.init.
	 */
	private void inicializaJuegoTablero() {
		listaTurno.clear();
		listaEliminadaPiezaBlanca.clear();
		listaEliminadaPiezaNegra.clear();
	}

	/**
	 * Shared tail of every undo: drops the selection and any easy-move sequence, restarts the
	 * reply counter and marks the game as running again.
	 */
	private void deshacerLimpiaCampos() {
		inicializaMovimiento();
		paso1MovimientoFacil = false;
		paso2MovimientoFacil = false;
		paso3MovimientoFacil = false;
		paso1bMovimientoFacil = false;
		this.cuentaMovimientoGeneral = 0;
		puedeDeshacerMovimiento = false;
		ItemBarra.seleccionBarra = null;
		primeraVezDeshacer = true;
		juegoTerminado = false;
	}

	/**
	 * Undo by rebuilding: the history is copied, the board reset with level.init, and the earlier
	 * turns replayed through muevePiezasPorNomeclatura, which records them into listaTurno again.
	 * If an easy step is pending, only the fields are reset and the board stays as it is.
	 */
	private void deshacerJugadaGraficos() {
		puedeDeshacerMovimiento = false;

		if (!paso1MovimientoFacil && !paso1bMovimientoFacil
				&& !paso2MovimientoFacil && !paso3MovimientoFacil) {
			Array<TurnoAjedrez> listaTurnoAux = new Array<TurnoAjedrez>();
			listaTurnoAux.addAll(listaTurno);
			inicializaJuegoTablero();
			level.init(this.tipoPiezasUsuarioTema, this.tipoPiezasMotorTema);
			int longitudAux = listaTurnoAux.size;
			imprimeLog("deshacer entro");
			// For a white user one whole turn is dropped, for any other color two. With six turns
			// recorded, a white user replays turns 0 to 4 and a black user turns 0 to 3.
			int turnosMenos = tipoPiezasColorUsuario == ItemPieza.colorPiezaBlanca ? 1
					: 2;
			int ciclos = longitudAux - turnosMenos;
			if (ciclos > 0) {
				for (int i = 0; i < ciclos; i++) {
					// Each replayed turn must hold both moves. muevePiezasPorNomeclatura takes
					// from-square then target, so the user move passes its first two characters
					// first: e2e4 moves the piece on e2 to e4.
					TurnoAjedrez turno = listaTurnoAux.get(i);
					String casillaNuevaUsuario = turno.movimientoUsuario
							.substring(0, 2);
					String casillaPiezaUsuario = turno.movimientoUsuario
							.substring(2, 4);
					String casillaPiezaMotor = turno.movimientoMotor.substring(
							0, 2);
					String casillaNuevaMotor = turno.movimientoMotor.substring(
							2, 4);

					// Replayed in playing order: user first when the user is white, engine first
					// otherwise.
					if (tipoPiezasColorUsuario == ItemPieza.colorPiezaBlanca) {
						muevePiezasPorNomeclatura(casillaNuevaUsuario,
								casillaPiezaUsuario);
						muevePiezasPorNomeclatura(casillaPiezaMotor,
								casillaNuevaMotor);
					} else {
						muevePiezasPorNomeclatura(casillaPiezaMotor,
								casillaNuevaMotor);
						muevePiezasPorNomeclatura(casillaNuevaUsuario,
								casillaPiezaUsuario);
					}

				}
			}
			// When the user's color value is not 1, the engine move of the turn at index ciclos,
			// or of turn 0 when ciclos is not positive, is replayed too, and that copied entry's
			// user move is cleared.
			if (tipoPiezasColorUsuario != 1) {
				int ultimoMovimiento = 0;
				if (ciclos > 0) {
					ultimoMovimiento = ciclos;
				}

				TurnoAjedrez turno = listaTurnoAux.get(ultimoMovimiento);

				if (turno != null) {
					String casillaPieza = turno.movimientoMotor.substring(0, 2);
					String casillaNueva = turno.movimientoMotor.substring(2, 4);
					muevePiezasPorNomeclatura(casillaPieza, casillaNueva);
					turno.movimientoUsuario = null;
				}
			}
			// The engine takes back its moves only after the board has been rebuilt here.
			comandoDeshacer();
			deshacerLimpiaCampos();
		} else {
			deshacerLimpiaCampos();
		}
	}

	/**
	 * Finds the piece on casillaPieza and the square casillaNueva in one pass, both names
	 * lowercase, then moves, records and finishes the move with detectaEnroque. Returns the piece
	 * found on the from-square, or null when there is none; nothing moves unless both squares are
	 * found.
	 */
	private ItemPieza muevePiezasPorNomeclatura(String casillaPieza,
			String casillaNueva) {
		ItemCasilla casillaAux = null;
		ItemPieza pieza = null;

		for (int i = 0; i < level.listaCasilla.size; i++) {
			ItemCasilla casilla = level.listaCasilla.get(i);
			if (pieza == null
					&& casilla.casillaNomeclatura.toLowerCase().equals(
							casillaPieza)) {
				pieza = casilla.pieza;
			}
			if (casillaAux == null
					&& casilla.casillaNomeclatura.toLowerCase().equals(
							casillaNueva)) {
				casillaAux = casilla;
			}
			if (casillaAux != null && pieza != null) {
				movemosPiezaCasilla(pieza, casillaAux, false);
				// Called before primerMovimiento is set below, so the castling test sees the
				// piece's flag from before this move.
				detectaEnroque(casillaPieza + casillaNueva, pieza);
				pieza.primerMovimiento = true;
				inicializaMovimiento();
				break;
			}
		}
		return pieza;
	}

	/**
	 * Case-insensitive linear search; returns null for a name matching no square, such as e9.
	 */
	private ItemCasilla getCasilla(String casillaNomeclatura) {
		ItemCasilla casilla;
		for (int i = 0; i < level.listaCasilla.size; i++) {
			casilla = level.listaCasilla.get(i);
			if (casilla.casillaNomeclatura.toLowerCase().equals(
					casillaNomeclatura.toLowerCase())) {
				return casilla;
			}
		}
		return null;
	}

	/**
	 * Hands the turn to the engine: clears both moves held by eventoGame, sends the change-pieces
	 * command, waits half a second and then blocks in getMovimientoMotor until the reply is
	 * applied. It runs on whichever thread calls it.
	 */
	private void ejecutaCambiarPiezas() {
		imprimeLog("Cambia piezas");
		inicializaMovimiento();
		GameAjedrez.eventoGame
				.setMovimientoUsuario("");
		Utilerias.esperaMilisegundosEjecucion(150);
		GameAjedrez.eventoGame
				.setMovimientoMotor("");
		GameAjedrez.eventoGame.ejecutaComandoJava(comandoCambiaPiezas);
		Utilerias.esperaMilisegundosEjecucion(500);
		getMovimientoMotor();
	}

	/**
	 * Each command is followed by a 100 ms pause; callers add further pauses between some
	 * commands.
	 */
	private void ejecutaComandoChess(String comando) {
		GameAjedrez.eventoGame.ejecutaComandoJava(comando);
		Utilerias.esperaMilisegundosEjecucion(100);
	}

	/**
	 * Turns the stored taps into a move. First tap: the first non-captured piece whose rectangle
	 * holds the point is selected and its square animated, and a miss resets. Second tap: the
	 * square under it becomes the target, and tapping the piece's own square cancels.
	 */
	private void testCollisionsTablero() {

		if (paso1IniciaMovimiento && !paso2SeleccionoPieza)
		{
			piezaActiva = null;
			for (ItemPieza pieza : level.listaPieza) {
				if (!pieza.eliminada) {
					r1.set(pieza.position.x, pieza.position.y,
							pieza.bounds.width, pieza.bounds.height);
					if (r1.contains(boundsPiezaActiva.x, boundsPiezaActiva.y)) {
						piezaActiva = pieza;
						pieza.casilla.animation = Assets.instance.celda.animSeleccion;
						paso2SeleccionoPieza = true;
						break;
					}
				}
			}
			if (piezaActiva == null) {
				inicializaMovimiento();
			}
		}
		else if (paso2SeleccionoPieza && paso3SeleccionandoCasilla) {
			casillaActiva = null;
			for (ItemCasilla casilla : level.listaCasilla) {
				r1.set(casilla.position.x, casilla.position.y,
						casilla.bounds.width, casilla.bounds.height);
				if (r1.contains(boundsCasillaActiva.x, boundsCasillaActiva.y)) {
					casillaActiva = casilla;
					break;
				}
			}
			if (casillaActiva == null || piezaActiva == null) {
				if (piezaActiva != null) {
					piezaActiva.casilla.setColorNormal();
				}

				inicializaMovimiento();
			}
			if (piezaActiva != null) {
				if (casillaActiva != null) {
					if (piezaActiva.casilla.equals(casillaActiva)) {
						piezaActiva.casilla.setColorNormal();
						inicializaMovimiento();
					}
				}
			}
		}

		// Outside validation, a full piece and target pair is checked locally: a same-color piece
		// on the target, or an engine piece touched outside two-player mode, cancels the
		// selection; anything else is sent for validation.
		if (!validandoMovimientoUsuario) {
			if (piezaActiva != null && casillaActiva != null) {
				if (casillaActiva.pieza != null
						&& piezaActiva.colorPieza == casillaActiva.pieza.colorPieza) {
					piezaActiva.casilla.setColorNormal();
					inicializaMovimiento();
				} else if (piezaActiva.colorPieza != this.tipoPiezasColorUsuario
						&& !esModoManual) {
					piezaActiva.casilla.setColorNormal();
					inicializaMovimiento();
				} else {
					// Joins both square names, so a piece on E2 with target E4 gives e2e4; a white
					// pawn from e7 to e8 gives e7e8q.
					String movimientoAValidarAux = piezaActiva.casilla.casillaNomeclatura
							.toLowerCase()
							+ casillaActiva.casillaNomeclatura.toLowerCase();
					// Promotion is always to a queen, matching detectaPromocion, which switches
					// the pawn to a queen.
					if (esPromocionPeonAntesMover(movimientoAValidarAux)) {
						movimientoAValidarAux += "q";
					}

					final String movimientoAValidar = movimientoAValidarAux;
					boolean esMovimientoMotorFacil = false;
					// Once enough engine replies are counted, this user move starts an easy move
					// and the counter restarts; two-player games never start one.
					if (cuentaMovimientoGeneral >= movimientoFacilConfiguracion
							&& !esModoManual) {
						esMovimientoMotorFacil = true;
						cuentaMovimientoGeneral = 0;
					}

					movimientoValidarUsuario(movimientoAValidar, piezaActiva,
							casillaActiva, esMovimientoMotorFacil);
				}
			}
		}
	}

	/**
	 * Shows the advertisement at most once until a new game clears visualizoAnuncio.
	 */
	private void llamaVisualiaAnuncio() {
		if (!visualizoAnuncio) {
			GameAjedrez.eventoGame.visualizaAnuncio();
			visualizoAnuncio = true;
		}
	}

	/**
	 * Validation runs off the render thread. While hiloMovimientoUsuario is still running, a
	 * further move is dropped rather than queued.
	 */
	private void movimientoValidarUsuario(final String movimientoAValidar,
			final ItemPieza pieza, final ItemCasilla casilla,
			final boolean esMovimientoMotorFacil) {

		// Starting an easy move puts the engine into manual mode first, so it does not answer this
		// user move; the pause separates that command from the validation that follows.
		if (esMovimientoMotorFacil && !paso1MovimientoFacil
				&& !paso2MovimientoFacil) {
			this.ejecutaComandoChess(comandoJugarConOtroJugador);
			Utilerias.esperaMilisegundosEjecucion(300);
			this.paso1MovimientoFacil = true;
			this.paso1bMovimientoFacil = false;
			this.paso2MovimientoFacil = false;
			this.paso3MovimientoFacil = false;

			imprimeLog("paso 1-movimiento facil");
			cuentaMovimientoGeneral = 0;
			puedeDeshacerMovimiento = false;
		}

		if (hiloMovimientoUsuario == null ) {
			hiloMovimientoUsuario = new Thread(new Runnable() {
				public void run() {
					// On a valid move the worker continues into movimientoFacilPasos, which starts
					// the engine's pawn push, resumes the engine or fetches its normal reply; undo
					// is allowed only when no easy step remains.
					if (procesoMovimientoUsuario(movimientoAValidar, pieza,
							casilla, esMovimientoMotorFacil)) {
						GameAjedrez.eventoGame.setLimpiaMoveUsuario();
						movimientoFacilPasos(esMovimientoMotorFacil);
						if (!paso1MovimientoFacil && !paso1bMovimientoFacil
								&& !paso2MovimientoFacil
								&& !paso3MovimientoFacil) {
							puedeDeshacerMovimiento = true;
						}
					}

					// Cleared last, so a tap during the whole user move and engine reply cannot
					// start a second worker.
					hiloMovimientoUsuario = null;
				};
			});
			hiloMovimientoUsuario.start();
		}
	}

	/**
	 * Writes the move into eventoGame, resets its verdict to -1 and polls
	 * validaMovimientoUsuarioCC every 100 ms until the verdict changes. On 1 the move is applied,
	 * the banner switches sides and the game status is checked; on any other verdict the selection
	 * is dropped. Returns true only for verdict 1.
	 */
	private boolean procesoMovimientoUsuario(String movimientoAValidar,
			final ItemPieza pieza, final ItemCasilla casilla,
			boolean esMovimientoMotorFacil) {
		GameAjedrez.eventoGame.setMovimientoUsuario(movimientoAValidar);
		Utilerias.esperaMilisegundosEjecucion(300);
		boolean bandera = true;
		// Stops testCollisionsTablero from building another move until this is set back to false
		// below.
		validandoMovimientoUsuario = true;
		GameAjedrez.eventoGame.setMovimientoUsuarioEsValido(-1);
		Utilerias.esperaMilisegundosEjecucion(150);
		long tiempo = System.currentTimeMillis();

		int valido = -1;
		while (bandera) {
			GameAjedrez.eventoGame.validaMovimientoUsuarioCC();
			Utilerias.esperaMilisegundosEjecucion(100);
			valido = GameAjedrez.eventoGame.getMovimientoUsuarioEsValido();
			// While the verdict is still -1 the loop only polls; the timeout check further down is
			// not reached.
			if (valido == -1) {
				continue;
			}
			if (esMovimientoMotorFacil) {
				imprimeLog("movimiento facil: " + esMovimientoMotorFacil
						+ " mov: " + movimientoAValidar
						+ " valor enviado para validar [0 o 1]: " + valido,
						pieza);

			}
			// An invalid easy move is polled again for up to two seconds
			if (valido != 1 && esMovimientoMotorFacil
					&& (2000 + tiempo > System.currentTimeMillis())) {
				imprimeLog("Tiempo es menor: "
						+ ((2000 + tiempo) > System.currentTimeMillis()));
				continue;

			}
			Utilerias.esperaMilisegundosEjecucion(150);
			if (valido != -1) {
				bandera = false;
				if (valido == 1) {

					// The piece moves before detectaEnroque, so castling, en passant and promotion
					// see it on its new square.
					movemosPiezaCasilla(pieza, casilla, false);
					detectaEnroque(movimientoAValidar, pieza);
					if (pieza.colorPieza == ItemPieza.colorPiezaBlanca) {
						level.letreroJuegan.setImage(ItemLetreroJuegan.tipoLetreroJueganNegras);
					} else {
						level.letreroJuegan.setImage(ItemLetreroJuegan.tipoLetreroJueganBlancas);
					}
					setLetreroEstatusJuego();
					GameAjedrez.eventoGame.setLimpiaMoveUsuario();
				} else {
					// A rejected easy move during step 2 ends the sequence and gives the turn back
					// to the engine through ejecutaCambiarPiezas.
					if (esMovimientoMotorFacil && paso2MovimientoFacil) {
						paso1MovimientoFacil = false;
						paso1bMovimientoFacil = false;
						paso2MovimientoFacil = false;
						paso3MovimientoFacil = false;
						cuentaMovimientoGeneral = 0;
						GameAjedrez.eventoGame.setLimpiaMoveUsuario();
						ejecutaCambiarPiezas();
					}

					pieza.casilla.setColorNormal();
					inicializaMovimiento();

					imprimeLog("usuario not valido: " + movimientoAValidar);
				}
				validandoMovimientoUsuario = false;
				GameAjedrez.eventoGame.setLimpiaMoveUsuario();
			} else {
				imprimeLog("usuario not valido2: " + movimientoAValidar);
				bandera = false;
				GameAjedrez.eventoGame.setLimpiaMoveUsuario();
			}
			// Past 15 seconds the game status is checked, and the loop ends early once the game is
			// over.
			if (Utilerias.getSegundosTranscurridos(tiempo) > 15) {
				if (!juegoTerminado) {
					setLetreroEstatusJuego();
				}
				if (juegoTerminado) {
					break;
				}

			}
		}
		return valido == 1;

	}

	/**
	 * The piece name is logged under a fixed tag regardless of ES_DEBUGUER; only the message
	 * depends on it.
	 */
	private void imprimeLog(String mensaje, ItemPieza pz) {
		Gdx.app.debug("TablePlay", "*" + pz.getNombrePieza() + "*");
		imprimeLog(mensaje);
	}

	private void imprimeLog(String mensaje) {
		if (ES_DEBUGUER) {
			Gdx.app.debug(TAG, mensaje);
		}
	}

	/**
	 * Runs on hiloPaso1Facil. If the engine's pawn push fails, the sequence is abandoned and the
	 * engine is asked to move normally; if it succeeds, the thinking flag is cleared so taps are
	 * accepted again, and step 2 waits for the user's next move.
	 */
	private void procesoPaso1Facil() {

		if (paso1MovimientoFacil) {
			if (!movimientoManualMotorFacil()) {
				paso1MovimientoFacil = false;
				paso1bMovimientoFacil = false;
				paso2MovimientoFacil = false;
				paso3MovimientoFacil = false;
				cuentaMovimientoGeneral = 0;
				imprimeLog("error movimiento facil");
				imprimeLog("****cambiaPiezas****");
				inicializaMovimiento();
				ejecutaCambiarPiezas();
			} else {
				ItemBarra.estaPensandoMotor = false;
				ItemBarra.seleccionBarra = null;
				inicializaMovimiento();
				this.paso2MovimientoFacil = true;
				this.paso1MovimientoFacil = false;
				this.paso1bMovimientoFacil = false;
				this.paso3MovimientoFacil = false;
				setLetreroEstatusJuego();
				Utilerias.esperaMilisegundosEjecucion(500);
				imprimeLog("paso 2-movimiento facil");
				cuentaMovimientoGeneral = 0;
				puedeDeshacerMovimiento = false;
			}
		}

	}

	/**
	 * Called on the user-move worker after a valid move. Step 1 starts the pawn-push worker, which
	 * waits 300 ms first; step 2 means the user has answered the pawn push, so the flags are
	 * cleared and the engine resumes via ejecutaCambiarPiezas; with no step pending the engine's
	 * normal reply is fetched.
	 */
	private void movimientoFacilPasos(boolean esMovimientoMotorFacil) {


		if (esMovimientoMotorFacil && this.paso1MovimientoFacil
				&& !this.paso1bMovimientoFacil) {
			if (hiloPaso1Facil == null) {
				hiloPaso1Facil = new Thread(new Runnable() {
					public void run() {
						Utilerias.esperaMilisegundosEjecucion(300);
						procesoPaso1Facil();

						hiloPaso1Facil = null;
					};
				});
				hiloPaso1Facil.start();
			}
		} else if (this.paso2MovimientoFacil) {
			imprimeLog("paso3MovimientoFacil: entro");
			this.paso1MovimientoFacil = false;
			this.paso1bMovimientoFacil = false;
			this.paso2MovimientoFacil = false;
			this.paso3MovimientoFacil = false;
			cuentaMovimientoGeneral = 0;
			inicializaMovimiento();
			Utilerias.esperaMilisegundosEjecucion(50);
			ejecutaCambiarPiezas();
		} else if (!this.paso1MovimientoFacil && !this.paso1bMovimientoFacil
				&& !this.paso2MovimientoFacil && !this.paso3MovimientoFacil) {
			imprimeLog("getMovimientoMotor: entro");
			getMovimientoMotor();
		}
	}

	/**
	 * Levels other than the three listed send no depth command, leaving the engine's depth as it
	 * was.
	 */
	private void setProfundidadMovimiento() {
		imprimeLog("setProfundidadMovimiento entro");
		switch (GameAjedrez.eventoGame.getNivelUsuario()) {
		case I_ConexionSQLite.nivelPrincipiante:
			this.ejecutaComandoChess(comandoNMovimientoProfundidadPrincipiante);
			break;
		case I_ConexionSQLite.nivelIntermedio:
			this.ejecutaComandoChess(comandoNMovimientoProfundidadIntermedio);
			break;
		case I_ConexionSQLite.nivelGranMaestro:
			this.ejecutaComandoChess(comandoNMovimientoProfundidadGranMaestro);
			break;
		default:
			break;
		}
	}

	/**
	 * paso1b is set before any move so movimientoFacilPasos does not start a second hiloPaso1Facil
	 * while this runs. A random pawn is tried twice, then every engine pawn in order. Returns false
	 * only when no engine pawn can advance.
	 */
	private boolean movimientoManualMotorFacil() {
		boolean resultado = true;

		// Random index from 0 to 7, both included; listaPiezaPeonesMotor must hold at least eight
		// entries.
		int posicion = MathUtils.random(0, 7);
		imprimeLog("movimientoManualMotorFacil entro");
		// Marks the engine as thinking so touchDown refuses taps while the push is tried.
		ItemBarra.estaPensandoMotor = true;
		ItemBarra.seleccionBarra = null;
		this.paso1bMovimientoFacil = true;

		ItemPieza piezaAux = level.listaPiezaPeonesMotor.get(posicion);

		if (!piezaAux.eliminada) {
			boolean resul = muevePeonFacil(piezaAux);
			if (resul) {
				cuentaMovimientoGeneral = 0;
				actualizaNivelJuego();
				inicializaMovimiento();
				return resultado;
			} else {
				// The same pawn is tried once more before the full scan.
				resul = muevePeonFacil(piezaAux);
				if (resul) {
					cuentaMovimientoGeneral = 0;
					actualizaNivelJuego();
					inicializaMovimiento();
					return resultado;
				}
			}
		}

		// Fallback over each entry in list order, skipping user pieces, captured ones and pieces
		// no longer of pawn type, such as a promoted one.
		for (ItemPieza pieza : level.listaPiezaPeonesMotor) {
			if (!pieza.esPiezaUsuario) {
				if (!pieza.eliminada) {
					if (pieza.tipoPieza == ItemPieza.tipoPiezaPeon) {
						if (muevePeonFacil(pieza)) {
							cuentaMovimientoGeneral = 0;
							actualizaNivelJuego();
							inicializaMovimiento();
							return resultado;
						}
					}

				}
			}
		}
		resultado = false;
		return resultado;
	}


	/**
	 * Beginner thresholds are drawn from 3 to 8 and intermediate ones from 8 to 14, both ends
	 * included; grandmaster needs 10000 engine replies. Any other level keeps the previous value.
	 */
	private void actualizaNivelJuego() {
		switch (GameAjedrez.eventoGame.getNivelUsuario()) {
		case I_ConexionSQLite.nivelPrincipiante:
			this.movimientoFacilConfiguracion = MathUtils.random(3, 8);
			break;
		case I_ConexionSQLite.nivelIntermedio:
			this.movimientoFacilConfiguracion = MathUtils.random(8, 14);
			break;
		case I_ConexionSQLite.nivelGranMaestro:
			this.movimientoFacilConfiguracion = 10000;
			break;
		default:
			break;
		}
		imprimeLog("movimientoFacilConfiguracion:"
				+ movimientoFacilConfiguracion);
	}

	/**
	 * Tries a one-square push only, into an empty square. A white pawn moves up a row and a black
	 * one down; a black pawn on c7 goes to c6. It is validated synchronously with the easy flag, so
	 * a rejection is re-polled for up to two seconds.
	 */
	private boolean muevePeonFacil(ItemPieza pieza) {
		boolean resultado = false;
		String nomeclaturaAux = pieza.casilla.casillaNomeclatura;
		char columna = nomeclaturaAux.charAt(0);
		int fila = Utilerias
				.getNumeroDeString(String.valueOf(nomeclaturaAux.charAt(1)));
		int filaFinal;
		if (pieza.colorPieza == ItemPieza.colorPiezaBlanca) {
			filaFinal = fila + 1;
		} else {
			filaFinal = fila - 1;
		}
		// A white target row above 7 or a black one below 2 is refused, so the push cannot reach
		// the last row and needs no promotion suffix; a white pawn on a7 is not moved.
		if (((pieza.colorPieza == ItemPieza.colorPiezaBlanca) && filaFinal <= 7)
				|| ((pieza.colorPieza == ItemPieza.colorPiezaNegra && filaFinal >= 2))) {
			String movimientoFinal = columna + "" + filaFinal;
			ItemCasilla casilla = getCasilla(movimientoFinal);
			// Only an empty target is tried, so this push never captures.
			if (casilla != null && casilla.pieza == null) {
				String movimientoAux = pieza.casilla.casillaNomeclatura
						+ movimientoFinal;
				// Validated on the current thread, so the result is the engine's verdict.
				resultado = procesoMovimientoUsuario(movimientoAux.toLowerCase(), pieza, casilla,
						true);
			}
		}
		return resultado;
	}

	/**
	 * Tries a step one row forward into the next column of listaColumnasTablero or, at its last
	 * column, the previous one. It starts asynchronous validation and returns true as soon as the
	 * move is sent, not when it is accepted.
	 */
	private boolean mueveAlfilFacil(ItemPieza pieza) {
		boolean resultado = false;
		String nomeclaturaAux = pieza.casilla.casillaNomeclatura;
		char columna = nomeclaturaAux.charAt(0);
		int fila = Utilerias
				.getNumeroDeString(String.valueOf(nomeclaturaAux.charAt(1)));

		int filaFinal;
		if (pieza.colorPieza == ItemPieza.colorPiezaBlanca) {
			filaFinal = fila + 1;
		} else {
			filaFinal = fila - 1;
		}

		if (pieza.colorPieza == ItemPieza.colorPiezaBlanca
				|| pieza.colorPieza == ItemPieza.colorPiezaNegra) {

			int columnaAux = Utilerias.getIndexArrayList(
					level.listaColumnasTablero, columna + "");
			int columnaNueva;
			if (columnaAux + 1 <= level.listaColumnasTablero.size() - 1) {
				columnaNueva = columnaAux + 1;
			} else {
				columnaNueva = -1;

			}

			if (columnaNueva == -1) {
				if (columnaAux - 1 >= 0) {
					columnaNueva = columnaAux - 1;

				} else {
					columnaNueva = -1;

				}
			}

			if (columnaAux != -1) {
				String movimientoFinal = level.listaColumnasTablero
						.get(columnaNueva) + "" + filaFinal;
				ItemCasilla casilla = getCasilla(movimientoFinal);

				if (casilla != null && casilla.pieza == null) {
					String movimientoAux = pieza.casilla.casillaNomeclatura
							+ movimientoFinal;
					movimientoValidarUsuario(movimientoAux.toLowerCase(), pieza, casilla,
							true);
					resultado = true;
				}
			}

		}
		return resultado;
	}

	/**
	 * Asks eventoGame for the status, waits 500 ms and reads it. Each status from 1 to 6 sets its
	 * banner, shows the new-game icon, clears the thinking flag, ends the game and shows the
	 * advertisement once; once juegoTerminado is set, nothing is asked.
	 */
	private void setLetreroEstatusJuego() {
		if (!juegoTerminado) {
			GameAjedrez.eventoGame.validaEstatusJuegoCC();
			Utilerias.esperaMilisegundosEjecucion(500);
			switch (GameAjedrez.eventoGame.getEstatusJuegoCC()) {
			case TableroPlay.STATUS_PLAYING:
				break;
			case TableroPlay.STATUS_WHITE_MATES:
				level.letreroJuegan.setImage(ItemLetreroJuegan.tipoLetreroGananBlancas);
				level.btnNuevo.region = Assets.instance.gameVarios.nuevo;
				ItemBarra.estaPensandoMotor = false;
				juegoTerminado = true;
				llamaVisualiaAnuncio();
				break;
			case TableroPlay.STATUS_BLACK_MATES:
				level.letreroJuegan.setImage(ItemLetreroJuegan.tipoLetreroGananNegras);
				level.btnNuevo.region = Assets.instance.gameVarios.nuevo;
				ItemBarra.estaPensandoMotor = false;
				juegoTerminado = true;
				llamaVisualiaAnuncio();
				break;
			case TableroPlay.STATUS_STALEMATE:
				level.letreroJuegan.setImage(ItemLetreroJuegan.tipoLetreroEmpateAhogado);
				level.btnNuevo.region = Assets.instance.gameVarios.nuevo;
				ItemBarra.estaPensandoMotor = false;
				juegoTerminado = true;
				llamaVisualiaAnuncio();
				break;
			case TableroPlay.STATUS_DRAW_MATERIAL:
				level.letreroJuegan.setImage(ItemLetreroJuegan.tipoLetreroEmpatePocoMaterial);
				level.btnNuevo.region = Assets.instance.gameVarios.nuevo;
				ItemBarra.estaPensandoMotor = false;
				juegoTerminado = true;
				llamaVisualiaAnuncio();
				break;
			case TableroPlay.STATUS_DRAW_FIFTY:
				level.letreroJuegan.setImage(ItemLetreroJuegan.tipoLetreroEmpate50Movimientos);
				level.btnNuevo.region = Assets.instance.gameVarios.nuevo;
				ItemBarra.estaPensandoMotor = false;
				juegoTerminado = true;
				llamaVisualiaAnuncio();
				break;
			case TableroPlay.STATUS_DRAW_REPETITION:
				level.letreroJuegan.setImage(ItemLetreroJuegan.tipoLetreroEmpatePorRepeticion);
				level.btnNuevo.region = Assets.instance.gameVarios.nuevo;
				ItemBarra.estaPensandoMotor = false;
				juegoTerminado = true;
				llamaVisualiaAnuncio();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Camera roll from its up vector in degrees: up (0, 1) gives 0 and up (1, 0) gives 90.
	 */
	public float getCameraCurrentXYAngle(OrthographicCamera cam) {
		return (float) Math.atan2(cam.up.x, cam.up.y) * MathUtils.radiansToDegrees;
	}

	/**
	 * Runs after the pawn has landed. A white pawn reaching row 6, or a black pawn reaching
	 * row 3, removes an enemy pawn one row back that has moved exactly once, with the move just
	 * before this one; d6 checks d5.
	 */
	private void detectaAlPaso(String jugada) {
		String casillaFinalAux = jugada.substring(2, 4);
		ItemCasilla casillaFinal = getCasilla(casillaFinalAux);
		if (casillaFinal.pieza != null) {
			if (casillaFinal.pieza.tipoPieza == ItemPieza.tipoPiezaPeon) {
				boolean validarAlPaso = false;
				int sumaOresta = 0;
				// The row test uses contains on the square name, so a name like D6 matches the
				// white case.
				if (casillaFinal.casillaNomeclatura.contains("6")
						&& casillaFinal.pieza.colorPieza == ItemPieza.colorPiezaBlanca)
				{
					validarAlPaso = true;
					sumaOresta = -1;
				}
				if (!validarAlPaso
						&& casillaFinal.casillaNomeclatura.contains("3")
						&& casillaFinal.pieza.colorPieza == ItemPieza.colorPiezaNegra)
				{
					validarAlPaso = true;
					sumaOresta = 1;
				}

				if (validarAlPaso) {
					// The captured pawn sits one row behind the target square
					String casillaRivalAlPaso = casillaFinalAux.substring(0, 1)
							+ (Integer.parseInt(casillaFinalAux.substring(1, 2)) + (sumaOresta));
					ItemPieza piezaRival = getCasilla(casillaRivalAlPaso).pieza;
					if (piezaRival != null
							&& piezaRival.tipoPieza == ItemPieza.tipoPiezaPeon
							&& piezaRival.numeroMovimientos == 1
							&& piezaRival.casilla == casillaPenultimoMovimiento) {
						// The captured pawn is flagged, passed with both captured lists to
						// agregaPiezaListaEliminada, and unlinked from its square.
						piezaRival.eliminada = true;
						piezaRival.agregaPiezaListaEliminada(listaEliminadaPiezaBlanca,
								listaEliminadaPiezaNegra);
						piezaRival.casilla.pieza = null;
					}
				}
			}
		}
	}

	/**
	 * Reads the piece still on the from-square, so it must run before the move is applied; e7e8
	 * with a white pawn on e7 returns true.
	 */
	private boolean esPromocionPeonAntesMover(String jugada) {
		boolean validarPromocion = false;
		String casillaInicialAux = jugada.substring(0, 2);
		String casillaFinalAux = jugada.substring(2, 4);
		ItemCasilla casillaInicial = getCasilla(casillaInicialAux);
		ItemCasilla casillaFinal = getCasilla(casillaFinalAux);
		if (casillaInicial.pieza != null) {
			if (casillaInicial.pieza.tipoPieza == ItemPieza.tipoPiezaPeon) {
				validarPromocion = false;
				if (casillaFinal.casillaNomeclatura.contains("8")
						&& casillaInicial.pieza.colorPieza == ItemPieza.colorPiezaBlanca)
				{
					validarPromocion = true;
				}
				if (!validarPromocion
						&& casillaFinal.casillaNomeclatura.contains("1")
						&& casillaInicial.pieza.colorPieza == ItemPieza.colorPiezaNegra)
				{
					validarPromocion = true;
				}

			}
		}
		return validarPromocion;
	}

	/**
	 * Same test as esPromocionPeonAntesMover, but reads the piece already on the target square, so
	 * it must run after the move.
	 */
	private boolean esPromocionPeonDespuesMover(String jugada) {
		boolean validarPromocion = false;
		String casillaFinalAux = jugada.substring(2, 4);
		ItemCasilla casillaFinal = getCasilla(casillaFinalAux);
		if (casillaFinal.pieza != null) {
			if (casillaFinal.pieza.tipoPieza == ItemPieza.tipoPiezaPeon) {
				validarPromocion = false;
				if (casillaFinal.casillaNomeclatura.contains("8")
						&& casillaFinal.pieza.colorPieza == ItemPieza.colorPiezaBlanca)
				{
					validarPromocion = true;
				}
				if (!validarPromocion
						&& casillaFinal.casillaNomeclatura.contains("1")
						&& casillaFinal.pieza.colorPieza == ItemPieza.colorPiezaNegra)
				{
					validarPromocion = true;
				}

			}
		}
		return validarPromocion;
	}

	/**
	 * Turns the arrived pawn into a queen and picks the queen animation of its owner's theme: the
	 * user's theme when its color matches tipoPiezasColorUsuario, the engine's otherwise.
	 */
	private void detectaPromocion(String jugada) {
		String casillaFinalAux = jugada.substring(2, 4);
		ItemCasilla casillaFinal = getCasilla(casillaFinalAux);
		if (esPromocionPeonDespuesMover(jugada)) {
			ItemPieza piezaPromueve = casillaFinal.pieza;
			if (piezaPromueve != null
					&& piezaPromueve.tipoPieza == ItemPieza.tipoPiezaPeon) {
				piezaPromueve.tipoPieza = ItemPieza.tipoPiezaReina;
				if (piezaPromueve.colorPieza == this.tipoPiezasColorUsuario) {
					switch (this.tipoPiezasUsuarioTema) {
					case ItemPieza.piezasHalloweenTema:
						piezaPromueve
								.setAnimation(Assets.instance.pieza.animReinaHalloween);
						break;
					case ItemPieza.piezasNavidadTema:
						piezaPromueve
								.setAnimation(Assets.instance.pieza.animReinaNavidad);
						break;
					default:
						break;
					}
				}else{
					switch (this.tipoPiezasMotorTema) {
					case ItemPieza.piezasHalloweenTema:
						piezaPromueve
								.setAnimation(Assets.instance.pieza.animReinaHalloween);
						break;
					case ItemPieza.piezasNavidadTema:
						piezaPromueve
								.setAnimation(Assets.instance.pieza.animReinaNavidad);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Every applied move passes through here: en passant and promotion are checked first, then the
	 * four king castling moves, whose rook moves with esEnroque true so guardaMovimiento does not
	 * record it. Returns false when the mover is not a king, the rook square holds no rook, or
	 * either piece has primerMovimiento set.
	 */
	private synchronized boolean detectaEnroque(String jugada, ItemPieza piezaRey) {
		detectaAlPaso(jugada);
		detectaPromocion(jugada);
		boolean esEnroque = false;
		String casillaTorre = "";
		String casillaNueva = "";
		if (jugada.equalsIgnoreCase("e1g1")) {
			esEnroque = true;
			casillaTorre = "h1";
			casillaNueva = "f1";
		} else if (jugada.equalsIgnoreCase("e1c1")) {
			esEnroque = true;
			casillaTorre = "a1";
			casillaNueva = "d1";
		} else if (jugada.equalsIgnoreCase("e8g8")) {
			esEnroque = true;
			casillaTorre = "h8";
			casillaNueva = "f8";
		} else if (jugada.equalsIgnoreCase("e8c8")) {
			esEnroque = true;
			casillaTorre = "a8";
			casillaNueva = "d8";
		}
		if (esEnroque) {
			ItemCasilla casillaAux = null;
			ItemPieza pieza = null;

			// Scanning stops once both the rook and its target square are found.
			for (int i = 0; i < level.listaCasilla.size; i++) {
				ItemCasilla casilla = level.listaCasilla.get(i);
				if (casilla.casillaNomeclatura.toLowerCase().equals(casillaTorre)) {
					pieza = casilla.pieza;
				}
				if (casillaAux == null && casilla.casillaNomeclatura.toLowerCase().equals(casillaNueva)) {
					casillaAux = casilla;
				}
				if (casillaAux != null && pieza != null) {
					if (piezaRey != null && piezaRey.tipoPieza == ItemPieza.tipoPiezaRey) {
						if (!piezaRey.primerMovimiento && !pieza.primerMovimiento
								&& pieza.tipoPieza == ItemPieza.tipoPiezaTorre) {
							movemosPiezaCasilla(pieza, casillaAux, true);

						} else {
							return false;
						}
					} else {
						return false;
					}
					break;
				}
			}
		}
		return esEnroque;
	}

	/**
	 * Polls for the engine's reply and applies it; does nothing in two-player mode. Marks the
	 * engine as thinking, resets the verdict to -1 and calls validaMovimientoMotorCC about every
	 * 150 ms. Only the first four characters are used, so a promotion suffix is ignored and
	 * detectaPromocion makes the pawn a queen.
	 */
	public void getMovimientoMotor() {
		if (!esModoManual) {
			ItemBarra.estaPensandoMotor = true;
			ItemBarra.seleccionBarra = null;
			GameAjedrez.eventoGame.setMovimientoMotorEsValido(-1);
			Utilerias.esperaMilisegundosEjecucion(300);
			ItemCasilla casillaAux = null;
			ItemPieza piezaAux = null;
			long tiempo = System.currentTimeMillis();
			boolean bandera = true;
			imprimeLog("getMovimientoMotor ciclo");
			// Polls the engine until it reports a valid move
			while (bandera) {
				GameAjedrez.eventoGame.validaMovimientoMotorCC();
				Utilerias.esperaMilisegundosEjecucion(150);
				int valido = GameAjedrez.eventoGame
						.getMovimientoMotorEsValido();
				if (valido == 1) {
					Utilerias.esperaMilisegundosEjecucion(300);

					String moveMotor = GameAjedrez.eventoGame
							.getMovimientoMotor();
					if (moveMotor != null && moveMotor.length() > 0) {
						// A reply shorter than four characters keeps the loop polling.
						if (moveMotor.length() >= 4) {
							bandera = false;
							String casillaPieza = moveMotor.substring(0, 2);
							String casillaNueva = moveMotor.substring(2, 4);
							for (int i = 0; i < level.listaCasilla.size; i++) {
								ItemCasilla casilla = level.listaCasilla.get(i);
								if (piezaAux == null
										&& casilla.casillaNomeclatura.toLowerCase().equals(casillaPieza)) {
									piezaAux = casilla.pieza;
								}
								if (casillaAux == null
										&& casilla.casillaNomeclatura.toLowerCase().equals(casillaNueva)) {
									casillaAux = casilla;
								}

								if (piezaAux != null && casillaAux != null) {
									imprimeLog(
											piezaAux.getNombrePieza() + "->mueve Motor ok: " + moveMotor);
									movemosPiezaCasilla(piezaAux, casillaAux, false);
									detectaEnroque(moveMotor, piezaAux);
									setLetreroEstatusJuego();
									inicializaMovimiento();
									imprimeLog("movimiento motor: " + moveMotor
											+ " valor enviado para validar [0 o 1]: " + valido, piezaAux);
									Utilerias.esperaMilisegundosEjecucion(300);
									if (!esModoManual) {
										cuentaMovimientoGeneral += 1;
									}
									imprimeLog(
											"cuentaMovimientoGeneral:" + cuentaMovimientoGeneral);
									break;
								}
							}

							// Cleared after the search, so touchDown accepts taps again.
							ItemBarra.estaPensandoMotor = false;

							if (piezaAux != null) {
								imprimeLog(piezaAux.getNombrePieza()
										+ "-> motor valido1: " + moveMotor);
							} else {
								imprimeLog("motor valido1: " + moveMotor);
							}
							inicializaMovimiento();
						}
					} else {
						moveMotor = GameAjedrez.eventoGame
								.getMovimientoMotor();
						if (moveMotor != null) {
							imprimeLog("motor no valido2: " + moveMotor);
						}
					}
				}

				// After 15 seconds the status is checked on each pass, and the loop ends only once
				// the game is over; otherwise polling goes on.
				if (Utilerias.getSegundosTranscurridos(tiempo) > 15) {
					if (!juegoTerminado) {
						setLetreroEstatusJuego();
					}
					if (juegoTerminado) {
						break;
					}
				}
			}
			if (!juegoTerminado) {
				setLetreroEstatusJuego();
			}
		}
	}

	/**
	 * Moves a piece and captures an opponent on the target, telling sides apart by esPiezaUsuario
	 * rather than color. The capture and guardaMovimiento read the old square and the captured
	 * piece, so both run before pieza.casilla and casilla.pieza are overwritten.
	 */
	public synchronized void movemosPiezaCasilla(ItemPieza pieza, ItemCasilla casilla,
			boolean esEnroque) {
		pieza.position.set(casilla.position);

		pieza.bounds.x = pieza.position.x;
		pieza.bounds.y = pieza.position.y;
		if (casilla.pieza != null) {
			if (casilla.pieza.esPiezaUsuario != pieza.esPiezaUsuario) {
				casilla.pieza.eliminada = true;
				String nomeclatura = pieza.casilla.casillaNomeclatura.toLowerCase()
						+ casilla.casillaNomeclatura.toLowerCase();
				imprimeLog("Elimina tipo Pieza: " + casilla.pieza.tipoPieza);
				imprimeLog("Elimina en casilla: " + nomeclatura);
				casilla.pieza.agregaPiezaListaEliminada(listaEliminadaPiezaBlanca,
						listaEliminadaPiezaNegra);
			}
		}
		pieza.numeroMovimientos += 1;
		// Castling rook moves are not recorded, keeping one move per side per entry.
		if (!esEnroque) {
			guardaMovimiento(pieza, casilla);
		}

		pieza.iniciaAnimacionPieza();
		pieza.casilla.setCasillaNormal();
		pieza.casilla = casilla;
		pieza.casilla.pieza = pieza;
		if (casillaUltimoMovimiento != null) {
			casillaUltimoMovimiento.setColorNormal();
		}
		// Example: black d7d5 makes d5 the last square; when white then plays e5d6, d5 becomes
		// casillaPenultimoMovimiento just before detectaAlPaso checks it.
		casillaPenultimoMovimiento = casillaUltimoMovimiento;
		casillaUltimoMovimiento = pieza.casilla;
		casillaUltimoMovimiento.setColorSeleccion();
		inicializaMovimiento();
	}

	/**
	 * Pairs moves into turns by comparing the mover's color with the user's. A move fills the last
	 * turn's slot when it is empty and opens a new turn when both slots are set. With a white
	 * user: e2e4 opens turn 0, the engine's e7e5 completes it, g1f3 opens turn 1.
	 */
	private void guardaMovimiento(ItemPieza pieza, ItemCasilla casilla) {
		String nomeclatura = pieza.casilla.casillaNomeclatura.toLowerCase()
				+ casilla.casillaNomeclatura.toLowerCase();
		if (tipoPiezasColorUsuario == pieza.colorPieza) {
			TurnoAjedrez turno;
			if (listaTurno.size == 0) {
				turno = new TurnoAjedrez();
				turno.movimientoUsuario = nomeclatura;
				listaTurno.add(turno);
			} else {
				turno = listaTurno.get(listaTurno.size - 1);
				if (turno.movimientoUsuario == null) {
					turno.movimientoUsuario = nomeclatura;
				} else if (turno.movimientoUsuario != null
						&& turno.movimientoUsuario.length() > 0
						&& turno.movimientoMotor != null
						&& turno.movimientoMotor.length() > 0) {
					turno = new TurnoAjedrez();
					turno.movimientoUsuario = nomeclatura;
					listaTurno.add(turno);
				}
				// The target still holds the captured piece here, since movemosPiezaCasilla calls
				// this before reassigning the square.
				if (casilla.pieza != null) {
					if (casilla.pieza.eliminada) {
						turno.piezaEliminada = casilla.pieza;
					}
				}
			}
		} else if (tipoPiezasColorUsuario != pieza.colorPieza) {
			TurnoAjedrez turno;
			if (listaTurno.size == 0) {
				turno = new TurnoAjedrez();
				turno.movimientoMotor = nomeclatura;
				listaTurno.add(turno);
			} else {
				turno = listaTurno.get(listaTurno.size - 1);
				if (turno.movimientoMotor == null) {
					turno.movimientoMotor = nomeclatura;
				} else if (turno.movimientoUsuario != null
						&& turno.movimientoUsuario.length() > 0
						&& turno.movimientoMotor != null
						&& turno.movimientoMotor.length() > 0) {
					turno = new TurnoAjedrez();
					turno.movimientoMotor = nomeclatura;
					listaTurno.add(turno);
				}
				if (casilla.pieza != null) {
					if (casilla.pieza.eliminada) {
						turno.piezaEliminada = casilla.pieza;
					}
				}
			}
		}
	}

	/**
	 * Synchronized because the render thread and the workers both call it. Resets the two-tap
	 * steps, zeroes both tap points, restarts the selected piece's animation and clears the user
	 * move held by eventoGame.
	 */
	private synchronized void inicializaMovimiento() {
		paso1IniciaMovimiento = false;
		paso2SeleccionoPieza = false;
		paso3SeleccionandoCasilla = false;
		boundsPiezaActiva.x = 0;
		boundsPiezaActiva.y = 0;
		boundsCasillaActiva.x = 0;
		boundsCasillaActiva.y = 0;
		if (piezaActiva != null) {
			piezaActiva.iniciaAnimacionPieza();
			imprimeLog("Resetea pieza animacion");

		}
		piezaActiva = null;
		casillaActiva = null;
		GameAjedrez.eventoGame.setLimpiaMoveUsuario();
	}

	/**
	 * Zeroes the tap points only, leaving step flags and selection as they are.
	 */
	private void inicializClickBoton() {
		boundsPiezaActiva.x = 0;
		boundsPiezaActiva.y = 0;
		boundsCasillaActiva.x = 0;
		boundsCasillaActiva.y = 0;
	}

	@Override
	public void handlerInput() {

	}

	private void handleDebugInput(float deltaTime) {

	}

	private void handleInputGame(float deltaTime) {

	}

	private void backToMenu() {

	}

	/**
	 * Level update, then hit tests for taps stored since the last frame, then camera. Being
	 * synchronized, it never overlaps a worker inside movemosPiezaCasilla.
	 */
	@Override
	public synchronized void update(float dt) {
		level.update(dt, listaTurno);
		testCollisions();
		cameraHelper.update(dt);
	}

	@Override
	public synchronized void render(SpriteBatch sp) {
		// Light gray background; the batch then uses the camera after cameraHelper has applied its
		// state.
		Gdx.gl.glClearColor(0.81960785f, 0.81960785f, 0.81960785f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		cameraHelper.applyTo(cam);

		sp.setProjectionMatrix(cam.combined);
		sp.begin();
		level.render(sp);
		renderLocal(sp);
		sp.setShader(null);

		sp.end();

		// Drawn after the batch ends, over the board.
		if (DEBUG_DRAW_BOX2D_WORLD) {
			b2debugRenderer.render(b2world, cam.combined);
		}

	}

	/**
	 * Captured pieces are drawn after the level, so they appear above it.
	 */
	private void renderLocal(SpriteBatch sp) {
		for (ItemPieza itemPza : listaEliminadaPiezaBlanca) {
			itemPza.render(sp);
		}

		for (ItemPieza itemPza : listaEliminadaPiezaNegra) {
			itemPza.render(sp);
		}
	}

	/**
	 * Also disposes the shared Assets.instance, not only what this state created.
	 */
	@Override
	public void dispose() {
		Assets.instance.dispose();
		b2world.dispose();
		b2debugRenderer.dispose();
	}

	/**
	 * Back calls salir; false is returned either way, so the key is not reported as handled.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			salir();
		}

		return false;
	}

	/**
	 * Releasing any key clears the current selection.
	 */
	@Override
	public boolean keyUp(int keycode) {
		inicializaMovimiento();
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	/**
	 * While the engine is thinking in a game against it, taps clear the selection and are refused.
	 * Otherwise the point is unprojected to world units and stored: the first tap as the piece
	 * point, a later one, once a piece is selected, as the target point. A tap arriving before
	 * update has selected a piece is not stored.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		boolean continuar = true;
		if (ItemBarra.estaPensandoMotor && !esModoManual && !juegoTerminado) {
			inicializaMovimiento();
			continuar = false;

		} else {
			Vector3 worldCoordinate = cam.unproject(new Vector3(screenX, screenY,
					0));

			if (!paso1IniciaMovimiento) {
				boundsPiezaActiva.x = worldCoordinate.x;
				boundsPiezaActiva.y = worldCoordinate.y;
				paso1IniciaMovimiento = true;
			} else if (paso2SeleccionoPieza) {
				boundsCasillaActiva.x = worldCoordinate.x;
				boundsCasillaActiva.y = worldCoordinate.y;
				paso3SeleccionandoCasilla = true;
			}

		}

		return continuar;
	}

	/**
	 * The remaining callbacks report their events as unhandled.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

}
