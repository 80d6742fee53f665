/**
 * An endpoint on the board; its value is the colour, palette index and sprite frame.
 */
final class Tile {
    private int value;
    private boolean connected;
    private int mazeIndex;

    Tile(int value) {
        this.value = value;
    }

    final int getColor() {
        return value;
    }

    final void connect() {
        connected = true;
    }

    final boolean isConnected() {
        return connected;
    }

    final void setMazeIndex(int index) {
        mazeIndex = index;
    }

    final int getMazeIndex() {
        return mazeIndex;
    }

    /**
     * Only the connection is cleared; colour and maze index stay.
     */
    final void reset() {
        connected = false;
    }
}
