import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per test JVM in MicroEmulator's headless mode, with the JAD's
 * properties, and drives MainCanvas's key and pointer handlers.
 */
final class Emulator {
    /** MicroEmulator's key codes of the arrows, fire and the soft keys. */
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static final int FIRE = -5;
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    static MainCanvas canvas;

    /**
     * Synchronized and guarded, so every test class shares one running MIDlet and gets the same
     * canvas.
     */
    static synchronized MainCanvas start() {
        if (canvas == null) {
            Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", "target/Program.jad", "GameMidlet"});
            // Polled, not assumed: the canvas need not be current as soon as main returns.
            waitUntil("MainCanvas shown", () -> GameMidlet.midlet != null && Display.getDisplay(GameMidlet.midlet).getCurrent() instanceof MainCanvas);
            canvas = (MainCanvas) Display.getDisplay(GameMidlet.midlet).getCurrent();
        }
        return canvas;
    }

    interface Condition {
        boolean holds();
    }

    /** Polls every 20 ms for at most 10 s. */
    static void waitUntil(String what, Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void keys(int... codes) {
        for (int code : codes) {
            // Each code is a whole press and release, sent straight to the canvas on the test's
            // thread.
            canvas.keyPressed(code);
            canvas.keyReleased(code);
        }
    }

    /** The canvas as painted now, a pixel an int, row by row. */
    static int[] screen() {
        Image image = Image.createImage(ScreenConfig.width, ScreenConfig.height);
        // Painted offscreen, so the result does not depend on the emulated display.
        canvas.paint(image.getGraphics());
        int[] pixels = new int[ScreenConfig.width * ScreenConfig.height];
        image.getRGB(pixels, 0, ScreenConfig.width, 0, 0, ScreenConfig.width, ScreenConfig.height);
        return pixels;
    }

    /** The colour the canvas paints at x, y. */
    static int rgb(int x, int y) {
        // Alpha is masked off, so colours compare as 0xRRGGBB.
        return screen()[y * ScreenConfig.width + x] & 0xFFFFFF;
    }

    /** The colour at the centre of a cell of a 5x5 board (24-pixel steps from 28, 50). */
    static int cell(int column, int row) {
        // Cell (3,3) is sampled at 40 + 72 = 112, 62 + 72 = 134.
        return rgb(40 + 24 * column, 62 + 24 * row);
    }
}
