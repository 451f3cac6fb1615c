/*
 * Loads the game's texture atlas and two music tracks once through an AssetManager. It exposes
 * them as four groups of regions, animations and tracks on one shared instance. iniciaCarga queues
 * all three files, blocks in finishLoading until they are in memory, and only then builds the
 * groups, so the group fields stay null until it has run. Every region is looked up by name in the
 * one atlas, and dispose releases everything by disposing the manager.
 */
package sim.game.chess2;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

import sim.game.chess2.utils.Constantes;

/**
 * Images and music of the game, loaded once from the atlas and the music folder.
 */
public class Assets implements Disposable {

	/**
	 * The single shared instance; the private constructor keeps others from being made.
	 */
	public static final Assets instance = new Assets();

	public static final String PISTA_NAVIDAD = "musica/navidad.wav";
	public static final String PISTA_HALLOWEEN = "musica/halloween.wav";

	/**
	 * Kept from iniciaCarga so that dispose can release everything it loaded.
	 */
	private AssetManager assetManager;

	public AssetGameVarios gameVarios;
	public AssetCelda celda;
	public AssetPieza pieza;
	public AssetMusica musica;

	private Assets() {
	}

	public void iniciaCarga(AssetManager assetManager) {
		this.assetManager = assetManager;
		assetManager.load(Constantes.TEXTURE_ATLAS_AJEDREZ, TextureAtlas.class);
		assetManager.load(PISTA_NAVIDAD, Music.class);
		assetManager.load(PISTA_HALLOWEEN, Music.class);
		// Blocks until every queued file is loaded; the get calls below need this, since
		// AssetManager.get throws for an asset that is not loaded yet.
		assetManager.finishLoading();

		TextureAtlas atlas = assetManager.get(Constantes.TEXTURE_ATLAS_AJEDREZ);
		// Built after loading, so each group can read its regions and tracks straight from the
		// finished atlas and manager.
		gameVarios = new AssetGameVarios(atlas);
		celda = new AssetCelda(atlas);
		pieza = new AssetPieza(atlas);
		musica = new AssetMusica(assetManager);
	}

	/**
	 * Wraps one named atlas region as a single-frame animation with a 0.1 s frame time, so it
	 * shows the same region at every state time; findRegion gives null for a name the atlas lacks.
	 */
	private static Animation<TextureRegion> animacion(TextureAtlas atlas, String nombre) {
		return new Animation<TextureRegion>(0.1f, atlas.findRegion(nombre));
	}

	@Override
	public void dispose() {
		// Disposing the manager frees the atlas texture and both tracks it loaded.
		assetManager.dispose();
	}

	/**
	 * Button images, mostly in pairs of a normal and an Inhabilitado region, plus the on and mute
	 * music icons.
	 */
	public class AssetGameVarios {
		public final AtlasRegion regresar, regresarInhabilitado, nuevo, nuevoInhabilitado, cambiar,
				cambiarInhabilitado, salir, pensando, pensandoInhabilitado, maquina, maquinaInhabilitado,
				cambiarTema, musica, musicaMute;

		public AssetGameVarios(TextureAtlas atlas) {
			regresar = atlas.findRegion("regresar");
			regresarInhabilitado = atlas.findRegion("regresarInhabilitado");
			nuevo = atlas.findRegion("nuevo");
			nuevoInhabilitado = atlas.findRegion("nuevoInhabilitado");
			cambiar = atlas.findRegion("cambiar");
			cambiarInhabilitado = atlas.findRegion("cambiarInhabilitado");
			salir = atlas.findRegion("salir");
			pensando = atlas.findRegion("pensando");
			pensandoInhabilitado = atlas.findRegion("pensandoInhabilitado");
			maquina = atlas.findRegion("maquina");
			maquinaInhabilitado = atlas.findRegion("maquinaInhabilitado");
			cambiarTema = atlas.findRegion("cambiarTema");
			musica = atlas.findRegion("musica");
			musicaMute = atlas.findRegion("musicaMute");
		}
	}

