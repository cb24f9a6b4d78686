/*
 * Keeps a playback position over a list of songs and skips songs that are not available. playlist
 * holds every song, playablePlaylist holds the indices into playlist of the available ones, and
 * currentPosition indexes playablePlaylist. setPlaylist and addToPlayList fill both lists, while
 * getNextUuid and getPreviousUuid move the position. removeCurrentSongFromPlaylist rebuilds the
 * indices and sets the hasRemoved and hasRemovedLast flags, which the next navigation call reads
 * and clears. nextKey is only stored for callers.
 */
package be.tormenix.identify.util;

import be.tormenix.identify.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PlaylistUtil {

    private int currentPosition;
    private List<SongInfo> playlist;
    private boolean hasRemoved;
    private boolean hasRemovedLast;
    private String nextKey;
    /**
     * Example: for the songs [A available, B unavailable, C available] this holds [0, 2].
     */
    private List<Integer> playablePlaylist = new ArrayList<>(0);

    public PlaylistUtil() {
        super();
    }

    /**
     * Returns the index into the full playlist, not into playablePlaylist, or -1 when nothing is
     * playable.
     */
    public int getCurrentPositionForResult() {
        if (playablePlaylist.size() == 0) {
            return -1;
        }
        return playablePlaylist.get(currentPosition);
    }

    public List<SongInfo> getPlaylist() {
        return playlist;
    }

    /**
     * Keeps the caller's list itself, which addToPlayList later extends. Indices are appended to
     * the existing playablePlaylist. If position names an unavailable song, currentPosition is
     * left as it was. Example: with [0, 2] as above and position 2, currentPosition becomes 1.
     */
    public void setPlaylist(List<SongInfo> playlist, int position) {
        this.playlist = playlist;
        for (int i = 0; i < playlist.size(); i++) {
            SongInfo songInfo = playlist.get(i);

            if (songInfo.isAvailable()) {
                playablePlaylist.add(i);
                if (i == position) {
                    currentPosition = playablePlaylist.size() - 1;
                }
            }
        }
    }

    /**
     * Requires setPlaylist first. Only the newly appended range is scanned, so earlier indices
     * stay valid.
     */
    public void addToPlayList(final List<SongInfo> playlistToAdd) {
        final int lastMax = playlist.size();
        playlist.addAll(playlistToAdd);

        for (int i = lastMax; i < playlist.size(); i++) {
            SongInfo songInfo = playlist.get(i);
            if (songInfo.isAvailable()) {
                playablePlaylist.add(i);
            }
        }
    }

    public boolean hasNext() {
        // After a removal the next song already sits at currentPosition, as in getNextUuid, unless
        // the last song was removed. The second check keeps the next index within the bounds of
        // playlist.
        int next = hasRemoved && !hasRemovedLast ? currentPosition : currentPosition + 1;
        return next < playablePlaylist.size() && playablePlaylist.get(next) < playlist.size();
    }

    public boolean hasPrevious() {
        // After the last song was removed, the position has already stepped back onto the previous
        // song.
        return hasRemoved && hasRemovedLast ? currentPosition >= 0 : currentPosition > 0;
    }

    public boolean hasPlaylist() {
        return playlist != null;
    }


    /**
     * nextKey is kept.
     */
    public void clearPlaylist() {
        playlist = null;
        playablePlaylist = new ArrayList<>(0);
        currentPosition = 0;
        hasRemoved = false;
    }

    public String getNextKey() {
        return nextKey;
    }

    public void setNextKey(final String nextKey) {
        this.nextKey = nextKey;
    }


    public String getCurrentUuid() {
        return playlist.get(playablePlaylist.get(currentPosition)).getUuid();
    }

    public String getNextUuid() {
        Timber.d("currentposition is: %2d, playablesize is %2d", currentPosition, playablePlaylist.size());
        // Right after a removal, the list has already shifted the next song into currentPosition,
        // so the position is not advanced, unless the last song was removed.
        currentPosition = hasRemoved && !hasRemovedLast ? currentPosition : ++currentPosition;
        hasRemoved = false;
        return playlist.get(playablePlaylist.get(currentPosition)).getUuid();
    }

    /**
     * After the last song was removed the position has already stepped back, so it is not
     * decremented again.
     */
    public String getPreviousUuid() {
        currentPosition = hasRemoved && hasRemovedLast ? currentPosition : --currentPosition;
        hasRemoved = false;
        return playlist.get(playablePlaylist.get(currentPosition)).getUuid();
    }

    /**
     * Example: 10 playable songs with currentPosition 7 gives 3, so the method returns true.
     */
    public boolean needsNewCall() {
        return playablePlaylist.size() - currentPosition <= 3;
    }

    public void removeCurrentSongFromPlaylist() {
        // intValue() makes this call List.remove(int), which removes by index instead of by
        // matching an Integer element.
        playlist.remove(playablePlaylist.get(currentPosition).intValue());
        playablePlaylist = new ArrayList<>(playlist.size());
        for (int i = 0; i < playlist.size(); i++) {
            SongInfo songInfo = playlist.get(i);
            if (songInfo.isAvailable()) {
                playablePlaylist.add(i);
            }
        }

        // Example: with [0, 2, 3] and position 2, removing song 3 leaves [0, 2]. Position 2 now
        // equals the size, so it moves back to 1. Removing from position 1 instead rebuilds [0,
        // 2], and position 1 then already points at the following song.
        hasRemovedLast = currentPosition == playablePlaylist.size();
        currentPosition = hasRemovedLast ? --currentPosition : currentPosition;
        hasRemoved = true;
    }

    public boolean hasRemoved() {
        return hasRemoved;
    }
}
