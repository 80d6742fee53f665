/**
 * Counters shown by Board, and values, the ints RmsStorage persists; values[0] is the level to
 * play.
 */
final class GameState {
    static int coverage;
    static int moves;
    /**
     * One element; GameplayScene moves values[0] through 0 to 74 and back to 0.
     */
    static int[] values = new int[1];
}
