import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * MainMenu's art and drawing: background and logos, the one panel with its scrolled text, the
 * soft keys, and the level grid's tiles. Laid out for the 176x220 screen.
 */
final class Gui {
    static Image background;
    static Image logo;
    static int logoY = 28;
    static int logoHeight;
    static Image companyLogo;
    /**
     * Frames 0 to 2 mark the three level pages, 3 an item that is not selected, 4 the selected
     * one; the soft keys are drawn on it too.
     */
    static Sprite iconSprite;
    static int iconWidth = 16;
    static int iconHeight = 16;
    static int menuItemSpacing = 14;
    /**
     * Soft key symbols: 6 no, 9 back, 10 yes.
     */
    private static Sprite symbolSprite;

    static int textPanelWidth = 150;
    static int textPanelHeight = 128;
    static int dialogWidth = 150;
    static int dialogHeight = 40;
    static int scrollBarWidth = 6;

    private static int panelX;
    private static int panelY;
    private static int panelWidth;
    private static int panelHeight;

    private static Vector lines = new Vector();
    private static int textFont;
    private static int textWidth;
    private static int textHeight;
    private static int scroll;

    static Sprite levelTileSprite;
    static Sprite lockedSprite;
    static Image selectionFrame;
    static int levelTileWidth = 35;
    static int levelTileHeight = 40;
    /**
     * Width and height of a digit on each level page.
     */
    static int[][] digitSizes = {{6, 8}, {6, 8}, {6, 8}};

    static final void loadArt() {
        background = Assets.loadImage("/bg.png");
        logo = Assets.loadImage("/logo.png");
        logoHeight = logo.getHeight();
        companyLogo = Assets.loadImage("/company.png");
        iconSprite = new Sprite(Assets.loadImage("/icons.png"), iconWidth, iconHeight);
        symbolSprite = new Sprite(Assets.loadImage("/symbols.png"), iconWidth, iconHeight);
        // Blank mutable images: three 35x40 frames for each sprite, one for the selection frame.
        levelTileSprite = new Sprite(Image.createImage(levelTileWidth * 3, levelTileHeight), levelTileWidth, levelTileHeight);
        lockedSprite = new Sprite(Image.createImage(levelTileWidth * 3, levelTileHeight), levelTileWidth, levelTileHeight);
        selectionFrame = Image.createImage(levelTileWidth, levelTileHeight);
    }

    static final void drawBackground(Graphics g) {
        g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Centres a panel of w by h on the screen, moved down by offset.
     */
    static final void setPanelSize(int w, int h, int offset) {
        panelWidth = w;
        panelHeight = h;
        // On the 176x220 screen a 150x128 panel with offset 0 starts at x 13, y 46.
        panelX = (ScreenConfig.width - w) >> 1;
        panelY = ((ScreenConfig.height - h) >> 1) + offset;
    }

    static final int getPanelWidth() {
        return panelWidth;
    }

    static final int getPanelHeight() {
        return panelHeight;
    }

    static final int getPanelY() {
        return panelY;
    }

    static final void drawPanel(Graphics g) {
        g.setColor(0x102038);
        g.fillRect(panelX, panelY, panelWidth, panelHeight);
        g.setColor(0xE0A020);
        // drawRect covers one pixel more than its size, so the outline is w-1 by h-1.
        g.drawRect(panelX, panelY, panelWidth - 1, panelHeight - 1);
    }

    /**
     * Breaks text into lines no wider than width in font, at spaces and at '\n'; height is the
     * window the lines are scrolled in.
     */
    static final void setPanelText(String text, int width, int height, int font) {
        lines.removeAllElements();
        textFont = font;
        textWidth = width;
        textHeight = height;
        scroll = 0;
        String line = "";
        int start = 0;
        // i runs one past the end and reads a '\n' there, so the last word and line are flushed.
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : '\n';
            if (c != ' ' && c != '\n') {
                continue;
            }
            String word = text.substring(start, i);
            start = i + 1;
            // Runs of spaces give empty words, which are dropped.
            if (word.length() > 0) {
                String joined = line.length() == 0 ? word : line + " " + word;
                // A word wider than width still gets a line of its own; it is never split.
                if (line.length() > 0 && TextRenderer.measureText(joined, font) > width) {
                    lines.addElement(line);
                    line = word;
                } else {
                    line = joined;
                }
            }
            // Every '\n' ends a line, even an empty one, so a text ending in '\n' gets an empty
            // last line.
            if (c == '\n') {
                lines.addElement(line);
                line = "";
            }
        }
    }

