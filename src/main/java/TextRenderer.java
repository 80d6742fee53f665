/*
 * Owns two bitmap fonts and routes drawing, measuring and height queries to one of them by a
 * numeric id, 0 for the small font. initFonts loads both from images and must run before any other
 * method here, since both fields start as null and every other method reads them. Layout code
 * elsewhere, such as the board's text placement, depends on these measurements.
 */
import javax.microedition.lcdui.Graphics;

final class TextRenderer {
  static BitmapFont fontSmall = null;
  static BitmapFont fontLarge = null;
  
  static final void initFonts() {
    System.out.println("charset_txt: " + CharTables.charCodes.length);
    System.out.println("char_txt_x: " + CharTables.charCodeOffsets.length);
    System.out.println("char_txt_w: " + CharTables.charCodeLengths.length);
    
    //----------------------------------
    
    fontSmall = new BitmapFont(Assets.loadImage("/fnt1.png"), CharTables.charCodes, CharTables.charCodeOffsets, CharTables.charCodeLengths, 1, false);

    fontLarge = new BitmapFont(Assets.loadImage("/fnt2.png"), CharTables.charCodes, CharTables.charCodeOffsets, CharTables.charCodeLengths, 1, false);
  }
  
  static final void drawText(Graphics g, int x, int y, String text, int font) {
    // Any id other than 0 selects the large font, here and in getFont.
    if (font == 0) {
      TextRenderer.fontSmall.drawString(g, x, y, text);
      return;
    }
     
    TextRenderer.fontLarge.drawString(g, x, y, text);
  }
  
  //------------------------------------
  
  static final BitmapFont getFont(int font) {
    if (font == 0) {
      return TextRenderer.fontSmall;
    } else {
      return TextRenderer.fontLarge;
    }
  }
  
  //------------------------------------
  
  static final int measureText(String text, int font) {
    if (font == 0) {
      return TextRenderer.fontSmall.stringWidth(text);
    } else if (font == 1) {
      return TextRenderer.fontLarge.stringWidth(text);
    }
    
    // Ids other than 0 and 1 measure as zero width; getFontHeight likewise returns 0 for them.
    return 0;
  }
  
  static final int getFontHeight(int font) {
    if (font == 0) {
      return TextRenderer.fontSmall.height;
    } else if( font == 1 ) {
      return TextRenderer.fontLarge.height;
    }
    
    return 0;
  }
}
