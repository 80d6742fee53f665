/*
 * Plays level one to completion, picks the menu entry four steps down, then checks that its
 * question panel opens and that the right soft key closes it. Choosing it again and confirming
 * with the left soft key ends the MIDlet, and the stored globals still hold level 2.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {
    @Test
    public void quitAsksGoesBackOnRightSoftKeyThenSavesTheLevelAndEnds() {
        Emulator.start();
        GameTest.waitForLevelOne();
        Emulator.keys(GameTest.SOLUTION);
        Emulator.waitUntil("level 2", () -> GameState.values[0] == 1);
        MenuTest.openMenu();
        Emulator.keys(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
        // the question's panel: 40 pixels high around the middle
        assertEquals(MenuTest.OUTLINE, Emulator.rgb(13, 110));
        assertEquals(MenuTest.BACKGROUND, Emulator.rgb(13, 60));
        Emulator.keys(Emulator.RIGHT_SOFT);
        // The outline pixel now shows background, so the panel has closed.
        assertEquals(MenuTest.BACKGROUND, Emulator.rgb(13, 110));
        Emulator.keys(Emulator.FIRE, Emulator.LEFT_SOFT);
        assertNull(MIDletBridge.getMIDletContext(GameMidlet.midlet));
        // what the next start reads: level 2
        GameState.values[0] = 0;
        RmsStorage.loadGlobals();
        assertEquals(1, GameState.values[0]);
    }
}
