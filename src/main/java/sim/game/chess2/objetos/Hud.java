/*
 * Builds the on-screen scoreboard: a scene2d stage on a stretched GUI-sized viewport, holding a
 * table with the points, the level and a countdown. render is the per-frame entry point. It
 * recomputes the remaining time from a wall-clock start, writes it to the countdown label, and
 * sets the public terminaJuego flag when time is up or the score reaches the 2000-point goal.
 * Score changes go through sumaPuntos and restaPuntos, which keep the label in step, and
 * sumaSegundos extends the countdown by shifting the start time. dispose frees the stage and the
 * six label fonts.
 */
package sim.game.chess2.objetos;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Calendar;

import sim.game.chess2.utils.Constantes;
import sim.game.chess2.utils.Utilerias;

public class Hud {

	private SpriteBatch sp;

	public Stage stage;
	private Viewport viewPort;
	private Integer worldTimer;
	private float timeCount;
	public Integer score;
	public boolean terminaJuego;
	private long startTime;

	private Label countDownLabel;
	private Label scoreLabel;
	private Label levelLabel;
	private Label timeLabel;
	private Label tituloNivelLabel;
	private Label tituloPuntosLabel;

	private int tiempoJuegoTotalSegundos = 60;
	private int nivel;

	private Calendar calendario;

	/**
	 * Score at which getTiempoRestante ends the game early; the check runs at every level, not
	 * only level one.
	 */
	public final static int nivelUnoPuntosMeta = 2000;

	public final static int segundosReloj = 5;

	
	public Hud(SpriteBatch sp, int nivel) {
		this.nivel = nivel;
		worldTimer = 300;
		timeCount = 0;
		score = 0;

		viewPort = new StretchViewport(Constantes.VIEWPORT_GUI_WIDTH,
				Constantes.VIEWPORT_GUI_HEIGHT, new OrthographicCamera());
		stage = new Stage(viewPort, sp);

		// Wall-clock reference for the countdown; sumaSegundos moves it forward to grant extra
		// time.
		startTime = System.currentTimeMillis();

		calendario = Calendar.getInstance();

		// Two rows of three cells: titles above, live values below, each column spread evenly by
		// expandX.
		Table table = new Table();
		table.top(); // table se coloca en top
		table.setFillParent(true);

		// For level NO_NIVEL_04 the 60-second total is multiplied by 5, giving 300 seconds to
		// match the "5:00" label.
		String tiempoJuego = "1:00";
		if (nivel == Constantes.NO_NIVEL_04) {
			tiempoJuego = "5:00";
			tiempoJuegoTotalSegundos *= 5;
		}

		// Every label gets its own BitmapFont, which is why dispose frees six fonts one by one.
		countDownLabel = new Label(tiempoJuego, new Label.LabelStyle(
				new BitmapFont(), Color.WHITE));
		scoreLabel = new Label(String.format("%06d", score), new Label.LabelStyle(
				new BitmapFont(), Color.WHITE));
		levelLabel = new Label(nivel + "", new Label.LabelStyle(
				new BitmapFont(), Color.WHITE));
		timeLabel = new Label("TIEMPO",
				new Label.LabelStyle(new BitmapFont(), Color.WHITE));
		tituloNivelLabel = new Label("Nivel",
				new Label.LabelStyle(new BitmapFont(), Color.WHITE));
		tituloPuntosLabel = new Label("PUNTOS",
				new Label.LabelStyle(new BitmapFont(), Color.WHITE));

		table.add(tituloPuntosLabel).expandX().padTop(10);
		table.add(tituloNivelLabel).expandX().padTop(10);
		table.add(timeLabel).expandX().padTop(10);

		table.row(); // Se pasa a row
		table.add(scoreLabel).expandX();
		table.add(levelLabel).expandX();
		table.add(countDownLabel).expandX();

		stage.addActor(table);

	}

	private void getTiempoRestante() {
		// Zeroing minute and second and then adding the remaining seconds leaves those fields
		// holding the remaining time. With 60 total and 15 elapsed, 45 seconds are added and the
		// calendar reads 0 min 45 s for getFecha to format.
		calendario.set(Calendar.MINUTE, 0);
		calendario.set(Calendar.SECOND, 0);

		int segundosTranscurridos = Utilerias
				.getSegundosTranscurridos(startTime);
		int segundosRestantes = tiempoJuegoTotalSegundos
				- segundosTranscurridos;

		calendario.add(Calendar.SECOND, segundosRestantes);
		countDownLabel.setText(Utilerias.getFecha(calendario.getTime()));

		// Reassigned on every call, so it can turn false again if sumaSegundos later pushes the
		// remaining time back above zero while the score is under the goal.
		terminaJuego = ((tiempoJuegoTotalSegundos - segundosTranscurridos) <= 0);

		if (!terminaJuego && nivelUnoPuntosMeta <= score) {
			terminaJuego = true;
		}

	}

	public void sumaSegundos(int segundos) {
		// Moving the start forward by segundos*1000 ms shrinks the elapsed count, so
		// sumaSegundos(5) adds five seconds to the countdown.
		startTime = startTime + segundos * 1000;
	}

	public void sumaPuntos(int puntos) {
		score += puntos;
		// From here on the label shows the plain number, e.g. 150, rather than the zero-padded
		// 000150 set in the constructor.
		scoreLabel.setText(String.valueOf(score));
	}

	public void restaPuntos(int puntos) {
		score -= puntos;
		// Score is floored at zero: 100 minus 250 gives 0.
		if (score < 0) {
			score = 0;
		}
		scoreLabel.setText(String.valueOf(score));
	}

	public void render(float dt) {
		// The timer is refreshed before the stage acts and draws, so terminaJuego reflects this
		// frame once render returns.
		getTiempoRestante();
		stage.act(dt);
		stage.draw();
	}

	public void dispose() {
		// The stage is released first, then each label's font, all six of which were created in
		// the constructor.
		stage.dispose();
		countDownLabel.getStyle().font.dispose();
		scoreLabel.getStyle().font.dispose();
		levelLabel.getStyle().font.dispose();
		timeLabel.getStyle().font.dispose();
		tituloNivelLabel.getStyle().font.dispose();
		tituloPuntosLabel.getStyle().font.dispose();
	}

}
