package media.player.core;

/**
 * The system player engine under the name VideoPlayer imports: it is
 * player.engine.media.PlayerEngine, which TrackInfoReader takes.
 */
public class PlayerEngine extends player.engine.media.PlayerEngine {
}
