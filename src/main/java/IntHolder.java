/**
 * Mutable wrapper for a single int that setValue overwrites.
 */
public final class IntHolder {
    private int value;

    IntHolder() {
    }

    final void setValue(int v) {
        value = v;
    }
}
