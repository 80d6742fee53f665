/*
 * Drives MainMenu through Emulator's keys and taps and judges it only by colours sampled from the
 * painted screen. Each test begins on the first item, then checks moving the selection, About's
 * panel, scrolling of the instructions by keys and by drag, and the music toggle's label and
 * player.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Menu items stand 22 pixels apart from y 54; the panels are 150 wide from x 13, the text panel
 * from y 46 to 173.
 */
public class MenuTest {
    static final int BACKGROUND = 0x1E3250;
    static final int OUTLINE = 0xE0A020;
    static final int TRACK = 0x303848;

    static void openMenu() {
        if (!(MainCanvas.currentScene instanceof MainMenu)) {
            Emulator.keys(Emulator.RIGHT_SOFT);
        }
        Emulator.waitUntil("menu", () -> Emulator.rgb(0, 0) == BACKGROUND);
    }

    @Before
    public void menuOnTheFirstItem() {
        Emulator.start();
        openMenu();
        // UP stops at item 0, so four presses reach it from any of the five items.
        Emulator.keys(Emulator.UP, Emulator.UP, Emulator.UP, Emulator.UP);
    }

    /** The item whose icons are drawn selected. */
    static int selectedItem() {
        int[] screen = Emulator.screen();
        // Samples row 57 + 22 * item, three pixels into each item, which start at y 54.
        for (int item = 0; item < 5; item++) {
            for (int x = 0; x < 176; x++) {
                if ((screen[(57 + 22 * item) * 176 + x] & 0xFFFFFF) == 0xFFD020) {
                    return item;
                }
            }
        }
        return -1;
    }

    /** The rightmost x of a white pixel on row y, or -1. */
    static int textEnd(int y) {
        int[] screen = Emulator.screen();
        // Scanning from the right edge makes the first white pixel found the rightmost.
        for (int x = 175; x >= 0; x--) {
            if ((screen[y * 176 + x] & 0xFFFFFF) == 0xFFFFFF) {
                return x;
            }
        }
        return -1;
    }

    @Test
    public void keysMoveTheSelectionWithinTheItemsAndAboutShowsLogosAndVersion() {
        assertEquals(0, selectedItem());
        Emulator.keys(Emulator.UP);
        assertEquals(0, selectedItem());
        Emulator.keys(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN);
        assertEquals(4, selectedItem());
        Emulator.keys(Emulator.UP, Emulator.UP, Emulator.FIRE);
        assertEquals(OUTLINE, Emulator.rgb(88, 28));
        assertEquals(0xA0A0A0, Emulator.rgb(88, 82));
        assertTrue(textEnd(110) > 0);
        assertEquals("1.0.0", GameMidlet.midlet.getAppProperty("MIDlet-Version"));
        Emulator.keys(Emulator.RIGHT_SOFT);
        assertEquals(BACKGROUND, Emulator.rgb(13, 60));
    }

    @Test
    public void tapChoosesInstructionsThatScrollWithinBoundsByKeysAndDrag() {
        // y 81 lies in item 1, which spans 76 to 97, and the tap opens the instructions whose
        // panel edge shows at x 13.
        Emulator.canvas.pointerPressed(88, 81);
        assertEquals(OUTLINE, Emulator.rgb(13, 60));
        // first line at the top of the text window, thumb at the top of the bar
        Emulator.keys(Emulator.UP);
        assertTrue(textEnd(55) > 0);
        // x 159 is inside the scroll bar, which runs from 13 + 150 - 6 = 157 to 162.
        assertEquals(OUTLINE, Emulator.rgb(159, 48));
        // More DOWN presses than the text needs; scrollDown clamps at maxScroll.
        for (int i = 0; i < 40; i++) {
            Emulator.keys(Emulator.DOWN);
        }
        // last line at the bottom of the window
        assertTrue(textEnd(172) > 0);
        assertEquals(TRACK, Emulator.rgb(159, 48));
        assertEquals(OUTLINE, Emulator.rgb(159, 171));
        Emulator.canvas.pointerDragged(88, 46);
        assertEquals(OUTLINE, Emulator.rgb(159, 48));
        assertEquals(TRACK, Emulator.rgb(159, 171));
        // the right soft key, by touch
        Emulator.canvas.pointerPressed(170, 215);
        assertEquals(BACKGROUND, Emulator.rgb(13, 60));
    }

    @Test
    public void musicFlipsItsLabelAndTurnsThePlayerOffAndOn() {
        // Row 124 crosses item 3's label, the one three DOWNs select.
        int onEnd = textEnd(124);
        Emulator.keys(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
        assertFalse(Settings.musicOn);
        assertFalse(GameMidlet.sound.isActive(0));
        assertTrue(textEnd(124) > onEnd);
        Emulator.keys(Emulator.FIRE);
        assertTrue(Settings.musicOn);
        assertTrue(GameMidlet.sound.isActive(0));
        assertEquals(onEnd, textEnd(124));
    }
}