    /**
     * Draws the lines from y, each centred, scrolled and clipped to the text window.
     */
    static final void drawPanelText(Graphics g, int y) {
        int lineHeight = TextRenderer.getFontHeight(textFont);
        // The clip keeps scrolled lines inside the text window; the full screen is restored
        // afterwards.
        g.setClip(panelX, y, panelWidth, textHeight);
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            // Lines are centred in textWidth from panelX, not in the panel width.
            TextRenderer.drawText(g, panelX + ((textWidth - TextRenderer.measureText(line, textFont)) >> 1), y + i * lineHeight - scroll, line, textFont);
        }
        g.setClip(0, 0, ScreenConfig.width, ScreenConfig.height);
    }

    private static int maxScroll() {
        // Zero when the lines fit; 20 lines of 8 in a 120-high window scroll up to 40.
        return Math.max(0, lines.size() * TextRenderer.getFontHeight(textFont) - textHeight);
    }

    static final void drawScrollBar(Graphics g) {
        // Returning here also keeps a zero maxScroll out of the divisions below.
        if (maxScroll() == 0) {
            return;
        }
        int x = panelX + panelWidth - scrollBarWidth;
        // The thumb shows the visible share: panelHeight 128, textHeight 120 and maxScroll 40 give
        // 128*120/160 = 96.
        int thumb = panelHeight * textHeight / (textHeight + maxScroll());
        g.setColor(0x303848);
        g.fillRect(x, panelY, scrollBarWidth, panelHeight);
        g.setColor(0xE0A020);
        // Scroll 0 puts the thumb at the top, maxScroll at the bottom.
        g.fillRect(x, panelY + (panelHeight - thumb) * scroll / maxScroll(), scrollBarWidth, thumb);
    }

    static final void scrollUp() {
        // Steps of one line height, clamped to 0 to maxScroll.
        scroll = Math.max(0, scroll - TextRenderer.getFontHeight(textFont));
    }

    static final void scrollDown() {
        scroll = Math.min(maxScroll(), scroll + TextRenderer.getFontHeight(textFont));
    }

    /**
     * Scrolls the text as far as y stands along the panel: its top shows the start, its bottom
     * the end.
     */
    static final void dragScroll(int y) {
        // Needs a nonzero panelHeight from setPanelSize; panel at y 46, 128 high, maxScroll 40: y
        // 110 gives 64*40/128 = 20.
        scroll = Math.max(0, Math.min(maxScroll(), (y - panelY) * maxScroll() / panelHeight));
    }

    static final void drawLeftSoftKey(int symbol, int iconFrame, Graphics g) {
        drawSoftKey(symbol, iconFrame, g, 2);
    }

    static final void drawRightSoftKey(int symbol, int iconFrame, Graphics g) {
        drawSoftKey(symbol, iconFrame, g, ScreenConfig.width - 2 - iconWidth);
    }

    /**
     * The symbol is painted over the icon frame at the same place, so the icon goes first.
     */
    private static void drawSoftKey(int symbol, int iconFrame, Graphics g, int x) {
        int y = ScreenConfig.height - 2 - iconHeight;
        iconSprite.setFrame(iconFrame);
        iconSprite.setPosition(x, y);
        iconSprite.paint(g);
        symbolSprite.setFrame(symbol);
        symbolSprite.setPosition(x, y);
        symbolSprite.paint(g);
    }

    static final boolean isLeftSoftKeyHit(int x, int y) {
        // The areas reach 4 pixels past the icons to the screen's edge: on 176x220, left is x
        // below 20 and y above 200.
        return x < iconWidth + 4 && y > ScreenConfig.height - iconHeight - 4;
    }

    static final boolean isRightSoftKeyHit(int x, int y) {
        return x > ScreenConfig.width - iconWidth - 4 && y > ScreenConfig.height - iconHeight - 4;
    }

    static final void drawNumber(Graphics g, String text, int x, int y, int page) {
        TextRenderer.drawText(g, x, y, text, 0);
    }
}
