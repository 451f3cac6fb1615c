/*
 * Draws a 2.5 by 1 banner showing either a game result or whose turn it is, chosen by setImage
 * from a code; it starts on the white-to-play banner. Result codes run from 1 to 6 and turn codes
 * are 11 and 12. render relies on that split to hide the turn banners outside manual mode.
 */
package sim.game.chess2.objetos;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import sim.game.chess2.Assets;
import sim.game.chess2.states.TableroPlay;

public class ItemLetreroJuegan extends AbstractGameObject {

	public int tipoLetrero;

	public TextureRegion region;

	public final static int tipoLetreroGananBlancas = 1;
	public final static int tipoLetreroGananNegras = 2;
	public final static int tipoLetreroEmpateAhogado = 3;
	public final static int tipoLetreroEmpatePocoMaterial = 4;
	public final static int tipoLetreroEmpate50Movimientos = 5;
	public final static int tipoLetreroEmpatePorRepeticion = 6;

	/**
	 * Because turn codes start at 11, render's range test counts 1 through 10 as results, which
	 * covers all six result codes.
	 */
	public final static int tipoLetreroJueganBlancas = 11;
	public final static int tipoLetreroJueganNegras = 12;

	private BitmapFont mensaje;
	
	private TableroPlay tableroPlay;

	public ItemLetreroJuegan(TableroPlay tableroPlay) {

		this.tableroPlay = tableroPlay;
		
		init();
	}

	private void init() {

		dimension.set(2.5f, 1f);
		mensaje = new BitmapFont();
		setImage(tipoLetreroJueganBlancas);
		stateTime = MathUtils.random(0.0f, 1.0f);
		bounds.set(0, 0, dimension.x, dimension.y);
	}

	public void setImage(int tipoLetrero) {
		// The code is stored before the switch, so an unknown code keeps the previous region while
		// render decides visibility by the new code.
		this.tipoLetrero = tipoLetrero;

		switch (tipoLetrero) {
		case tipoLetreroGananBlancas:
			region = Assets.instance.celda.gananBlancas;
			break;
		case tipoLetreroGananNegras:
			region = Assets.instance.celda.gananNegras;
			break;
		case tipoLetreroEmpateAhogado:
			region = Assets.instance.celda.empateAhogado;
			break;
		case tipoLetreroEmpatePocoMaterial:
			region = Assets.instance.celda.empatePocoMaterial;
			break;
		case tipoLetreroEmpate50Movimientos:
			region = Assets.instance.celda.empate50Movimientos;
			break;

		case tipoLetreroEmpatePorRepeticion:
			region = Assets.instance.celda.empatePorRepeticion;
			break;

		case tipoLetreroJueganBlancas:
			region = Assets.instance.celda.juganBlancas;
			break;

		case tipoLetreroJueganNegras:
			region = Assets.instance.celda.jueganNegras;
			break;

		}

	}

	@Override
	public void render(SpriteBatch batch) {
		// When the condition below fails, nothing is drawn this frame, but the region is kept for
		// later frames.
		TextureRegion reg = region;
		// Los letreros de fin de partida se muestran siempre; los de turno solo en modo manual
		if(tableroPlay.esModoManual ||  (tipoLetrero >=tipoLetreroGananBlancas && tipoLetrero <tipoLetreroJueganBlancas)  )
		batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x,
				scale.y, rotation, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(),
				false, false);
	}
}
