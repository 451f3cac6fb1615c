/*
 * Plays at most one looping music track through a single shared instance.
 */
package sim.game.chess2.utils;

import com.badlogic.gdx.audio.Music;

/**
 * Plays one music track at a time.
 */
public class AudioManager {

	public static final AudioManager instance = new AudioManager();

	private Music playingMusic;

	private AudioManager() {
	}

	public synchronized void play(Music music) {
		// Stops the previous track first, so a new call does not leave two tracks playing.
		stopMusic();
		playingMusic = music;
		playingMusic.setLooping(true);
		playingMusic.play();
	}

	public synchronized void stopMusic() {
		if (playingMusic != null) {
			playingMusic.stop();
		}
	}
}
