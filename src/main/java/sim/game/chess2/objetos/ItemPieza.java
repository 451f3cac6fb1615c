/*
 * Represents one chess piece as a drawable game object. Its animated sprite is chosen by piece
 * kind and by a theme code. The constructor decides whether the piece belongs to the user by
 * comparing its color with the board's user color. That choice then makes setTexturaAnimacion read
 * either the user theme or the engine theme. render draws the current animation frame only while
 * the piece is not captured. agregaPiezaListaEliminada builds a smaller copy of the piece and
 * appends it to the captured row for its color, placed after the pieces already there.
 */
package sim.game.chess2.objetos;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import sim.game.chess2.Assets;
import sim.game.chess2.states.TableroPlay;

public class ItemPieza extends AbstractGameObject {
	
	/**
	 * Piece kind codes stored in tipoPieza and matched by the switches in the image and name
	 * methods; any other value picks no animation and no name.
	 */
	public static final int tipoPiezaPeon = 0;
	public static final int tipoPiezaTorre = 1;
	public static final int tipoPiezaAlfil = 2;
	public static final int tipoPiezaCaballo = 3;
	public static final int tipoPiezaReina = 4;
	public static final int tipoPiezaRey = 5;

	/**
	 * Color codes; getNombrePieza treats every value other than colorPiezaBlanca as black.
	 */
	public static final int colorPiezaBlanca = 1;
	public static final int colorPiezaNegra = 2;
	
	/**
	 * Theme codes compared with tipoPiezaUsuarioTema and tipoPiezaMotorTema; the classic value
	 * matches no branch in setTexturaAnimacion, so it leaves the current animation as it is.
	 */
	public static final int piezasClasicasTema = 1;
	public static final int piezasNavidadTema = 2;
	public static final int piezasHalloweenTema = 3;
	
	private TableroPlay tableroPlay;
	public int tipoPieza;
	public final int colorPieza;
	public int tipoPiezaUsuarioTema;
	public int tipoPiezaMotorTema;
	/**
	 * Fixed at construction; it selects which of the two theme fields drives the sprite.
	 */
	public final boolean esPiezaUsuario;
	public boolean primerMovimiento;
	
	public static boolean peon = false;
	
	private boolean iniciaCamino;
	private long tiempoAnimacionPieza;
	public int numeroMovimientos = 0;
	
	private boolean dragging;
	private int xInicial;
	public ItemCasilla casilla;
	
	/**
	 * While true, render draws nothing; init resets it to false.
	 */
	public boolean eliminada;
	
	private int cuentaDraggs;
	
	public ItemPieza(TableroPlay tableroPlay, int tipoPieza, int colorPieza, int tipoPiezaTema, int tipoPiezaMotorTema) {
		super();
		this.tableroPlay = tableroPlay;
		this.tipoPieza = tipoPieza;
		this.colorPieza = colorPieza;
		this.tipoPiezaUsuarioTema = tipoPiezaTema;
		this.tipoPiezaMotorTema = tipoPiezaMotorTema;
		// Must be assigned before init, because init calls setTexturaAnimacion, which reads this
		// flag and both theme fields.
		this.esPiezaUsuario = (tableroPlay.tipoPiezasColorUsuario == colorPieza);
		this.primerMovimiento = false;
		// Sets a 0.74 by 0.74 world-unit piece; the texture is then chosen a second time by
		// iniciaAnimacionPieza.
		init(0.74f, 0.74f);
		iniciaAnimacionPieza();
	}
	
	public void iniciaAnimacionPieza() {
		tiempoAnimacionPieza = System.currentTimeMillis();
		setTexturaAnimacion();
	}
	
	public void init (float dimensionX, float dimensionY) {
		dimension.set(dimensionX, dimensionY);
		setTexturaAnimacion();
		// A random start phase keeps pieces that share an animation from showing the same frame at
		// once.
		stateTime = MathUtils.random(0.0f, 1.0f);
		// The bounds match the dimension at the local origin; agregaPiezaListaEliminada reads
		// bounds.width to place copies.
		bounds.set(0, 0, dimension.x, dimension.y);
		eliminada = false; //localiza la pieza en el tablero o en los eliminados
	}
	
	public void setTexturaAnimacion() {
		if(esPiezaUsuario) {
			if(tipoPiezaUsuarioTema == piezasNavidadTema) {
				setImagenPiezaNavidad();
			}
			else
				if(tipoPiezaUsuarioTema == piezasHalloweenTema) {
					setImagenPiezaHalloween();
				}
		}
		else {
			if(tipoPiezaMotorTema == piezasNavidadTema) {
				setImagenPiezaNavidad();
			}
			else
				if(tipoPiezaMotorTema == piezasHalloweenTema) {
					setImagenPiezaHalloween();
				}		
		}
	}
	
