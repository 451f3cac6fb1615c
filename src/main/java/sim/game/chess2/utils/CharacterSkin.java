/*
 * Three difficulty levels, each pairing a space-padded display label, returned by toString, with a
 * level number from 1 to 3.
 */
package sim.game.chess2.utils;

public enum CharacterSkin {
	
	NIVEL1(" Principante ", 1), NIVEL2(" Experto ", 2), NIVEL3(" Gran Maestro ", 3);
	
	private String name;
	private int nivel;
	
	private CharacterSkin (String name, int nivel) {
		this.name = name;
		this.nivel = nivel;
	}
	
	public String toString() {
		return name;
	}
	
	public int getNivel() {
		return nivel;
	}

}
