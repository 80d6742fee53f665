import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Level 1 (5x5): colour 5 (0xFF6C91) at (0,2) and (3,3), colour 15 (0xE1A58D) at (1,1) and (3,0),
 * colour 8 (0xFFB300) at (4,0) and (0,3). The cursor starts at (0,0).
 */
public class GameTest {
    static final int EMPTY = 0x5A5A5A;
    static final int PINK = 0xFF6C91;
    static final int PEACH = 0xE1A58D;
    static final int ORANGE = 0xFFB300;
    static final int UP = Emulator.UP;
    static final int DOWN = Emulator.DOWN;
    static final int LEFT = Emulator.LEFT;
    static final int RIGHT = Emulator.RIGHT;
    static final int FIRE = Emulator.FIRE;
    /** From the cursor at (0,0): joins the pink pair along (1,2) (1,3) (2,3), ending at (3,3). */
    static final int[] PINK_PATH = {DOWN, DOWN, FIRE, RIGHT, DOWN, RIGHT, RIGHT, FIRE};
    /** From the cursor at (0,0): the pink, peach and orange pairs, every cell covered. */
    static final int[] SOLUTION = {DOWN, DOWN, FIRE, RIGHT, DOWN, RIGHT, RIGHT, FIRE,
        UP, UP, LEFT, LEFT, FIRE, LEFT, UP, RIGHT, RIGHT, DOWN, DOWN, RIGHT, UP, UP, FIRE,
        RIGHT, FIRE, DOWN, DOWN, DOWN, DOWN, LEFT, LEFT, LEFT, LEFT, UP, FIRE};

    /** Level 1 afresh, through the menu: the right soft key, then PLAY. */
    @Before
    public void playLevelOne() {
        Emulator.start();
        // Reset before PLAY, since an earlier test may have moved on by solving a level.
        GameState.values[0] = 0;
        MenuTest.openMenu();
        Emulator.keys(FIRE);
        waitForLevelOne();
        // Coverage is copied in update, so it is waited for rather than read at once.
        waitForCoverage(0);
    }

    static void waitForLevelOne() {
        Emulator.waitUntil("level 1", () -> Emulator.cell(0, 2) == PINK);
    }

    static void waitForCoverage(final int percent) {
        Emulator.waitUntil("coverage " + percent, () -> GameState.coverage == percent);
    }

    /** The cursor's outline is white at the middle of the cell's top and left edges. */
    static boolean cursorAt(int column, int row) {
        int[] screen = Emulator.screen();
        // The AND keeps 0xFFFFFF only if both samples are white; 176 is the screen width.
        return (screen[(50 + 24 * row) * 176 + 40 + 24 * column] & screen[(62 + 24 * row) * 176 + 28 + 24 * column] & 0xFFFFFF) == 0xFFFFFF;
    }

    @Test
    public void rightSoftKeyOpensTheMenuAndPlayComesBack() {
        Emulator.keys(Emulator.RIGHT_SOFT);
        assertTrue(MainCanvas.currentScene instanceof MainMenu);
        assertNull(MainCanvas.pauseScene);
        MenuTest.openMenu();
        Emulator.keys(FIRE);
        assertTrue(MainCanvas.currentScene instanceof GameplayScene);
        assertSame(MainCanvas.currentScene, MainCanvas.pauseScene);
        assertNull(MainCanvas.menuScene);
    }

    @Test
    public void firstLevelIsDrawnWithEndpointsCursorAndZeroCounts() {
        assertEquals(PINK, Emulator.cell(3, 3));
        assertEquals(PEACH, Emulator.cell(1, 1));
        assertEquals(PEACH, Emulator.cell(3, 0));
        assertEquals(ORANGE, Emulator.cell(4, 0));
        assertEquals(ORANGE, Emulator.cell(0, 3));
        assertEquals(EMPTY, Emulator.cell(2, 2));
        assertTrue(cursorAt(0, 0));
        assertEquals(0, GameState.moves);
    }

    @Test
    public void pathToTheTwinConnectsCountsAMoveAndRaisesCoverage() {
        Emulator.keys(PINK_PATH);
        assertEquals(1, GameState.moves);
        // Pink covers (0,2) (1,2) (1,3) (2,3) (3,3): 5 of 25 cells is 20%.
        waitForCoverage(20);
        assertEquals(PINK, Emulator.cell(1, 3));
        assertEquals(EMPTY, Emulator.cell(2, 2));
    }

    @Test
    public void steppingBackOntoThePreviousCellTakesTheLastStepOff() {
        Emulator.keys(DOWN, DOWN, FIRE, RIGHT, DOWN, UP, RIGHT);
        assertEquals(EMPTY, Emulator.cell(1, 3));
        assertEquals(PINK, Emulator.cell(1, 2));
        assertTrue(cursorAt(2, 2));
        // UP took (1,3) off, leaving (0,2) (1,2) (2,2): 3 of 25 cells is 12%.
        waitForCoverage(12);
    }