	@Override
	public void render (SpriteBatch batch) {
		if(!eliminada) {
			// Advances by the frame delta and loops the animation, so frames keep cycling for as
			// long as the piece is shown.
			stateTime += Gdx.graphics.getDeltaTime();
			TextureRegion reg = (TextureRegion) animation.getKeyFrame(stateTime, true);
			batch.draw(reg.getTexture(),
					position.x, position.y,
					origin.x, origin.y,
					dimension.x, dimension.y,
					scale.x, scale.y,
					rotation,
					reg.getRegionX(), reg.getRegionY(),
					reg.getRegionWidth(), reg.getRegionHeight(),
					false, false);	
		}
	}
	
	private void setImagenPiezaNavidad () {
		switch(tipoPieza) {
			case tipoPiezaPeon:	
				setAnimation(Assets.instance.pieza.animPeonNavidad);
				break;
			case tipoPiezaTorre:
				setAnimation(Assets.instance.pieza.animTorreNavidad);
				break;
			case tipoPiezaAlfil:
				setAnimation(Assets.instance.pieza.animAlfilNavidad);
				break;
			case tipoPiezaCaballo:
				setAnimation(Assets.instance.pieza.animCaballoNavidad);
				break;
			case tipoPiezaReina:
				setAnimation(Assets.instance.pieza.animReinaNavidad);
				break;
			case tipoPiezaRey:
				setAnimation(Assets.instance.pieza.animReyNavidad);
				break;
		}
	}
	
	/**
	 * Builds the kind name plus color, for example kind 3 with color 2 gives "Caballo Negra"; an
	 * unknown kind gives just " Blanca" or " Negra".
	 */
	public String getNombrePieza() {
		String nombre = "";
		switch(tipoPieza) {
			case tipoPiezaPeon:	
				nombre = "Peon";
				break;
			case tipoPiezaTorre:
				nombre = "Torre";
				break;
			case tipoPiezaAlfil:
				nombre = "Alfil";
				break;
			case tipoPiezaCaballo:
				nombre = "Caballo";
				break;
			case tipoPiezaReina:
				nombre = "Reina";
				break;
			case tipoPiezaRey:
				nombre = "Rey";
				break;
		}
		if(colorPieza == colorPiezaBlanca) {
			nombre = nombre + " Blanca";
		}
		else
			nombre = nombre + " Negra";
		return nombre ;
	}
	
	private void setImagenPiezaHalloween () {
		switch(tipoPieza) {
			case tipoPiezaPeon:
				setAnimation(Assets.instance.pieza.animPeonHalloween);
				break;
			case tipoPiezaTorre:
				setAnimation(Assets.instance.pieza.animTorreHalloween);
				break;
			case tipoPiezaAlfil:
				setAnimation(Assets.instance.pieza.animAlfilHalloween);
				break;
			case tipoPiezaCaballo:
				setAnimation(Assets.instance.pieza.animCaballoHalloween);
				break;
			case tipoPiezaReina:
				setAnimation(Assets.instance.pieza.animReinaHalloween);
				break;
			case tipoPiezaRey:
				setAnimation(Assets.instance.pieza.animReyHalloween);
				break;
		}
	}
	
	public void agregaPiezaListaEliminada (Array<ItemPieza> listaEliminadaPiezaBlanca, Array<ItemPieza> listaEliminadaPiezaNegra) {
		// The captured rows start near the board's lower-left corner, with pieces 0.25 apart.
		float x = -3.5f;
		float y = -3.52f;
		float factor = 0.25f;
		
		// The copy keeps this piece's kind, color and themes; this piece itself is not moved or
		// changed.
		ItemPieza pza = new ItemPieza (tableroPlay, tipoPieza, colorPieza, tipoPiezaUsuarioTema, tipoPiezaMotorTema);
		// Shrinking to 0.3 also re-picks the texture and sets bounds.width to 0.3.
		pza.init(0.3f, 0.3f);
		float posicionX = 0;
		int piezasEliminadas;
		if(colorPieza == colorPiezaBlanca) {
			piezasEliminadas = listaEliminadaPiezaBlanca.size;
		}
		else
		{
			// Black captures sit one row lower, at y = -3.87.
			y -= 0.35f;
			piezasEliminadas = listaEliminadaPiezaNegra.size;
		}
		if(piezasEliminadas > 0) {
			// With 2 pieces already captured, x = -3.5 + 3*0.25 + 0.3 = -2.45; the empty case
			// gives -2.95, which is the same value this formula yields for a count of 0.
			posicionX = x + (piezasEliminadas + 1) * factor + pza.bounds.width;
		}
		else
			posicionX = x + factor + pza.bounds.width;
		// The position is set before adding, so the stored copy is already placed.
		pza.position.set(posicionX, y);
		if(colorPieza == colorPiezaBlanca)
			listaEliminadaPiezaBlanca.add(pza);
		else
			listaEliminadaPiezaNegra.add(pza);
	}

}
