/*
 * Callbacks a scene implements: a per-tick update with elapsed milliseconds, painting, key and
 * pointer input, and hiding.
 */
import javax.microedition.lcdui.Graphics;

public interface GameScene {
    void update(long deltaTime);

    void paint(Graphics g);

    void keyPressed();

    void keyReleased();

    void pointerPressed(int x, int y);

    void pointerReleased(int x, int y);

    void pointerDragged(int x, int y);

    void hideNotify();
}
