/*
 * Runs the libGDX application: create loads the splash images, sets up the camera, batch and state
 * manager, then hands asset and preference loading to the render thread, which pushes the board
 * state once at least two seconds have passed since create started its timer. While the manager
 * reports no state, or fewer than four counted seconds have passed since construction, render
 * draws the logo with a sliding bar under it. After that it hands updating and drawing to the
 * state manager.
 */
package sim.game.chess2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Timer;

import sim.game.chess2.objetos.I_ConexionSQLite;
import sim.game.chess2.states.GameStateManager;
import sim.game.chess2.states.TableroPlay;
import sim.game.chess2.utils.GamePreferences;
import sim.game.chess2.utils.Utilerias;

public class GameAjedrez extends ApplicationAdapter {

    public static final int V_WIDTH = 480;
    public static final int V_HEIGHT = 800;

    /**
     * Shared connection set by the constructor; create reads the player's level from it and falls
     * back to the beginner level when it is null.
     */
    public static I_ConexionSQLite eventoGame;

    private GameStateManager gsm = null;

    public SpriteBatch batch;

    private FrameBuffer currFbo;
    private FrameBuffer nextFbo;

    private OrthographicCamera camera;
    /**
     * Construction time; render compares the seconds elapsed since it with 4 and 3 to decide
     * whether the splash branch runs and whether anything is drawn in it.
     */
    private long tiempoInicio;
    /**
     * Time of the last bar step; update restarts it each time the bar moves.
     */
    private long tiempoBarra;
    private long posicionBarra;
    /**
     * Minimum splash time in milliseconds, used both as the threshold and to compute the remaining
     * timer delay.
     */
    private static long SPLASH_MINIMUM_MILLIS = 2000L;

    private TextureRegion reg;
    private TextureRegion regBarra;

    private int w, h, tw, th, twBarra, thBarra;
    private boolean terminoCarga;

    private float t;

    public TableroPlay tablero;

    /**
     * The timers start here, so splash time counts from construction, before create runs.
     */
    public GameAjedrez(I_ConexionSQLite conn) {
        eventoGame = conn;
        this.tiempoInicio = System.currentTimeMillis();
        this.tiempoBarra = System.currentTimeMillis();
        this.posicionBarra = 0l;
        this.terminoCarga = false;
        this.t = 0f;
    }

