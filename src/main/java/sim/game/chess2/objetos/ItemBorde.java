/*
 * Draws a board-edge cell: a frame region with a file letter on top. The letter is fixed at
 * construction from its code of 1 to 8 and from the user's piece color read from TableroPlay. The
 * constructor runs init first, which sets the size, the frame and a default letter A, and
 * setDefineLetra then overwrites that default. render draws the frame, then the letter at half
 * scale, shifted 0.13 right and 0.08 down.
 */
package sim.game.chess2.objetos;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import sim.game.chess2.Assets;
import sim.game.chess2.states.TableroPlay;

public class ItemBorde extends AbstractGameObject {

	public TextureRegion region;
	public TextureRegion letra;

	private BitmapFont font;

	public ItemPieza pieza;

	private boolean	esConColor;
	public boolean collected;


	public int	pixelX;
	public int	pixelY;
	public float baseHeight;

	private final int tipoLetra;

	private TableroPlay tableroPlay;
	
	/**
	 * Codes 1 to 8 name the files a to h in board order; setDefineLetra maps each one to a letter
	 * region.
	 */
	public final static int letraA = 1;
	public final static int letraB = 2;
	public final static int letraC = 3;
	public final static int letraD = 4;
	public final static int letraE = 5;
	public final static int letraF = 6;
	public final static int letraG = 7;
	public final static int letraH = 8;

	public ItemBorde(int tipoLetra, TableroPlay tableroPlay) {
		
		this.tipoLetra = tipoLetra;
		this.tableroPlay = tableroPlay;
		
		init();
		// The user's color is read only here, and no other shown method remaps letra, so the
		// letters follow the color as it was at construction.
		setDefineLetra();
	}

	private void init() {
		dimension.set(0.74f, 0.74f);

		region = Assets.instance.celda.marco;
		// Default that stays in place when tipoLetra matches no case in either switch.
		letra = Assets.instance.celda.letraA;

		font = new BitmapFont();
		font.setColor(Color.WHITE);

		stateTime = MathUtils.random(0.0f, 1.0f);

		bounds.set(0, 0,dimension.x, dimension.y);
		collected = false;
	}

	// Con el tablero girado, las letras se asignan en orden inverso
	private void setDefineLetra() {
		
		// When tipoPiezasColorUsuario is colorPiezaBlanca, the letters keep their A-H order. Any
		// other value mirrors them, so letraB shows G.
		if(tableroPlay.tipoPiezasColorUsuario == ItemPieza.colorPiezaBlanca) {
		switch (tipoLetra) {
		case letraA:
			letra = Assets.instance.celda.letraA;
			break;
		case letraB:
			letra = Assets.instance.celda.letraB;
			break;
		case letraC:
			letra = Assets.instance.celda.letraC;
			break;
		case letraD:
			letra = Assets.instance.celda.letraD;
			break;
		case letraE:
			letra = Assets.instance.celda.letraE;
			break;
		case letraF:
			letra = Assets.instance.celda.letraF;
			break;
		case letraG:
			letra = Assets.instance.celda.letraG;
			break;
		case letraH:
			letra = Assets.instance.celda.letraH;
			break;
		}
		}else {
			switch (tipoLetra) {
			case letraA:
				letra = Assets.instance.celda.letraH;
				break;
			case letraB:
				letra = Assets.instance.celda.letraG;
				break;
			case letraC:
				letra = Assets.instance.celda.letraF;
				break;
			case letraD:
				letra = Assets.instance.celda.letraE;
				break;
			case letraE:
				letra = Assets.instance.celda.letraD;
				break;
			case letraF:
				letra = Assets.instance.celda.letraC;
				break;
			case letraG:
				letra = Assets.instance.celda.letraB;
				break;
			case letraH:
				letra = Assets.instance.celda.letraA;
				break;
			}
		}

	}

	
	
	@Override
	public void render(SpriteBatch batch) {
		TextureRegion reg = region;
		batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x,dimension.y, scale.x, scale.y, rotation,
				reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);
		
		if(letra!=null) {
			// Scaled by 0.5 around origin, the letter covers half the cell and sits offset from
			// the frame's corner.
			batch.draw(letra.getTexture(), (0.13f + position.x), (position.y - 0.08f), origin.x, origin.y, dimension.x,dimension.y,0.5f, 0.5f, rotation,
					letra.getRegionX(), letra.getRegionY(), letra.getRegionWidth(), letra.getRegionHeight(), false, false);
		}
		
	}

}
