import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the music tracks /music0.mid, /music1.mid, ... one at a time.
 */
final class Music {
    private Player player;
    private int track = -1;
    private boolean enabled = true;

    /**
     * Starts the track, played loops times (-1: endless), unless the music is disabled.
     */
    final void play(int track, int loops) {
        // Any playing track is closed first, so only one player exists at a time.
        stop();
        if (!enabled) {
            return;
        }
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/music" + track + ".mid"), "audio/midi");
            player.setLoopCount(loops);
            player.start();
            // track is set only once start succeeds, so isActive is false for a track that failed.
            this.track = track;
        } catch (Exception e) {
            // No sound device: the game goes on silent.
            System.out.println("music: " + e);
            // Clears the half-built player and puts track back to -1.
            stop();
        }
    }

    final void stop() {
        if (player != null) {
            player.close();
            player = null;
        }
        track = -1;
    }

    final void setEnabled(boolean on) {
        enabled = on;
        // Enabling alone starts nothing; play must be called again.
        if (!on) {
            stop();
        }
    }

    final boolean isActive(int track) {
        // True only while that very track is started; a disabled or failed play reads false.
        return player != null && this.track == track && player.getState() == Player.STARTED;
    }
}
