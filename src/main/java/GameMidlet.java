import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: builds what the canvas needs, then shows MainCanvas.
 */
public final class GameMidlet extends MIDlet {
    static GameMidlet midlet;
    static Texts texts;
    static Music sound;
    /**
     * The game scene's music track; the menu's is 0.
     */
    static final int PAUSE_SCREEN = 1;

    protected final void startApp() {
        // startApp runs again after pauseApp; everything is built on the first call only.
        if (midlet != null) {
            return;
        }
        midlet = this;
        texts = new Texts("/texts.txt");
        sound = new Music();
        // Texts, sound, fonts and art all exist before the canvas is made current.
        TextRenderer.initFonts();
        Gui.loadArt();
        GameView.loadArt();
        Display.getDisplay(this).setCurrent(new MainCanvas());
    }

    protected final void pauseApp() {
        // Only stopped here; startApp's early return starts nothing again.
        sound.stop();
    }

    protected final void destroyApp(boolean unconditional) {
        sound.stop();
    }

    static final void quit() {
        // notifyDestroyed does not call destroyApp, so the music is stopped here first.
        midlet.destroyApp(true);
        midlet.notifyDestroyed();
    }
}
