/*
 * Holds the full name of the app's C2D_MESSAGE permission as a constant.
 */
package sim.game.chess2;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "sim.game.chess2.permission.C2D_MESSAGE";
    }
}
