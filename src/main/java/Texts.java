/*
 * The constructor reads the resource a char at a time, cutting lines at '\n' and dropping '\r',
 * and add stores each trimmed key and value; get returns null for a key never read.
 */
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The game's texts, read from a UTF-8 resource of key=value lines.
 */
final class Texts {
    private Hashtable table = new Hashtable();

    Texts(String path) {
        StringBuffer line = new StringBuffer();
        try {
            InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream(path), "UTF-8");
            for (int c = in.read(); c != -1; c = in.read()) {
                if (c == '\n') {
                    add(line.toString());
                    line.setLength(0);
                } else if (c != '\r') {
                    line.append((char) c);
                }
            }
            // The last line may lack a trailing '\n', so it is added here.
            add(line.toString());
            in.close();
        } catch (IOException e) {
            System.out.println("texts: " + e);
        }
    }

    private void add(String line) {
        int eq = line.indexOf('=');
        // eq > 0 skips lines without '=' or starting with it; a repeated key keeps the later
        // value.
        if (eq > 0) {
            table.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
    }

    final String get(String key) {
        return (String) table.get(key);
    }
}
