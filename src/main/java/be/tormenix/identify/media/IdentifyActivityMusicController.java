/*
 * Adds a check for whether the backing playback service is currently bound.
 */
package be.tormenix.identify.media;

public interface IdentifyActivityMusicController extends IdentifyMusicController {

    boolean isServiceBound();
}
