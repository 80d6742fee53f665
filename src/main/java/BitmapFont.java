import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A font drawn from one strip image: glyph i of the tables is the strip's columns x[i] to
 * x[i] + widths[i], as tall as the strip.
 */
final class BitmapFont {
    final int height;
    private Image strip;
    private short[] codes;
    private short[] x;
    private byte[] widths;
    private int spacing;

    /**
     * codes sets the glyph count, so x and widths need at least codes.length entries.
     */
    BitmapFont(Image strip, short[] codes, short[] x, byte[] widths, int spacing, boolean unused) {
        this.strip = strip;
        this.codes = codes;
        this.x = x;
        this.widths = widths;
        this.spacing = spacing;
        this.height = strip.getHeight();
    }

    /**
     * The glyph index of c, or -1 when the font has none.
     */
    private int glyph(char c) {
        // Linear search; if a code is listed twice, the first glyph wins.
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Characters without a glyph are skipped and move the pen not at all.
     */
    final void drawString(Graphics g, int penX, int y, String text) {
        for (int i = 0; i < text.length(); i++) {
            int k = glyph(text.charAt(i));
            if (k >= 0) {
                g.drawRegion(strip, x[k], 0, widths[k], height, 0, penX, y, Graphics.TOP | Graphics.LEFT);
                penX += widths[k] + spacing;
            }
        }
    }

    /**
     * Every glyph adds its spacing, the last one too: widths 8 and 3 with spacing 1 measure 13.
     */
    final int stringWidth(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            int k = glyph(text.charAt(i));
            if (k >= 0) {
                width += widths[k] + spacing;
            }
        }
        return width;
    }
}
