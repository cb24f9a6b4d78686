/*
 * Looks up each required view of the song screen by resource id in the given source, casts it into
 * the matching field of the fragment, and wires the three link buttons to the fragment's handler
 * methods. inject must run after the layout is inflated and before any of those fields are used;
 * reset clears the same fields once the views are released.
 */
package be.tormenix.identify.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idm.identify.R;

/**
 * Binds the views and OnClick listeners of PlaySongFragment.
 * THIS CODE WILL BE OVERWRITTEN EVERY TIME BUTTERKNIFE GENERATES VIEW INJECTORS
 */
public class PlaySongFragment$$ViewInjector {
  /**
   * Each findRequiredView call carries a description of the field and method it feeds, which the
   * finder can use in its error when the id is missing from the source.
   */
  public static void inject(final ButterKnife.Finder finder, final PlaySongFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_play_title, "field 'titleTxt'");
    target.titleTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_play_number, "field 'numberTxt'");
    target.numberTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_play_label, "field 'labelTxt'");
    target.labelTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_play_extra, "field 'extraTxt'");
    target.extraTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.lst_play_artists, "field 'artistRecyclerView'");
    target.artistRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.play_song_header_image, "field 'headerImg'");
    target.headerImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_youtube, "field 'youtubeBtn' and method 'toYoutube'");
    target.youtubeBtn = (ImageButton) view;
    // A DebouncingOnClickListener drops clicks that come in quick succession before forwarding the
    // click to toYoutube; the other two buttons are wired the same way.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toYoutube();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_itunes, "field 'itunesBtn' and method 'toItunes'");
    target.itunesBtn = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toItunes();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_beatport, "field 'beatportBtn' and method 'toBeatport'");
    target.beatportBtn = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toBeatport();
        }
      });
  }

  /**
   * Nulls exactly the nine view fields that inject sets; the click listeners stay attached to the
   * views themselves.
   */
  public static void reset(PlaySongFragment target) {
    target.titleTxt = null;
    target.numberTxt = null;
    target.labelTxt = null;
    target.extraTxt = null;
    target.artistRecyclerView = null;
    target.headerImg = null;
    target.youtubeBtn = null;
    target.itunesBtn = null;
    target.beatportBtn = null;
  }
}
