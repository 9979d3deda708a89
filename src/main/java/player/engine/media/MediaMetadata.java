/*
 * A plain holder filled once by PlayerEngine.getMediaInfo. Track values are fixed when created,
 * and only this package can create them.
 */
package player.engine.media;

/**
 * What PlayerEngine.getMediaInfo tells of the prepared media: its subtitle tracks, numbered as
 * PlaybackController numbers them.
 */
public class MediaMetadata {
    /**
     * Set by getMediaInfo to an array that is empty, never null, when no text track exists.
     */
    public Track[] tracks;

    public static class Track {
        // the track's index among the engine's getTrackInfo()
        public final int index;
        public final String name;

        Track(int index, String name) {
            this.index = index;
            this.name = name;
        }
    }
}
