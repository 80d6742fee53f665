/**
 * Whether music plays; GameplayScene passes it to Music.setEnabled.
 */
final class Settings {
    static boolean musicOn = true;
}
