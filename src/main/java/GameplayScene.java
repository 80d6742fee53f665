import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game: plays the levels one after another on a Board.
 */
final class GameplayScene implements GameScene {
    private Canvas canvas;
    private Board board = new Board();
    private boolean started = false;
    /**
     * The cursor cell while a touch that began on the board is dragged.
     */
    private boolean dragging = false;
    private int dragColumn;
    private int dragRow;

    /**
     * With music off, setEnabled stops the player and play returns without starting.
     */
    GameplayScene(Canvas canvas) {
        this.canvas = canvas;
        GameMidlet.sound.stop();
        GameMidlet.sound.setEnabled(Settings.musicOn);
        GameMidlet.sound.play(GameMidlet.PAUSE_SCREEN, -1);
    }

    public final void update(long deltaTime) {
        // The level is loaded here, not in the constructor: MainCanvas reads the record store and
        // sets Assets.owner after it creates the scene.
        if (!started) {
            started = true;
            board.startLevel(GameState.values[0]);
        }
        // Copied every frame, so the shown coverage follows Maze's percentage.
        GameState.coverage = GameData.progress;
        board.updateCoverage();
        // The flag is cleared before the next level starts, so a solve is counted once.
        if (Board.isSolved()) {
            Board.clearSolved();
            // after the last level, the first
            GameState.values[0] = (GameState.values[0] + 1) % GameData.levelStars.length;
            board.startLevel(GameState.values[0]);
        }
        canvas.repaint();
    }

    public final void paint(Graphics g) {
        board.paint(g);
        Gui.drawLeftSoftKey(7, 3, g);
        Gui.drawRightSoftKey(9, 3, g);
    }

    /**
     * Only the first set flag acts, in this order: up, down, left, right, fire, left soft, right
     * soft.
     */
    public final void keyPressed() {
        if (KeyHandler.up) {
            board.moveUp();
        } else if (KeyHandler.down) {
            board.moveDown();
        } else if (KeyHandler.left) {
            board.moveLeft();
        } else if (KeyHandler.right) {
            board.moveRight();
        } else if (KeyHandler.fire) {
            board.tapCell();
        } else if (KeyHandler.leftSoftKey) {
            board.resetLevel();
        } else if (KeyHandler.rightSoftKey) {
            MainCanvas.currentScene = MainCanvas.menuScene = new MainMenu(canvas);
            // The game scene is not kept next to the new menu.
            MainCanvas.pauseScene = null;
        }
    }

    public final void keyReleased() {
    }

    public final void hideNotify() {
    }

    public final void pointerPressed(int x, int y) {
        // A soft key tap sets the key's flag and goes through keyPressed, as in MainMenu.
        if (Gui.isLeftSoftKeyHit(x, y) || Gui.isRightSoftKeyHit(x, y)) {
            KeyHandler.leftSoftKey = Gui.isLeftSoftKeyHit(x, y);
            // The two touch areas never overlap, so the other flag is simply the opposite.
            KeyHandler.rightSoftKey = !KeyHandler.leftSoftKey;
            keyPressed();
            return;
        }
        // A press outside the board ends any drag; drag events then do nothing until a press lands
        // inside.
        dragging = board.isInsideBoard(x, y);
        if (dragging) {
            // The press selects and taps the cell, and the release taps again where the drag
            // ended.
            dragColumn = board.updateCursorColumn(x);
            dragRow = board.updateCursorRow(y);
            board.tapCell();
        }
    }

    /**
     * Steps the cursor a cell at a time toward the touched cell; the board decides each step and
     * the first refused one ends the drag event.
     */
    public final void pointerDragged(int x, int y) {
        if (!dragging) {
            return;
        }
        int column = board.columnAt(x);
        int row = board.rowAt(y);
        while (column != dragColumn || row != dragRow) {
            int dx = column - dragColumn;
            int dy = row - dragRow;
            // Ties go across first: from (0,0) to (2,2) the steps are right, down, right, down.
            if (Math.abs(dx) >= Math.abs(dy)) {
                if (!(dx > 0 ? board.moveRight() : board.moveLeft())) {
                    return;
                }
                // Only accepted steps move the drag cell, so the next event resumes from the last
                // reached cell.
                dragColumn += dx > 0 ? 1 : -1;
            } else {
                if (!(dy > 0 ? board.moveDown() : board.moveUp())) {
                    return;
                }
                dragRow += dy > 0 ? 1 : -1;
            }
        }
    }

    public final void pointerReleased(int x, int y) {
        if (dragging) {
            dragging = false;
            // The tap lands on the cell the drag last reached.
            board.tapCell();
        }
    }
}
