/*
 * Wires PlaylistSongActivity to the views of an inflated layout: inject looks up six required
 * views by id, stores them in the activity's fields, and attaches click handlers to the three
 * buttons. reset clears the same six fields afterwards.
 */
package be.tormenix.identify.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idm.identify.R;

/**
 * Injector for PlaylistSongActivity
 */
public class PlaylistSongActivity$$ViewInjector {
    
    /**
     * source is whatever the Finder searches, such as an Activity or a View. findRequiredView
     * throws if an id is missing, and the quoted text names the field and method in that error.
     */
    public static void inject(ButterKnife.Finder finder, final PlaylistSongActivity target, Object source) {
        View view;
        
        view = finder.findRequiredView(source, R.id.txt_play_passed, "field 'passedTxt'");
        target.passedTxt = (TextView) view;
        
        view = finder.findRequiredView(source, R.id.txt_play_total, "field 'totalTxt'");
        target.totalTxt = (TextView) view;
        
        view = finder.findRequiredView(source, R.id.skb_play_seekbar, "field 'progressBar'");
        target.progressBar = (SeekBar) view;
        
        view = finder.findRequiredView(source, R.id.btn_play_play, "field 'playButton' and method 'playPauseSong'");
        target.playButton = (ImageButton) view;
        // The debouncing listener drops clicks that arrive in quick succession after an accepted
        // one, so a double tap does not toggle play twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.playPauseSong();
            }
        });
        
        view = finder.findRequiredView(source, R.id.btn_play_next, "field 'nextButton' and method 'nextSong'");
        target.nextButton = (ImageButton) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.nextSong();
            }
        });
        
        view = finder.findRequiredView(source, R.id.btn_play_previous, "field 'previousButton' and method 'previousSong'");
        target.previousButton = (ImageButton) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.previousSong();
            }
        });
    }
    
    /**
     * Only nulls the fields; the click listeners stay set on the views themselves.
     */
    public static void reset(PlaylistSongActivity target) {
        target.passedTxt = null;
        target.totalTxt = null;
        target.progressBar = null;
        target.playButton = null;
        target.nextButton = null;
        target.previousButton = null;
    }
    
}
