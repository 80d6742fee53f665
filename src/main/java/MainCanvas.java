/*
 * Runs the game on a background thread whose loop, while this canvas is on screen, paces ticks,
 * restarts scene music and passes the measured elapsed time to the current scene's update.
 * Painting and key and pointer input go to whichever scene the static currentScene holds. Music
 * follows visibility: showNotify starts the track for the pause or menu scene and hideNotify stops
 * it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

final class MainCanvas extends GameCanvas implements Runnable {
    private static Thread gameThread;
    static GameScene currentScene;
    private static KeyHandler keyHandler;
    private long frameCount;
    static MainMenu menuScene;
    static GameplayScene pauseScene;
    private static int targetFps = 50;
    /**
     * Integer division gives 20 ms per frame at 50 fps; the value is set once at class load, so
     * changing targetFps later does not alter it.
     */
    private static int frameDelay = 1000 / targetFps;
    private static long lastTickTime = 0;
    private static long elapsedTime = 0;
    private static long sleepAdjust;
    private static long sleepTime;
    static String message = "";
    static int modeFlag = 0;
    static int stateFlag = 0;
    private int pendingSteps;

    public MainCanvas() {
        super(false);
        super.setFullScreenMode(true);
        // The thread starts before the key handler and scenes are assigned; run only ticks while
        // this canvas is the current display, and update is skipped while currentScene is null.
        gameThread = new Thread(this);
        gameThread.start();
        keyHandler = new KeyHandler(this);
        // One GameplayScene is both the starting scene and the pause scene, so playSceneMusic
        // picks the pause track for it from the start.
        currentScene = pauseScene = new GameplayScene(this);
        RmsStorage.loadGlobals();
        Assets.owner = getClass();
    }

    @Override
    public final void run() {
        while (gameThread == Thread.currentThread()) {
            Display display = Display.getDisplay(GameMidlet.midlet);
            if (display.getCurrent() == this) {
                // On the first tick lastTickTime is 0, so elapsedTime is the whole clock value and
                // the large negative adjustment clamps sleepTime to 0.
                elapsedTime = System.currentTimeMillis() - lastTickTime;
                lastTickTime = System.currentTimeMillis();
                sleepAdjust = frameDelay - elapsedTime;
                // sleepTime carries over between ticks, so slow frames shorten later sleeps; it
                // never drops below zero. Example: with a 20 ms budget and 35 ms elapsed the
                // adjustment is -15, so a sleepTime of 10 becomes -5 and is clamped to 0.
                if ((sleepTime += sleepAdjust) < 0) {
                    sleepTime = 0;
                }
                try {
                    Thread.sleep(sleepTime);
                } catch (Throwable ignored) {
                }
                try {
                    // A fixed extra 10 ms pause follows every tick whatever sleep was computed.
                    Thread.sleep(10);
                } catch (Throwable ignored) {
                }
                if (pendingSteps > 0) {
                    pendingSteps--;
                    // The scene's music starts once per tick while steps remain. When the music
                    // player reports isActive(0), all remaining steps are dropped.
                    if (!GameMidlet.sound.isActive(0)) {
                        playSceneMusic();
                    } else {
                        pendingSteps = 0;
                    }
                }
                if (currentScene != null) {
                    currentScene.update(elapsedTime);
                }
                frameCount++;
                Thread.yield();
            }
        }
    }

    @Override
    public final void paint(Graphics g) {
        if (currentScene != null) {
            currentScene.paint(g);
        }
    }

    @Override
    protected final void keyPressed(int keyCode) {
        // The key handler records the press before the scene reacts to it.
        keyHandler.keyPressed(keyCode);
        if (currentScene != null) {
            currentScene.keyPressed();
        }
    }

    @Override
    protected final void keyReleased(int keyCode) {
        // The scene handles the release before the key handler records it, the reverse of
        // keyPressed.
        if (currentScene != null) {
            currentScene.keyReleased();
        }
        keyHandler.keyReleased(keyCode);
    }

    @Override
    protected final void pointerDragged(int x, int y) {
        if (currentScene != null) {
            currentScene.pointerDragged(x, y);
        }
    }

    @Override
    protected final void pointerPressed(int x, int y) {
        if (currentScene != null) {
            currentScene.pointerPressed(x, y);
        }
    }

    @Override
    protected final void pointerReleased(int x, int y) {
        if (currentScene != null) {
            currentScene.pointerReleased(x, y);
        }
    }

    private static void playSceneMusic() {
        if (Settings.musicOn) {
            // Does nothing unless Settings.musicOn. Scenes other than the pause and menu scenes
            // start nothing.
            if (currentScene == pauseScene) {
                GameMidlet.sound.play(GameMidlet.PAUSE_SCREEN, -1);
            }
            if (currentScene == menuScene) {
                GameMidlet.sound.play(0, -1);
            }
        }
    }

    @Override
    protected final void showNotify() {
        // Music restarts each time the canvas becomes visible again.
        playSceneMusic();
    }

    @Override
    protected final void hideNotify() {
        try {
            // The music stops before the scene is notified. Any exception is swallowed, including
            // one from a null currentScene.
            GameMidlet.sound.stop();
            currentScene.hideNotify();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected final void sizeChanged(int w, int h) {
        if (ScreenConfig.width == 0) {
            return;
        }
    }
}