    @Test
    public void pathCannotCrossAnotherOrPassAnEndpoint() {
        // orange from (4,0) down to (4,3), onto pink's endpoint at (3,3), and no further
        Emulator.keys(RIGHT, RIGHT, RIGHT, RIGHT, FIRE, DOWN, DOWN, DOWN, LEFT, LEFT);
        assertTrue(cursorAt(3, 3));
        // FIRE on pink's endpoint cancels, and the left soft key puts the cursor back at (0,0) for
        // PINK_PATH.
        Emulator.keys(FIRE, Emulator.LEFT_SOFT);
        Emulator.keys(PINK_PATH);
        // orange again: (3,3) now lies on the pink path
        Emulator.keys(UP, UP, UP, RIGHT, FIRE, DOWN, DOWN, DOWN, LEFT);
        // LEFT onto the pink path at (3,3) is refused, so the cursor stays on (4,3).
        assertTrue(cursorAt(4, 3));
    }

    @Test
    public void endingOnAnotherColourOnTheStartOrAnEmptyCellCancels() {
        // onto peach's endpoint at (1,1)
        Emulator.keys(DOWN, DOWN, FIRE, RIGHT, UP, FIRE);
        assertEquals(EMPTY, Emulator.cell(1, 2));
        // back on the start
        Emulator.keys(DOWN, LEFT, FIRE, RIGHT, LEFT, FIRE);
        // on an empty cell
        Emulator.keys(FIRE, RIGHT, RIGHT, FIRE);
        assertEquals(EMPTY, Emulator.cell(1, 2));
        assertEquals(0, GameState.moves);
        // each cancel left the cursor free: it now walks across pink's endpoint and on
        Emulator.keys(UP, LEFT, LEFT, LEFT);
        assertTrue(cursorAt(0, 1));
        waitForCoverage(0);
    }

    @Test
    public void tappingAConnectedEndpointReopensItsPath() {
        Emulator.keys(PINK_PATH);
        Emulator.keys(FIRE, LEFT);
        assertEquals(EMPTY, Emulator.cell(1, 3));
        assertEquals(PINK, Emulator.cell(2, 3));
        // Two cells, (3,3) and (2,3), remain on the path: 2 of 25 is 8%.
        waitForCoverage(8);
    }

    @Test
    public void leftSoftKeyClearsTheLevelWithThePathInProgress() {
        Emulator.keys(PINK_PATH);
        // peach started at (1,1) and drawn to (0,1)
        Emulator.keys(UP, UP, LEFT, LEFT, FIRE, LEFT);
        Emulator.keys(Emulator.LEFT_SOFT);
        assertEquals(EMPTY, Emulator.cell(1, 3));
        assertEquals(EMPTY, Emulator.cell(0, 1));
        assertEquals(0, GameState.moves);
        assertTrue(cursorAt(0, 0));
        // peach's twin at (3,0) now starts a path instead of ending the dropped one
        Emulator.keys(RIGHT, RIGHT, RIGHT, FIRE);
        assertEquals(0, GameState.moves);
    }

    @Test
    public void joiningEveryPairStartsTheNextLevel() {
        Emulator.keys(SOLUTION);
        // Level 2 is told by index 1 and a colour at (4,2) that level 1 lacks there.
        Emulator.waitUntil("level 2", () -> GameState.values[0] == 1 && Emulator.cell(4, 2) == 0xFE4914);
        assertEquals(0, GameState.moves);
        waitForCoverage(0);
    }

    @Test
    public void dragFromAnEndpointToItsTwinJoinsThem() {
        // Centre of (0,2), pink's endpoint; the drag ends at the centre of (3,3). The larger dx
        // goes first, so the path runs (1,2) (2,2) (3,2), then down.
        Emulator.canvas.pointerPressed(40, 110);
        Emulator.canvas.pointerDragged(112, 134);
        Emulator.canvas.pointerReleased(112, 134);
        assertEquals(1, GameState.moves);
        assertEquals(PINK, Emulator.cell(2, 2));
        assertEquals(PINK, Emulator.cell(3, 2));
    }

    @Test
    public void pressNearACellsTopLeftSelectsThatCell() {
        // One pixel inside the top-left corner of (3,3), at 28+72, 50+72, still maps to that cell.
        Emulator.canvas.pointerPressed(28 + 24 * 3 + 1, 50 + 24 * 3 + 1);
        assertTrue(cursorAt(3, 3));
        Emulator.canvas.pointerReleased(28 + 24 * 3 + 1, 50 + 24 * 3 + 1);
    }

    @Test
    public void softKeyTapsActAsTheKeys() {
        Emulator.keys(PINK_PATH);
        // (5, 215) and (170, 215) fall in the left and right soft key areas.
        Emulator.canvas.pointerPressed(5, 215);
        assertEquals(0, GameState.moves);
        assertEquals(EMPTY, Emulator.cell(1, 3));
        Emulator.canvas.pointerPressed(170, 215);
        assertTrue(MainCanvas.currentScene instanceof MainMenu);
    }
}
