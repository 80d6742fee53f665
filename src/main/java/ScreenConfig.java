/**
 * Holds the canvas size and a table of sixteen colours, each given as three components from 0 to
 * 255 and indexed 0 to 15. The static initializer splits the display string at "x" into width and
 * height; on any parse failure the exception is swallowed and a dimension not yet parsed stays 0.
 */
public final class ScreenConfig {
  public static int width = 0;  // Canvas width
  public static int height = 0; // Canvas height

  static int[][] colorPalette = {
      { 237,  3, 69 },  // 0
      { 255, 255, 50 },  // 1
      { 125, 237, 0 },  // 2
      { 1, 255, 255 },  // 3
      { 254, 129, 0 },  // 4

      { 255, 108,145 },  // 5
      { 34, 255,179 },  // 6
      { 255, 0, 114 },  // 7
      { 255, 179, 0 },  // 8
      { 72, 93,252 },   // 9
			
      { 0, 255,111 },   // 10
      { 254, 73, 20 },  // 11
      { 255, 255,255 },  // 12
      { 185, 1,129 },   // 13
      { 1,196,1 },     // 14
      
      { 225,165,141 },   // 15
  }; 
  
  static {
    final String fullCanvasSize = "%display%";
    
    System.out.println("fullCanvasSize: " + fullCanvasSize);
    
    try {
      width = Integer.valueOf(fullCanvasSize.substring(0, fullCanvasSize.indexOf("x")));
      height = Integer.valueOf(fullCanvasSize.substring(fullCanvasSize.indexOf("x") + 1));
    } catch (Exception e) {}
  }
}
