final class GameData {
    /**
     * Percentage of the board covered by paths, kept by Maze.
     */
    static int progress;
    /**
     * Pixel corrections of the path bars, a row per board width from 5 to 7.
     */
    static int[][] wallOffsets = new int[3][4];
    /**
     * Stars of each of the 75 levels; 5 marks a locked level.
     */
    static int[] levelStars = new int[75];
}