	/**
	 * Board images: the frame, file letters A to H, both square colours, the end-of-game and
	 * side-to-move banners, and the square animations for plain, last-move and selected squares.
	 */
	public class AssetCelda {
		public final AtlasRegion marco, letraA, letraB, letraC, letraD, letraE, letraF, letraG, letraH,
				casillaBlanca, casillaNegra, gananBlancas, gananNegras, empateAhogado, empatePocoMaterial,
				empate50Movimientos, empatePorRepeticion, juganBlancas, jueganNegras;
		public final Animation<TextureRegion> animCasillaBlanca, animCasillaNegra,
				animUltimoMovimientoCasillaBlanca, animUltimoMovimientoCasillaNegra, animSeleccion;

		public AssetCelda(TextureAtlas atlas) {
			marco = atlas.findRegion("marco");
			letraA = atlas.findRegion("letraA");
			letraB = atlas.findRegion("letraB");
			letraC = atlas.findRegion("letraC");
			letraD = atlas.findRegion("letraD");
			letraE = atlas.findRegion("letraE");
			letraF = atlas.findRegion("letraF");
			letraG = atlas.findRegion("letraG");
			letraH = atlas.findRegion("letraH");
			casillaBlanca = atlas.findRegion("casillaBlanca");
			casillaNegra = atlas.findRegion("casillaNegra");
			gananBlancas = atlas.findRegion("gananBlancas");
			gananNegras = atlas.findRegion("gananNegras");
			empateAhogado = atlas.findRegion("empateAhogado");
			empatePocoMaterial = atlas.findRegion("empatePocoMaterial");
			empate50Movimientos = atlas.findRegion("empate50Movimientos");
			empatePorRepeticion = atlas.findRegion("empatePorRepeticion");
			juganBlancas = atlas.findRegion("juganBlancas");
			jueganNegras = atlas.findRegion("jueganNegras");
			animCasillaBlanca = animacion(atlas, "casillaBlanca");
			animCasillaNegra = animacion(atlas, "casillaNegra");
			animUltimoMovimientoCasillaBlanca = animacion(atlas, "ultimoMovimientoCasillaBlanca");
			animUltimoMovimientoCasillaNegra = animacion(atlas, "ultimoMovimientoCasillaNegra");
			animSeleccion = animacion(atlas, "seleccion");
		}
	}

	/**
	 * Piece animations in two sets of six, one for each kind of piece under the Navidad and
	 * Halloween themes.
	 */
	public class AssetPieza {
		public final Animation<TextureRegion> animPeonNavidad, animTorreNavidad, animAlfilNavidad,
				animCaballoNavidad, animReinaNavidad, animReyNavidad, animPeonHalloween, animTorreHalloween,
				animAlfilHalloween, animCaballoHalloween, animReinaHalloween, animReyHalloween;

		public AssetPieza(TextureAtlas atlas) {
			animPeonNavidad = animacion(atlas, "peonNavidad");
			animTorreNavidad = animacion(atlas, "torreNavidad");
			animAlfilNavidad = animacion(atlas, "alfilNavidad");
			animCaballoNavidad = animacion(atlas, "caballoNavidad");
			animReinaNavidad = animacion(atlas, "reinaNavidad");
			animReyNavidad = animacion(atlas, "reyNavidad");
			animPeonHalloween = animacion(atlas, "peonHalloween");
			animTorreHalloween = animacion(atlas, "torreHalloween");
			animAlfilHalloween = animacion(atlas, "alfilHalloween");
			animCaballoHalloween = animacion(atlas, "caballoHalloween");
			animReinaHalloween = animacion(atlas, "reinaHalloween");
			animReyHalloween = animacion(atlas, "reyHalloween");
		}
	}

	/**
	 * Reads both tracks from the manager by path; it is built only after finishLoading, which
	 * these get calls require.
	 */
	public class AssetMusica {
		public final Music pistaNavidad, pistaHalloween;

		public AssetMusica(AssetManager am) {
			pistaNavidad = am.get(PISTA_NAVIDAD, Music.class);
			pistaHalloween = am.get(PISTA_HALLOWEEN, Music.class);
		}
	}
}
