/*
 * Playback contract: play, pause, seek, millisecond position and duration queries, releasing the
 * player, starting a stream from a token, and reporting the current state.
 */
package be.tormenix.identify.media;

public interface IdentifyMusicController {

    void play();
    void pause();
    void seekTo(int pos);
    int getDuration();
    int getCurrentPosition();
    void releasePlayer();
    void newStream(String token);
    PlayState getPlayState();

    enum PlayState {
        PLAYING, PAUSED, PREPARING, IDLE, NEW, SEEKING
    }
}
