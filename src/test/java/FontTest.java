/*
 * Checks that fonts 0 and 1 measure the same text equally while their heights differ, and that
 * font 2 gives zero width and height.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FontTest {
    @Test
    public void measuresWithTheStripsMetricsAndLeavesOutCharactersWithoutGlyph() {
        // Starting the MIDlet runs startApp, which builds the fonts.
        Emulator.start();
        // A 8, 1 3, space 5, % 9, each and one of spacing; lower-case b has no glyph
        assertEquals(29, TextRenderer.measureText("A1 b%", 0));
        assertEquals(29, TextRenderer.measureText("A1 b%", 1));
        assertEquals(0, TextRenderer.measureText("A1 b%", 2));
        assertEquals(8, TextRenderer.getFontHeight(0));
        assertEquals(12, TextRenderer.getFontHeight(1));
        assertEquals(0, TextRenderer.getFontHeight(2));
    }
}
