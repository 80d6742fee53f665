/*
 * Loads a level grid from a resource, turns its marked cells into tiles, and lets the player link
 * pairs of equal-valued tiles by drawing paths, one Maze per pair. startLevel must run first:
 * through loadLevelData it sets the board size, allocates grid, levelGrid and g_grid, and then
 * builds the mazes. The cursor moves by the move methods or by screen coordinates, and tapCell
 * acts as a state machine around shieldMaze, the path being drawn: one tap starts it, a tap on
 * another tile with the same value finishes it, and other taps cancel it. Once every maze is
 * finished the static solved flag is set.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public final class Board {
  private int columns;
  private int rows;

  /**
   * tileSize and tileSizeY are the drawing step, one pixel less than the cell image size, so
   * neighbouring cells overlap by one pixel; tileWidth and tileHeight hold the full image size.
   */
  private int tileSize;
  private int tileSizeY;
  private int tileWidth;
  private int tileHeight;
  
  private int level = 0;
  
  /**
   * Cursor cell as column then row; startLevel and resetLevel both send it back to 0, 0.
   */
  private int selectedColumn;
  private int selectedRow;
  
  /**
   * Top-left pixel of the board, chosen so the grid is centred on the screen.
   */
  private int boardX;
  private int boardY;
  private int tileRenderOffsetX;
  private int tileRenderOffsetY;
  
  private int boardWidth;
  private int boardHeight;

  /**
   * Raw cell bytes indexed [row][column]; 0 means empty and any other value is a tile whose value
   * is the byte minus 10.
   */
  private int[][] levelGrid;
  
  /**
   * Tiles indexed [column][row], the opposite order to levelGrid; null where the level byte is 0.
   */
  private Tile[][] grid;

  /**
   * Number of non-zero cells; each pair of them accounts for one maze.
   */
  private int endpointMarkerCount = 0;

  //------------------------------------

  private int mazeCount  = 0;

  /**
   * Maze whose path is currently being drawn, or null when none is in progress; while set, it
   * decides whether cursor moves are allowed.
   */
  private Maze shieldMaze = null;
  private Maze[] mazes;

  //------------------------------------

  private static int[][] g_grid; 

  //------------------------------------

  private static boolean solved = false;

  //------------------------------------

  private Tile cell;

  //------------------------------------

  private StringBuffer coverageText = new StringBuffer();
  private StringBuffer movesText = new StringBuffer();

  /**
   * These positions are recomputed by loadLevelData and the two update methods before paint uses
   * them.
   */
  private int coverageY = 15;
  private int movesY = 15;

  private int coverageX = 0;
  private int movesX = 0;

  //------------------------------------
  
  final void startLevel(int id) {
    System.out.println("initujem level: " + id);
    
    level = id;
    
    // Sets columns and rows and allocates fresh grids, so the loop below only sees this level's
    // data.
    loadLevelData(level);

    //------------------------------------

    endpointMarkerCount = 0;
            
    // Each non-zero cell becomes a Tile built from its value minus 10 and counts as one endpoint.
    for (int x = 0; x < columns; x++) {
      for (int y = 0; y < rows; y++) {
        if (levelGrid[y][x] != 0) {
          grid[x][y] = new Tile(cellValue(levelGrid, x, y));
          endpointMarkerCount++;
        }
      }
    }
    
    //------------------------------------
    
    mazes = new Maze[endpointMarkerCount / 2];
    // Two endpoints per maze: 6 marked cells give 3 mazes, and an odd count drops the extra cell
    // by integer division.
    mazeCount  = mazes.length;
    
    for (int i = 0; i < mazeCount; i++) {
      // Each maze is given its index i, which is later written into the tiles it connects.
      mazes[i] = new Maze(columns, rows, tileSize, tileSizeY, i);
    }
    
    //------------------------------------

    shieldMaze = null;

    //------------------------------------

    solved = false;

    // Counters restart at zero and the moves label is rebuilt to match.
    GameState.coverage = 0;
    GameState.moves = 0;

    updateMovesText();
  }
  
  /**
   * Reads the level file as one byte each for columns and rows, then one signed byte per cell; id
   * 0 reads "/l1.b". Any exception is only printed, and the layout below is still computed from
   * whatever columns and rows hold.
   */
  private void loadLevelData(int id) {
    // Board size used if the file fails before its header is read.
    columns = 6;
    rows = 6;
        
    try {
      InputStream levels = Assets.owner.getResourceAsStream("/l" + (id+1) + ".b");
      DataInputStream mapStream = new DataInputStream(levels);
        
      //------------------------------------
         
      columns = mapStream.readByte();
      rows = mapStream.readByte(); 
        
      // g_grid starts all zero and is handed to each maze through setWalls.
      g_grid = new int[rows][columns];
      grid = new Tile[columns][rows];
        
      levelGrid = new int[rows][columns];
        
      //------------------------------------
          
      int dataSize = (columns * rows);
        
      int x = 0;
      int y = 0;
        
      // The cells are stored row by row: x steps fastest and is the second index of levelGrid,
      // which is [rows][columns].
      for (int i = 0; i < dataSize; i++) {
        levelGrid[y][x] = mapStream.readByte();
            
        x++;
            
        // After the last column the read position wraps to the start of the next row.
        if (x > columns - 1) {
          y++;
          x = 0;
        }
      } 
      
      //------------------------------------
        
      mapStream.close();
      levels.close();
          
      System.gc();
    } catch (Exception e) {
      System.out.println("nacitavanie: " + e.toString());
    }

    //------------------------------------

    tileWidth = GameView.width;
    tileHeight = GameView.height;

    // Cells are stepped one pixel closer than their image size: a 30-pixel image gives a 29-pixel
    // step, so 6 columns span 174 pixels.
    tileSize = (tileWidth - 1);
    tileSizeY = (tileHeight - 1);

    //------------------------------------

    selectedColumn = 0;
    selectedRow = 0;

    //------------------------------------

    boardX = (ScreenConfig.width - (columns * tileSize)) >> 1;
    boardY = (ScreenConfig.height - (rows * tileSizeY)) >> 1;

    boardWidth = columns * tileSize;
    boardHeight = rows * tileSizeY;

    // Centres the tile sprite inside a cell image when the sprite is smaller than the cell.
    tileRenderOffsetX = (tileWidth - GameView.tileWidth) >> 1;
    tileRenderOffsetY = (tileHeight - GameView.tileHeight) >> 1;

    // Vertically center coverage text above the board
    coverageY = (boardY - TextRenderer.getFontHeight(0)) >> 1;
    // Position moves text below the board
    movesY = boardY + (tileHeight * rows) + (3 * TextRenderer.getFontHeight(0)) / 2;
    if (movesY + TextRenderer.getFontHeight(0) > ScreenConfig.height) {
      // Fallback: align moves text near the bottom edge
      movesY = ScreenConfig.height - TextRenderer.getFontHeight(0);
    }
  }

  //------------------------------------

  private boolean isMoveValid = false;

  /**
   * The cursor changes only when isValidMove allows the target; the result tells the caller
   * whether it moved.
   */
  final boolean moveUp() {
    isMoveValid = isValidMove(selectedColumn, selectedRow, selectedColumn, selectedRow - 1);
    
    selectedRow = isMoveValid ? selectedRow - 1 : selectedRow;

    return isMoveValid;
  }

  final boolean moveDown() {
    isMoveValid = isValidMove(selectedColumn, selectedRow, selectedColumn, selectedRow + 1);
    
    selectedRow = isMoveValid ? selectedRow + 1 : selectedRow;

    return isMoveValid;
  }

  final boolean moveLeft() {
    isMoveValid = isValidMove(selectedColumn, selectedRow, selectedColumn - 1, selectedRow);
    
    selectedColumn = isMoveValid ? selectedColumn - 1 : selectedColumn;

    return isMoveValid;
  }

  final boolean moveRight() {
    isMoveValid = isValidMove(selectedColumn, selectedRow, selectedColumn + 1, selectedRow);
    
    selectedColumn = isMoveValid ? selectedColumn + 1 : selectedColumn;

    return isMoveValid;
  }

  /**
   * With no path in progress only the board bounds matter; during a path the active maze decides,
   * and it is told whether the starting cell holds a tile.
   */
  private boolean isValidMove(int fromX, int fromY, int toX, int toY) {
    if (shieldMaze == null) {
      if (toX < 0) {
        return false;
      } else if (toX >= columns) {
        return false;
      }
      
      if (toY < 0) {
        return false;
      } else if (toY >= rows) {
        return false;
      }

      return true;
    }
    
    return shieldMaze.canMove(fromX,
                              fromY,
                              toX,
                              toY,
                              hasTile(fromX, fromY));
  }

  final void tapCell() {
    if (hasTile(selectedColumn, selectedRow)) {
      if (shieldMaze == null) {
        // Tapping an already connected tile reopens its maze: the maze is reset, its old endpoints
        // are unconnected, and drawing restarts from this tile.
        if (tileAt(selectedColumn, selectedRow).isConnected()) {
          System.out.println("ups 1");

          int idx = tileAt(selectedColumn, selectedRow).getMazeIndex();

          shieldMaze = mazes[idx];

          shieldMaze.setWalls(g_grid);

          //------------------------------------

          shieldMaze.reset();

          if (shieldMaze != null) {
            resetEndpoints(shieldMaze);
          }

          //------------------------------------

          shieldMaze.start(selectedColumn, selectedRow);

          cell = tileAt(selectedColumn, selectedRow);
        } else {
          // An unconnected tile starts a new path on the first maze not yet finished, coloured
          // like the tile and keyed by its value.
          cell = tileAt(selectedColumn, selectedRow);

          shieldMaze = null;
          
          for (int i = 0; i < mazeCount; i++) {
            if (!mazes[i].isFinished()) {
              shieldMaze = mazes[i];
              break;
            }
          }
          
          shieldMaze.setWalls(g_grid); 
          shieldMaze.setColor(grid[selectedColumn][selectedRow].getColor());
          
          // The limit is the tile's value; only a tile with the same value can end this path.
          int limit = cellValue(levelGrid, selectedColumn, selectedRow);
          
          shieldMaze.setLimit(limit);

          //----------------------------------

          shieldMaze.start(selectedColumn, selectedRow);
        }
      } else {
        // A tile with a different value cancels the path and clears both of its endpoints.
        if (shieldMaze.getLimit() != cellValue(levelGrid, selectedColumn, selectedRow)) {
          shieldMaze.reset();
          resetEndpoints(shieldMaze);

          shieldMaze = null;
        } else {
          // Tapping the start tile again cancels; any other tile with the same value finishes the
          // path.
          if (tileAt(selectedColumn, selectedRow) != cell) {
            // A completed path counts as one move, finishes the maze, then tags both endpoint
            // tiles with the maze's getLevel value and connects them, so a later tap on either one
            // reopens this maze.
            GameState.moves++;

            updateMovesText();

            //----------------------------------

            shieldMaze.finish(selectedColumn, selectedRow);

            //----------------------------------
            
            tileAt(shieldMaze.getStartX(), shieldMaze.getStartY()).setMazeIndex(shieldMaze.getLevel());
            tileAt(shieldMaze.getStartX(), shieldMaze.getStartY()).connect();

            tileAt(shieldMaze.getEndX(), shieldMaze.getEndY()).setMazeIndex(shieldMaze.getLevel());
            tileAt(shieldMaze.getEndX(), shieldMaze.getEndY()).connect();

            //----------------------------------

            boolean isCompleted = true;
            
            // solved is set only once every maze reports finished.
            for (int i = 0; i < mazeCount; i++) {
              if (!mazes[i].isFinished()) {
                isCompleted = false;
                break;
              }
            }
            
            if (isCompleted) {
              solved = true;
            }

            //----------------------------------

            shieldMaze = null;
          } else {
            shieldMaze.reset();
            resetEndpoints(shieldMaze);

            shieldMaze = null;
          }
        }
      }
    } else {
      // Tapping an empty cell cancels any path in progress.
      if (shieldMaze != null) {
        shieldMaze.reset();
        resetEndpoints(shieldMaze);

        shieldMaze = null;
      } else {
        shieldMaze = null;
      }
    }
  }

  private Tile tmpTile;

  /**
   * Unconnects the start and end tiles of a maze, skipping a position that holds no tile; the
   * tmpTile field is used as scratch.
   */
  private void resetEndpoints(Maze m) {    
    tmpTile = tileAt(m.getStartX(), m.getStartY());
      
    if (tmpTile != null) {
      tmpTile.reset();
    }
      
    tmpTile = tileAt(m.getEndX(), m.getEndY());
      
    if (tmpTile != null) {
      tmpTile.reset();
    } 
  }

  /**
   * No bounds check here: x and y must already lie within the board.
   */
  private boolean hasTile(int x, int y) {
    if (grid[x][y] != null) {
      return true;
    }
    
    return false;
  }

  private Tile tileAt(int x, int y) {
    return grid[x][y];
  }

  // Level data stores cell values offset by 10
  private static int cellValue(int[][] grid, int x, int y) {
    // For example a stored byte 13 gives the value 3.
    return (grid[y][x] - 10);
  }

  /**
   * Draws in layers, each over the one before: background, cell images, tiles, maze walls, tile
   * shadows, cursor, then the two counters.
   */
  final void paint(Graphics g) {
    g.setColor(0x323232);
    g.fillRect(0, 0, ScreenConfig.width, ScreenConfig.height); 

    //----------------------------------
        
    for (int x = 0; x < columns; x++) {
      for (int y = 0; y < rows; y++) {
        g.drawImage(GameView.cellImage, (boardX + (x * tileSize)), (boardY + (y * tileSizeY)), 0);
      }
    }

    //----------------------------------
        
    for (int x = 0; x < columns; x++) {
      for (int y = 0; y < rows; y++) {
        if (grid[x][y] != null) {
          GameView.tileLayer.setFrame(grid[x][y].getColor());

          GameView.tileLayer.setPosition((boardX + (x * tileSize)) + tileRenderOffsetX,
                                         (boardY + (y * tileSizeY)) + tileRenderOffsetY);

          GameView.tileLayer.paint(g);
        }
      }
    }

    //----------------------------------

    for (int i = 0; i < mazeCount; i++) {
      if (mazes[i] != null) {
        mazes[i].drawWalls(g, boardX, boardY);
      }
    }

    //----------------------------------
        
    for (int x = 0; x < columns; x++) {
      for (int y = 0; y < rows; y++) {
        if (grid[x][y] != null) {
          GameView.shadowLayer.setFrame(grid[x][y].getColor());

          GameView.shadowLayer.setPosition(((boardX + (x * tileSize)) + tileRenderOffsetX) + GameView.shadowX,
                                           ((boardY + (y * tileSizeY)) + tileRenderOffsetY) + GameView.shadowY);

          GameView.shadowLayer.paint(g);
        }
      }
    }
    
    //----------------------------------
        
    g.drawImage(GameView.cursorImage, (boardX + (selectedColumn * tileSize)), (boardY + (selectedRow * tileSizeY)), 0);
    
    //----------------------------------

    if (GameView.displayMode == 0) {
      TextRenderer.fontSmall.drawString(g, coverageX, coverageY, coverageText.toString());
      TextRenderer.fontSmall.drawString(g, movesX, coverageY, movesText.toString());
    } else if (GameView.displayMode == 1) {
      TextRenderer.fontSmall.drawString(g, coverageX, coverageY, coverageText.toString());
      TextRenderer.fontSmall.drawString(g, movesX, (coverageY + TextRenderer.getFontHeight(0)), movesText.toString());
    } else if (GameView.displayMode == 2) {
      TextRenderer.fontSmall.drawString(g, coverageX, coverageY, coverageText.toString());
      TextRenderer.fontSmall.drawString(g, movesX, movesY, movesText.toString());
    }
  }
  
  /**
   * Rebuilds the coverage label from GameState.coverage; call it after the value changes, since
   * paint only draws the stored text.
   */
  final void updateCoverage() {    
    coverageText.setLength(0);

    coverageText.append(GameMidlet.texts.get("COVERAGE").toUpperCase()).append(" ");
    coverageText.append(Integer.toString(GameState.coverage));
    coverageText.append("%");

    if (GameView.displayMode == 0) {
      coverageX = 10;
    } else if (GameView.displayMode == 1) {
      coverageX = (ScreenConfig.width - TextRenderer.measureText(coverageText.toString(), 0)) >> 1;
    } else if (GameView.displayMode == 2) {
      coverageX = (ScreenConfig.width - TextRenderer.measureText(coverageText.toString(), 0)) >> 1;
    }
  }

  private void updateMovesText() {
    movesText.setLength(0);

    movesText.append(GameMidlet.texts.get("MOVES").toUpperCase()).append(" ");
    movesText.append(Integer.toString(GameState.moves));

    // Mode 0 right-aligns with a 10-pixel margin, so screen width 240 and text width 60 give x =
    // 170; the other modes centre the text.
    if (GameView.displayMode == 0) {
      movesX = ScreenConfig.width - TextRenderer.measureText(movesText.toString(), 0) - 10;
    } else if (GameView.displayMode == 1) {
      movesX = (ScreenConfig.width - TextRenderer.measureText(movesText.toString(), 0)) >> 1;
    } else if (GameView.displayMode == 2) {
      movesX = (ScreenConfig.width - TextRenderer.measureText(movesText.toString(), 0)) >> 1;
    }
  }

  /**
   * Returns the current level to its start without reloading: mazes and tiles are reset in place,
   * counters are zeroed and the cursor goes to the top-left.
   */
  final void resetLevel() {
    for (int i = 0; i < mazeCount; i++) {
      mazes[i].reset();
    }

    for (int x = 0; x < columns; x++) {
      for (int y = 0; y < rows; y++) {
        // Same non-zero test as startLevel, so only cells that hold a tile are reset.
        if (levelGrid[y][x] != 0) {
          grid[x][y].reset();
        }
      }
    }

    //------------------------------------

    GameState.coverage = 0;
    GameState.moves = 0;

    solved = false;

    shieldMaze = null;

    //------------------------------------

    selectedColumn = 0;
    selectedRow = 0;

    //------------------------------------
    
    updateMovesText();
  }

  //----------------------------------------------------------------------

  static void clearSolved() {
    solved = false;
  }

  /**
   * Static, so the flag is shared by all Board instances.
   */
  static boolean isSolved() {
    return solved;
  }

  //----------------------------------------------------------------------

  final boolean isInsideBoard(int x, int y) {
    // Strict comparisons: a point exactly on the left or top edge counts as outside.
    if (x > boardX &&
        x < boardWidth + boardX &&
        y > boardY &&
        y < boardHeight + boardY) {

      return true;
    }

    return false;
  }

  /**
   * Divides by the overlapped step the cells are drawn at.
   */
  final int updateCursorColumn(int x) {
    // With boardX 33 and tileSize 29, x = 100 gives (100 - 33) / 29 = 2. The result is not
    // clamped, so callers check isInsideBoard first.
    selectedColumn = (x - boardX) / tileSize;
    return selectedColumn;
  }

  final int updateCursorRow(int y) {
    selectedRow = (y - boardY) / tileSizeY;
    return selectedRow;
  }

  //----------------------------------------------------------------------

  final int columnAt(int x) {
    // Same mapping as updateCursorColumn, without moving the cursor.
    return (x - boardX) / tileSize;
  }

  final int rowAt(int y) {
    return (y - boardY) / tileSizeY;
  }
}
