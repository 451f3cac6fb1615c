/*
 * Builds the chess screen from a small level image: each pixel's color picks a board square, a
 * border tile or the anchor of the control row, and init turns them into game objects placed in
 * world units, with the starting pieces put on ranks 1, 2, 7 and 8. The column letters and the
 * rank counter depend on the user's color, so the same image yields a flipped board when the user
 * plays black. After loading, update refreshes button images from the turn list and board flags
 * and steps the animated bar every 50 ms, and render draws the lists in a fixed order. init also
 * restarts the background music on a separate thread.
 */
package sim.game.chess2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

import sim.game.chess2.objetos.AbstractGameObject;
import sim.game.chess2.objetos.ItemBarra;
import sim.game.chess2.objetos.ItemBorde;
import sim.game.chess2.objetos.ItemBoton;
import sim.game.chess2.objetos.ItemCasilla;
import sim.game.chess2.objetos.ItemLetreroJuegan;
import sim.game.chess2.objetos.ItemPieza;
import sim.game.chess2.states.TableroPlay;
import sim.game.chess2.utils.AudioManager;
import sim.game.chess2.utils.Utilerias;

public class LevelChess {
    public static final String TAG = LevelChess.class.getName();

    /**
     * Colors that init looks for in the level image. Each constant stores its color packed as
     * RGBA8888 with alpha fixed at 255, the same layout Pixmap.getPixel returns, so matching a
     * pixel is a single int comparison.
     */
    public enum BLOCK_TYPE {
        CASILLA_SINCOLOR(0, 0, 0),
        CASILLA_COLOR(0, 255, 0),
        BORDE(247, 146, 13),
        MOVIMIENTO_ANTERIOR(13, 68, 247),
        MOVIMIENTO_SIGUIENTE(184, 197, 239);

        private int color;

        // r + g + b + a
        private BLOCK_TYPE(int r, int g, int b) {
            // Example: BORDE (247, 146, 13) packs to 0xF7920DFF. A red value of 128 or more sets
            // the sign bit, which does not matter because sameColor only tests equality.
            color = r << 24 | g << 16 | b << 8 | 0xff;
        }

