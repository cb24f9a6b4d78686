/*
 * Binds the play screen's views and button clicks onto a PlaySongActivity. inject looks up each
 * required view by id in source through the finder and casts it into the matching field. For the
 * three buttons it also attaches a debouncing listener that calls the activity's play/pause, next
 * or previous method. reset nulls the same six fields but leaves the listeners on the views.
 */
package be.tormenix.identify.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idm.identify.R;

public class PlaySongActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final be.tormenix.identify.ui.activity.PlaySongActivity target, Object source) {
    View view;
    // The description string only names the field, and for buttons the method, in the error raised
    // when the id is missing from source.
    view = finder.findRequiredView(source, R.id.txt_play_passed, "field 'passedTxt'");
    target.passedTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_play_total, "field 'totalTxt'");
    target.totalTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.skb_play_seekbar, "field 'progressBar'");
    target.progressBar = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.btn_play_play, "field 'playButton' and method 'playPauseSong'");
    target.playButton = (ImageButton) view;
    // The listener keeps the final target, so each click calls straight into the injected
    // activity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.playPauseSong();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_play_next, "field 'nextButton' and method 'nextSong'");
    target.nextButton = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.nextSong();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_play_previous, "field 'previousButton' and method 'previousSong'");
    target.previousButton = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.previousSong();
        }
      });
  }

  public static void reset(be.tormenix.identify.ui.activity.PlaySongActivity target) {
    target.passedTxt = null;
    target.totalTxt = null;
    target.progressBar = null;
    target.playButton = null;
    target.nextButton = null;
    target.previousButton = null;
  }
}
