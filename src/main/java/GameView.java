import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The board's art: cell and cursor images, endpoint tiles and their shadows (sprite frame =
 * colour 0 to 15), and the layout of the coverage and moves texts.
 */
final class GameView {
    static int width;
    static int height;
    static int tileWidth = 17;
    static int tileHeight = 17;
    static Image cellImage;
    static Image cursorImage;
    static Sprite tileLayer;
    static Sprite shadowLayer;
    static int shadowX = 1;
    static int shadowY = 1;
    /**
     * Board's layout 1: coverage and moves centred, one above the other, over the board.
     */
    static int displayMode = 1;

    static final void loadArt() {
        cellImage = Assets.loadImage("/cell.png");
        cursorImage = Assets.loadImage("/cursor.png");
        // The board's cell size comes from the cell image, not from tileWidth and tileHeight.
        width = cellImage.getWidth();
        height = cellImage.getHeight();
        // Sprite cuts 17x17 frames, so tiles.png and shadow.png must be whole multiples of 17 in
        // each dimension.
        tileLayer = new Sprite(Assets.loadImage("/tiles.png"), tileWidth, tileHeight);
        shadowLayer = new Sprite(Assets.loadImage("/shadow.png"), tileWidth, tileHeight);
    }
}
