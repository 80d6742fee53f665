import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void startsIntoTheGameOnMainCanvas() {
        Emulator.start();
        assertTrue(MainCanvas.currentScene instanceof GameplayScene);
        assertSame(MainCanvas.currentScene, MainCanvas.pauseScene);
        // level 1's endpoints: colour 5 at column 0, row 2
        Emulator.waitUntil("level 1 drawn", new Emulator.Condition() {
            public boolean holds() {
                return Emulator.rgb(28 + 12, 50 + 2 * 24 + 12) == 0xFF6C91;
            }
        });
    }
}