    @Override
    public void create () {
        //Código para splash inical
        final Texture texture = new Texture(Gdx.files.internal("logo.png"));
        reg = new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
        final Texture textureBarra = new Texture(Gdx.files.internal("barra.png"));
        regBarra = new TextureRegion(textureBarra, 0, 0, textureBarra.getWidth(), textureBarra.getHeight());
        tw = texture.getWidth();
        th = texture.getHeight();
        twBarra = textureBarra.getWidth();
        thBarra = textureBarra.getHeight();

        int w = Gdx.graphics.getWidth();
        int h = Gdx.graphics.getHeight();

        // The camera covers the real screen in pixels and is centred on it, so its position is the
        // screen centre used to place the logo and bar.
        camera = new OrthographicCamera(w, h);
        camera.position.set(w / 2, h / 2, 0);
        camera.update();
        currFbo = new FrameBuffer(Pixmap.Format.RGB888, w, h, false );
        nextFbo = new FrameBuffer(Pixmap.Format.RGB888, w, h, false);

        batch = new SpriteBatch();
        gsm = new GameStateManager(batch);

        if (eventoGame != null)
            gsm.nivel = eventoGame.getNivelUsuario();
        else
            gsm.nivel = I_ConexionSQLite.nivelPrincipiante;

        //generates a new thread for asset manager to load stuffs
        final long splash_start_time = System.currentTimeMillis();

        // The thread only posts a runnable, so asset loading and preference reading actually run
        // on the render thread between frames, not in the background.
        new Thread(
                new Runnable() {

                    @Override
                    public void run() {
                        Gdx.app.postRunnable(
                                new Runnable() {

                                    @Override
                                    public void run() {
                                        //init assets manager
                                        Assets.instance.iniciaCarga(new AssetManager());
                                        //loads game's preferences
                                        GamePreferences.instance.load();
                                        //ensures the splash stays visible for a minimum time
                                        long splash_elapsed_time = System.currentTimeMillis() - splash_start_time;
                                        // Pads the splash to the minimum: if loading took 500 ms,
                                        // the board is pushed after (2000 - 500) / 1000 = 1.5
                                        // seconds; if it took longer than 2000 ms, it is pushed at
                                        // once.
                                        if (splash_elapsed_time <= SPLASH_MINIMUM_MILLIS) {
                                            Timer.schedule(new Timer.Task() {

                                                @Override
                                                public void run() {
                                                    // The board is created only after asset loading has
                                                    // begun, and terminoCarga records that a state has
                                                    // been pushed.
                                                    tablero = new TableroPlay(gsm);
                                                    gsm.push(tablero);
                                                    terminoCarga = true;
                                                }
                                            }, (SPLASH_MINIMUM_MILLIS - splash_elapsed_time) / 1000f);
                                        } else {
                                            tablero = new TableroPlay(gsm);
                                            gsm.push(tablero);
                                            terminoCarga = true;
                                        }
                                    }
                                }
                        );
                    }
                }
        ).start();

    }
    @Override
    public void render () {
        Gdx.gl.glClearColor(0.8196078431372549f, 0.8196078431372549f, 0.8196078431372549f, 1);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        float deltaTime = Math.min(Gdx.graphics.getDeltaTime(), 1 / 60f);

        // The splash branch runs while getNingunState is true or fewer than 4 seconds have passed;
        // between 3 and 4 seconds only the clear colour shows.
        if (gsm.getNingunState() || Utilerias.getSegundosTranscurridos(tiempoInicio) < 4) {
            if (batch != null && Utilerias.getSegundosTranscurridos(tiempoInicio) <= 3) {
                update(Gdx.graphics.getDeltaTime());

                batch.begin();
                // The lower-left corner sits half the logo's size left of and below the camera
                // centre, which centres it; tw / 2 is integer division, so an odd width loses half
                // a pixel.
                batch.draw(  reg.getTexture(),
                        //x, y,
                        camera.position.x -tw / 2, camera.position.y - th / 2,
                        //center point x,y
                        0f, 0f,
                        // width & height
                        tw, th,
                        // scaling
                        1f,
                        1f,
                        // rotation
                        0f,
                        //src x, y,
                        reg.getRegionX(), reg.getRegionY(),
                        // src width & height
                        reg.getRegionWidth(), reg.getRegionHeight(),
                        // flip x and y
                        false, false
                );
                // The bar starts 10 units left of the logo's left edge and 100 units below centre,
                // then moves right by posicionBarra.
                batch.draw(  regBarra.getTexture(),
                        //x, y,
                        (camera.position.x -tw / 2 -10f)+posicionBarra, (camera.position.y - 100f),
                        //center point x,y
                        0f, 0f,
                        // width & height
                        twBarra, thBarra,
                        // scaling
                        1f,
                        1f,
                        // rotation
                        0f,
                        //src x, y,
                        regBarra.getRegionX(), regBarra.getRegionY(),
                        // src width & height
                        regBarra.getRegionWidth(), regBarra.getRegionHeight(),
                        // flip x and y
                        false, false
                );
                batch.end();
            }
        } else {
            // Game states receive the raw frame delta, not capped.
            gsm.update(Gdx.graphics.getDeltaTime());

            gsm.render(batch);
        }
    }

    @Override
    public void dispose () {
        // Textures are freed through their regions, since create kept no other reference to them.
        batch.dispose();
        regBarra.getTexture().dispose();
        reg.getTexture().dispose();
        currFbo.dispose();
        nextFbo.dispose();
    }

    /**
     * Moves the bar 10 units each time more than one whole tenth has passed, which because of
     * truncation means at least 200 ms; once the offset exceeds 500 it restarts, so 510 is
     * followed by 10.
     */
    public void update(float dt) {
        if (getDecimasTranscurridasBarra(this.tiempoBarra) > 1) {
            if (this.posicionBarra > 500) {
                this.posicionBarra = 0l;
            }
            this.tiempoBarra = System.currentTimeMillis();
            this.posicionBarra += 10l;
        }
    }

    /**
     * Counts whole tenths of a second: 250 ms gives 2.
     */
    public static int getDecimasTranscurridasBarra(long startTime) {
        long now = System.currentTimeMillis();
        return (int)((now - startTime) / 100);
    }


}
