/*
 * Checks that launching the emulator opens gameplay directly, and that level one loads.
 */
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void startsIntoTheGameOnMainCanvas() {
        Emulator.start();
        assertTrue(MainCanvas.currentScene instanceof GameplayScene);
        // The gameplay scene starts out as the pause scene too.
        assertSame(MainCanvas.currentScene, MainCanvas.pauseScene);
        GameTest.waitForLevelOne();
    }
}