        /**
         * Matches only fully opaque pixels; the same RGB with any other alpha does not match and
         * ends up in init's unknown-color log.
         */
        public boolean sameColor(int color) {
            return this.color == color;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * Read for the user's color, mute, manual and game-over flags and undo availability, and
     * passed to the pieces, borders, bar segments and sign created in init.
     */
    private TableroPlay tableroPlay;

    //CASILLAS
    public List<String> listaColumnasTablero;
    /**
     * Squares in scan order: top pixel row first, left to right within a row.
     */
    public Array<ItemCasilla> listaCasilla;
    /**
     * Every starting piece of both sides; render draws them after the squares so they appear on
     * top.
     */
    public Array<ItemPieza> listaPieza;
    private Array<ItemBorde> listaBorde;
    public Array<ItemBoton> listaBotones;
    public Array<ItemBarra> listaBarra;
    /**
     * Pawns, bishops and knights whose esPiezaUsuario is false after construction. Rooks, the
     * queen and the king are placed on the board but go into no engine list.
     */
    public Array<ItemPieza> listaPiezaPeonesMotor;
    public Array<ItemPieza> listaPiezaAlfilMotor;
    public Array<ItemPieza> listaPiezaCaballoMotor;

    /**
     * btnDeshacer, btnNuevo, btnSalir and letreroJuegan are assigned only when the image has a
     * MOVIMIENTO_ANTERIOR pixel; if there were more than one, each would add another full control
     * row and these fields would point at the last one.
     */
    public ItemBoton btnDeshacer;
    public ItemBoton btnNuevo;
    public ItemBoton btnSalir;
    public ItemLetreroJuegan letreroJuegan;

    private int nivel;
    private final String filename;

    /**
     * Time of the last bar step in milliseconds; update moves the highlighted bar segment once at
     * least 50 ms have passed since this value.
     */
    private long startTime;

    private int tipoPiezaTema;
    private int tipoPiezaMotorTema;

    /**
     * All objects are built by init before the bar timer starts, so the first bar step comes about
     * 50 ms after loading returns.
     */
    public LevelChess(TableroPlay tablero, String filename, int nivel, int tipoPiezaTema, int tipoPiezaMotorTema) {
        this.tableroPlay = tablero;
        this.filename = filename;
        this.nivel = nivel;
        this.tipoPiezaTema = tipoPiezaTema;
        this.tipoPiezaMotorTema = tipoPiezaMotorTema;

        init(tipoPiezaTema, tipoPiezaMotorTema);

        startTime = System.currentTimeMillis();
    }

    /**
     * Carga la imagen del tablero que se cargará en el juego
     *
     * @param tipoPiezasUsuarioTema Tipo de piezas temáticas del usuario
     * @param tipoPiezasMotorTema   Tipo de piezas temáticas de la máquina
     */
    public void init(int tipoPiezasUsuarioTema, int tipoPiezasMotorTema) {
        // The fields are refreshed because init is public and may be called again with other
        // themes; the ItemPieza constructors below read these fields.
        tipoPiezaTema = tipoPiezasUsuarioTema;
        tipoPiezaMotorTema = tipoPiezasMotorTema;

        listaColumnasTablero = new ArrayList<String>();
        // colorPiezaBlanca means the user plays white. Any other value mirrors the columns to H..A,
        // and the rank counter below counts upward instead, so the whole board flips.
        boolean usuarioJuegaBlancas = tableroPlay.tipoPiezasColorUsuario == ItemPieza.colorPiezaBlanca;
        if (usuarioJuegaBlancas) {
            listaColumnasTablero.add("A");
            listaColumnasTablero.add("B");
            listaColumnasTablero.add("C");
            listaColumnasTablero.add("D");
            listaColumnasTablero.add("E");
            listaColumnasTablero.add("F");
            listaColumnasTablero.add("G");
            listaColumnasTablero.add("H");
        } else {
            listaColumnasTablero.add("H");
            listaColumnasTablero.add("G");
            listaColumnasTablero.add("F");
            listaColumnasTablero.add("E");
            listaColumnasTablero.add("D");
            listaColumnasTablero.add("C");
            listaColumnasTablero.add("B");
            listaColumnasTablero.add("A");
        }

        // arrays
        listaCasilla = new Array<ItemCasilla>();
        // Every list is recreated on each call, so calling init again replaces the previous board
        // instead of adding to it.
        listaPieza = new Array<ItemPieza>();
        listaBorde = new Array<ItemBorde>();
        listaBotones = new Array<ItemBoton>();
        listaBarra = new Array<ItemBarra>();
        listaPiezaPeonesMotor = new Array<ItemPieza>();
        listaPiezaAlfilMotor = new Array<ItemPieza>();
        listaPiezaCaballoMotor = new Array<ItemPieza>();

        // load image file that represents the level data
        Pixmap pixmap = new Pixmap(Gdx.files.internal(filename));
        // scan pixels from top-left to bottom-right
        int cuentaFilasA_B = usuarioJuegaBlancas ? 9 : 0;
        // The rank counter starts at 9 for white and 0 for black and moves by one after each pixel
        // row, so pixel row y is rank 9 - y for white and rank y for black. Example: pixel row 1
        // is rank 8 when the user plays white and rank 1 when playing black, so the user's pieces
        // always land on the lower pixel rows, which get the smaller y values.
        for (int pixelY = 0; pixelY < pixmap.getHeight(); pixelY++) {
            for (int pixelX = 0; pixelX < pixmap.getWidth(); pixelX++) {
                AbstractGameObject obj = null;
                // Vertical world offset, set per object type in each branch before positioning.
                float resta = 0;
                // height grows from bottom to top
                float baseHeight = pixmap.getHeight() - pixelY;
                // get color of current pixel as 32-bit RGBA value
                int currentPixel = pixmap.getPixel(pixelX, pixelY);
                // find matching color value to identify block type at (x,y)
                // point and create the corresponding game object if there is
                // a match
                if (BLOCK_TYPE.CASILLA_SINCOLOR.sameColor(currentPixel) ||
                        BLOCK_TYPE.CASILLA_COLOR.sameColor(currentPixel)) {
                    // Column index is pixelX - 1, so squares must sit in pixel columns 1 to 8; a
                    // square color in column 0 would make get throw. Example: pixel (3, 2) gives
                    // "C" + 7 = "C7" for white and "F" + 2 = "F2" for black.
                    String casilla = listaColumnasTablero.get(pixelX - 1) + cuentaFilasA_B;
                    if (BLOCK_TYPE.CASILLA_SINCOLOR.sameColor(currentPixel))
                        obj = new ItemCasilla(false, casilla);
                    else
                        obj = new ItemCasilla(true, casilla);
                    resta = -4.05f;
                    float x = -3.697f;
                    // World position is x = pixelX * width - 3.697 and y = height * (image height
                    // - pixelY) - 4.05, so the top pixel row gets the largest y, matching libGDX's
                    // upward y axis.
                    obj.position.set(pixelX * obj.dimension.x + x, obj.dimension.y * baseHeight + resta);
                    ItemCasilla casillaAux = (ItemCasilla) obj;
                    listaCasilla.add(casillaAux);

                    // The letters A to H hold no digits, so contains only ever matches the rank
                    // character; ranks 0 and 9 from pixel rows 0 and 9 match nothing and get no
                    // piece.
                    if (casilla.contains("1") || casilla.contains("8") || casilla.contains("2") || casilla.contains("7")) {
                        ItemPieza objAux = null;
                        // Ranks 1 and 2 get white pieces and ranks 7 and 8 black ones. ItemPieza
                        // decides esPiezaUsuario.
                        if (casilla.contains("1") || casilla.contains("8")) {
                            // Torre
                            if (casilla.equals("A8") || casilla.equals("H8")) {
                                // Piece color follows the rank, not the user's side, so on a
                                // flipped board the white pieces still go on ranks 1 and 2.
                                objAux = new ItemPieza(tableroPlay, ItemPieza.tipoPiezaTorre, ItemPieza.colorPiezaNegra, tipoPiezaTema, tipoPiezaMotorTema);
                            } else if (casilla.equals("A1") || casilla.equals("H1")) {
                                objAux = new ItemPieza(tableroPlay, ItemPieza.tipoPiezaTorre, ItemPieza.colorPiezaBlanca, tipoPiezaTema, tipoPiezaMotorTema);
                            }
                            // Caballo
                            else if (casilla.equals("B8") || casilla.equals("G8")) {
                                objAux = new ItemPieza(tableroPlay, ItemPieza.tipoPiezaCaballo, ItemPieza.colorPiezaNegra, tipoPiezaTema, tipoPiezaMotorTema);
                                if (!objAux.esPiezaUsuario)
                                    listaPiezaCaballoMotor.add(objAux);
                            } else if (casilla.equals("B1") || casilla.equals("G1")) {
                                objAux = new ItemPieza(tableroPlay, ItemPieza.tipoPiezaCaballo, ItemPieza.colorPiezaBlanca, tipoPiezaTema, tipoPiezaMotorTema);
                                if (!objAux.esPiezaUsuario)
                                    listaPiezaCaballoMotor.add(objAux);
                            }
                            // Alfil
                            else if (casilla.equals("C8") || casilla.equals("F8")) {
                                objAux = new ItemPieza(tableroPlay, ItemPieza.tipoPiezaAlfil, ItemPieza.colorPiezaNegra, tipoPiezaTema, tipoPiezaMotorTema);
                                if (!objAux.esPiezaUsuario)
                                    listaPiezaAlfilMotor.add(objAux);
                            } else if (casilla.equals("C1") || casilla.equals("F1")) {
                                objAux = new ItemPieza(tableroPlay, ItemPieza.tipoPiezaAlfil, ItemPieza.colorPiezaBlanca, tipoPiezaTema, tipoPiezaMotorTema);
                                if (!objAux.esPiezaUsuario)
                                    listaPiezaAlfilMotor.add(objAux);
                            }
                            // Reina
                            else if (casilla.equals("D8")) {
                                objAux = new ItemPieza(tableroPlay, ItemPieza.tipoPiezaReina, ItemPieza.colorPiezaNegra, tipoPiezaTema, tipoPiezaMotorTema);
                            } else if (casilla.equals("D1")) {
                                objAux = new ItemPieza(tableroPlay, ItemPieza.tipoPiezaReina, ItemPieza.colorPiezaBlanca, tipoPiezaTema, tipoPiezaMotorTema);
                            }
                            // Rey
                            else if (casilla.equals("E8")) {
                                objAux = new ItemPieza(tableroPlay, ItemPieza.tipoPiezaRey, ItemPieza.colorPiezaNegra, tipoPiezaTema, tipoPiezaMotorTema);
                            } else if (casilla.equals("E1")) {
                                objAux = new ItemPieza(tableroPlay, ItemPieza.tipoPiezaRey, ItemPieza.colorPiezaBlanca, tipoPiezaTema, tipoPiezaMotorTema);
                            }

                        } else {
                            // Peones
                            if (casilla.contains("2")) {
                                // Only ranks 2 and 7 reach this branch, so the else case is rank 7
                                // with black pawns.
                                objAux = new ItemPieza(tableroPlay, ItemPieza.tipoPiezaPeon, ItemPieza.colorPiezaBlanca, tipoPiezaTema, tipoPiezaMotorTema);
                                if (!objAux.esPiezaUsuario)
                                    listaPiezaPeonesMotor.add(objAux);
                            } else {
                                objAux = new ItemPieza(tableroPlay, ItemPieza.tipoPiezaPeon, ItemPieza.colorPiezaNegra, tipoPiezaTema, tipoPiezaMotorTema);
                                if (!objAux.esPiezaUsuario)
                                    listaPiezaPeonesMotor.add(objAux);
                            }
                        }

                        if (objAux != null) {
                            // Links square and piece both ways, then copies the square's
                            // coordinates into the piece, so later moves of the piece leave the
                            // square where it is; bounds x and y are set so the piece's bounds
                            // start where it is drawn.
                            objAux.casilla = casillaAux;
                            casillaAux.pieza = objAux;
                            objAux.position.set(obj.position);
                            objAux.bounds.x = objAux.position.x;
                            objAux.bounds.y = objAux.position.y;
                            listaPieza.add(objAux);
                        }
                    }
                }
                else if (BLOCK_TYPE.BORDE.sameColor(currentPixel)) {
                    // Border tiles use -4.07 rather than the squares' -4.05.
                    resta = -4.07f;
                    float x = -3.697f;
                    obj = new ItemBorde(pixelX, tableroPlay);
                    // Only tiles in pixel row 9 are drawn at half height and raised to a -3.5
                    // offset; every other border tile keeps full height.
                    if (pixelY == 9) {
                        resta = -3.5F;
                        obj.scale.y = 0.5f;
                        obj.position.set(pixelX * obj.dimension.x + x, obj.dimension.y * baseHeight + resta);
                        listaBorde.add((ItemBorde) obj);
                    } else {
                        obj.position.set(pixelX * obj.dimension.x + x, obj.dimension.y * baseHeight + resta);
                        listaBorde.add((ItemBorde) obj);
                    }

                }
                // botones, barra y letrero
                else if (BLOCK_TYPE.MOVIMIENTO_ANTERIOR.sameColor(currentPixel)) {
                    // One MOVIMIENTO_ANTERIOR pixel anchors the whole control area: six buttons
                    // left to right, then the bar and the sign, all placed relative to this pixel.
                    resta = -3.22f;
                    float x = -2.997F;
                    obj = new ItemBoton(ItemBoton.tipoBotonMovimientoAnterior);
                    obj.position.set(pixelX * obj.dimension.x + x, obj.dimension.y * baseHeight + resta);
                    ItemBoton bAux = (ItemBoton) obj;
                    // The undo button starts with the enabled image; update resets it every frame
                    // from the board state.
                    bAux.region = Assets.instance.gameVarios.regresar;
                    listaBotones.add(bAux);
                    btnDeshacer = bAux;

                    // Buttons sit 1.09 apart, at x offsets -2.997, -1.907, -0.817, 0.273, 1.363
                    // and 2.453.
                    float espacio = 1.09f;
                    obj = new ItemBoton(ItemBoton.tipoBotonCambiaPiezas);
                    x += espacio;
                    obj.position.set(pixelX * obj.dimension.x + x, obj.dimension.y * baseHeight + resta);
                    listaBotones.add((ItemBoton) obj);

                    obj = new ItemBoton(ItemBoton.tipoBotonMusicaMute);
                    // When sound is muted, the sound button starts as tipoBotonMusica with the
                    // musica image.
                    if (TableroPlay.esMute) {
                        bAux = (ItemBoton) obj;
                        bAux.tipoBoton = ItemBoton.tipoBotonMusica;
                        bAux.region = Assets.instance.gameVarios.musica;
                    }
                    x += espacio;
                    obj.position.set(pixelX * obj.dimension.x + x, obj.dimension.y * baseHeight + resta);
                    listaBotones.add((ItemBoton) obj);

                    obj = new ItemBoton(ItemBoton.tipoBotonJuegoPersonas);
                    x += espacio;
                    obj.position.set(pixelX * obj.dimension.x + x, obj.dimension.y * baseHeight + resta);
                    listaBotones.add((ItemBoton) obj);

                    obj = new ItemBoton(ItemBoton.tipoBotonNuevoJuego);
                    x += espacio;
                    obj.position.set(pixelX * obj.dimension.x + x, obj.dimension.y * baseHeight + resta);
                    btnNuevo = (ItemBoton) obj;
                    listaBotones.add((ItemBoton) obj);

                    obj = new ItemBoton(ItemBoton.tipoBotonSalir);
                    x += espacio;
                    obj.position.set(pixelX * obj.dimension.x + x, obj.dimension.y * baseHeight + resta);
                    btnSalir = (ItemBoton) obj;
                    listaBotones.add((ItemBoton) obj);

                    // Bar segments sit slightly higher than the buttons, at -3.15 against -3.22.
                    resta = -3.15f;
                    // BARRA
                    float baseX = -1.1F;
                    float espacioX = 0.25f;
                    int numeroBarra = 15;
                    // The loop runs i = 1 to 14, so 14 segments are made. Since baseX enters both
                    // espacioXAux and the position, segment i lands at pixelX * width - 2.2 + 0.25
                    // * i + bounds.width, each 0.25 to the right of the one before.
                    for (int i = 1; i < numeroBarra; i++) {
                        obj = new ItemBarra(tableroPlay);
                        float espacioXAux = (i * espacioX) + baseX + obj.bounds.width;
                        obj.position.set(pixelX * obj.dimension.x + baseX + espacioXAux, obj.dimension.y * baseHeight + resta);
                        listaBarra.add((ItemBarra) obj);
                    }
                    resta = -4.5f;

                    baseX = -1.3F;
                    obj = new ItemLetreroJuegan(tableroPlay);
                    // The sign goes below the buttons, at x = pixelX * width - 1.3 with a -4.5
                    // vertical offset.
                    obj.position.set(pixelX * obj.dimension.x + baseX, obj.dimension.y * baseHeight + resta);
                    letreroJuegan = (ItemLetreroJuegan) obj;
                } else {
                    // Any other color only produces a log line and no object. Shifting with >>>
                    // and masking with 0xff extracts each 8-bit channel of the RGBA8888 value
                    // without sign extension.
                    int r = 0xff & (currentPixel >>> 24); // red color channel
                    int g = 0xff & (currentPixel >>> 16); // green color channel
                    int b = 0xff & (currentPixel >>> 8); // blue color channel
                    int a = 0xff & currentPixel; // alpha channel
                    Gdx.app.error(TAG, "Unknown object at x<" + pixelX + "> y<" + pixelY + ">: r<" + r + "> g<" + g + "> b<" + b + "> a<" + a + ">");
                }
            }

            // The rank counter changes once per pixel row, after all its columns, so every pixel
            // in a row shares one rank.
            if (usuarioJuegaBlancas)
                cuentaFilasA_B--;
            else
                cuentaFilasA_B++;
        }
        // free memory
        pixmap.dispose();
        Gdx.app.debug(TAG, "level '" + filename + "' loaded");
        // reproduce la musica del juego
        AudioManager.instance.stopMusic();
        // Music runs on its own thread, so the wait does not hold up init. stopMusic above stops
        // the previous track at once. Mute is checked after the wait.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The 35 ms wait happens on this worker thread, and TableroPlay.esMute is read
                // only after it.
                Utilerias.esperaMilisegundosEjecucion(35);
                if (!TableroPlay.esMute) {
                    // The Christmas theme picks pistaNavidad; any other value picks pistaHalloween.
                    if (ItemPieza.piezasNavidadTema == tipoPiezasUsuarioTema)
                        AudioManager.instance.play(Assets.instance.musica.pistaNavidad);
                    else
                        AudioManager.instance.play(Assets.instance.musica.pistaHalloween);
                }
            }
        }).start();
    }

    /**
     * Called with the current turn list; the buttons only change their region images here. For the
     * change-pieces, think and engine buttons an empty listaTurno shows the enabled image and any
     * entry the greyed one; the sound and exit buttons are not touched.
     */
    public void update(float deltaTime, Array<TableroPlay.TurnoAjedrez> listaTurno) {
        for (ItemBoton boton : listaBotones) {
            // BOTÓN CAMBIAR
            if (boton.tipoBoton == ItemBoton.tipoBotonCambiaPiezas) {
                if (listaTurno.size == 0 && boton.region != Assets.instance.gameVarios.cambiar) {
                    boton.region = Assets.instance.gameVarios.cambiar;
                } else if (listaTurno.size > 0 && boton.region != Assets.instance.gameVarios.cambiarInhabilitado) {
                    boton.region = Assets.instance.gameVarios.cambiarInhabilitado;
                }
            }// BOTÓN REGRESAR
            else if (boton.tipoBoton == ItemBoton.tipoBotonMovimientoAnterior) {
                // Enabled only while tableroPlay allows undo and the game is not in manual mode;
                // the image is reassigned on every call.
                if (tableroPlay.puedeDeshacerMovimiento && !tableroPlay.esModoManual) {
                    boton.region = Assets.instance.gameVarios.regresar;
                } else {
                    boton.region = Assets.instance.gameVarios.regresarInhabilitado;
                }
            }// BOTÓN NUEVO
            else if (boton.tipoBoton == ItemBoton.tipoBotonNuevoJuego && (!tableroPlay.esModoManual || tableroPlay.juegoTerminado)) {
                if ((!ItemBarra.estaPensandoMotor && boton.region != Assets.instance.gameVarios.nuevo)
                        || tableroPlay.juegoTerminado) {
                    boton.region = Assets.instance.gameVarios.nuevo;
                } else if (ItemBarra.estaPensandoMotor && boton.region != Assets.instance.gameVarios.nuevoInhabilitado) {
                    boton.region = Assets.instance.gameVarios.nuevoInhabilitado;
                }
            }// BOTÓN PENSAR
            else if (!tableroPlay.esModoManual && boton.tipoBoton == ItemBoton.tipoBotonJuegoPersonas) {
                if (listaTurno.size == 0 && boton.region != Assets.instance.gameVarios.pensando) {
                    boton.region = Assets.instance.gameVarios.pensando;
                } else if (listaTurno.size > 0 && boton.region != Assets.instance.gameVarios.pensandoInhabilitado) {
                    boton.region = Assets.instance.gameVarios.pensandoInhabilitado;
                }
            }// BOTÓN MÁQUINA
            else if (tableroPlay.esModoManual && boton.tipoBoton == ItemBoton.tipoBotonMaquina) {
                if (listaTurno.size == 0 && boton.region != Assets.instance.gameVarios.maquina) {
                    boton.region = Assets.instance.gameVarios.maquina;
                } else if (listaTurno.size > 0 && boton.region != Assets.instance.gameVarios.maquinaInhabilitado) {
                    boton.region = Assets.instance.gameVarios.maquinaInhabilitado;
                }
            }
        }

        // cuenta tracks the index of barra in listaBarra and is used to find the next segment.
        int cuenta = 0;
        for (ItemBarra barra : listaBarra) {

            // seleccionBarra is a static field of ItemBarra; when it is null the first segment in
            // the list becomes the highlighted one.
            if (ItemBarra.seleccionBarra == null) {
                ItemBarra.seleccionBarra = barra;
            }
            long finTime = System.currentTimeMillis();
            // avanza la barra seleccionada cada 50 ms
            if (finTime - startTime >= 50) {
                if (ItemBarra.seleccionBarra.equals(barra)) {
                    ItemBarra.seleccionBarra.setImageBarra(false);
                    if (cuenta == listaBarra.size - 1) {
                        ItemBarra.seleccionBarra = listaBarra.get(0);
                    } else {
                        ItemBarra.seleccionBarra = listaBarra.get(cuenta + 1);
                    }
                    ItemBarra.seleccionBarra.setImageBarra(true);
                    startTime = System.currentTimeMillis();
                }

            }

            // Every segment is still updated on every call, whether or not the highlight moved.
            barra.update(deltaTime);
            cuenta++;
        }
    }


    /**
     * Later draws cover earlier ones: bar, borders, squares, pieces, buttons, then the sign.
     * letreroJuegan must have been created by the MOVIMIENTO_ANTERIOR branch of init before this
     * runs.
     */
    public void render(SpriteBatch batch) {
        if (tableroPlay != null) {
            for (ItemBarra barra : listaBarra) {
                barra.render(batch);
            }
            for (ItemBorde borde : listaBorde) {
                borde.render(batch);
            }
            for (ItemCasilla casilla : listaCasilla) {
                casilla.render(batch);
            }

            for (ItemPieza pieza : listaPieza) {
                pieza.render(batch);
            }
            for (ItemBoton boton : listaBotones) {
                boton.render(batch);
            }
            letreroJuegan.render(batch);

        }
    }
}
