import java.io.IOException;

import javax.microedition.lcdui.Image;

final class Assets {
    /**
     * The class whose getResourceAsStream reads the levels; MainCanvas sets it.
     */
    static Class owner;

    static final Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            // A missing image is fatal: the IOException becomes an unchecked exception that names
            // the path.
            throw new RuntimeException(path + ": " + e);
        }
    }
}
