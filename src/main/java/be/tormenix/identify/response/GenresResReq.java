/*
 * Wraps a genre list that can be trimmed in place to the selected genres.
 */
package be.tormenix.identify.response;

import be.tormenix.identify.model.Genre;

import java.util.Iterator;
import java.util.List;

public class GenresResReq {

    private List<Genre> genres;

    /**
     * Keeps the caller's list reference, so filtering changes that same list and its Genre
     * objects.
     */
    public GenresResReq(List<Genre> genres) {
        this.genres = genres;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    //removes unselected items and sets selected items names to null for post
    public void filterListForSaving() {
        // Iterator.remove avoids a ConcurrentModificationException, but the list must support
        // removal and must not be null; for example [Rock selected, Jazz unselected] becomes one
        // Genre with a null name.
        Iterator<Genre> it = genres.iterator();

        while (it.hasNext()) {
            Genre g = it.next();
            if (g.isSelected()) {
                g.setName(null);
            }
            else {
                it.remove();
            }
        }
    }

    @Override
    public String toString() {
        return "GenresResReq{" + "genres=" + genres + '}';
    }
}
