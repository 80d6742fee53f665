/**
 * Holds a colour, an index and an on/off state that activate and deactivate toggle; a new instance
 * starts inactive.
 */
final class Highlight {
    /**
     * Stored as 0 or 1, and isActive compares it with 1.
     */
    private int active = 0;
    private int color = 0xFFFFFF;
    private int index;

    Highlight(int colorValue) {
        this.color = colorValue;
        active = 0;
    }

    final void activate() {
        active = 1;
    }

    final void deactivate() {
        active = 0;
    }

    final int getColor() {
        return color;
    }

    final boolean isActive() {
        return active == 1;
    }

    final void setIndex(int idx) {
        this.index = idx;
    }

    final int getIndex() {
        return index;
    }
}
