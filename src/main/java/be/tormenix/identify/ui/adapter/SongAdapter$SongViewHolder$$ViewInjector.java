/*
 * Binds the nine views of a song row to SongViewHolder's fields and clears them again. inject
 * looks up each view by its resource ID in the source object, which SongViewHolder's constructor
 * passes as the row's root view. It casts each view to the field's widget type and stores it, and
 * reset sets every one of those fields back to null.
 */
package be.tormenix.identify.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idm.identify.R;

public class SongAdapter$SongViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final be.tormenix.identify.ui.adapter.SongAdapter.SongViewHolder target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with an error naming this field if the layout has no
    // view with that ID, rather than storing null; the same holds for each lookup below.
    view = finder.findRequiredView(source, R.id.chart_position_change_indicator, "field 'changeIndicatorImage'");
    // The cast throws ClassCastException if the layout puts a different widget type under this ID,
    // so the layout and the field types must agree.
    target.changeIndicatorImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.chart_vote_indicator, "field 'voteIndicatorImage'");
    target.voteIndicatorImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_song_number, "field 'numberTxt'");
    target.numberTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_song_title, "field 'titleTxt'");
    target.titleTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_song_artist, "field 'artistTxt'");
    target.artistTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_song_genre, "field 'genreTxt'");
    target.genreTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_song_playing, "field 'playingTxt'");
    target.playingTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_song_artist, "field 'artistImage'");
    target.artistImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_song_flag, "field 'flagImage'");
    target.flagImage = (ImageView) view;
  }

  public static void reset(be.tormenix.identify.ui.adapter.SongAdapter.SongViewHolder target) {
    target.changeIndicatorImage = null;
    target.voteIndicatorImage = null;
    target.numberTxt = null;
    target.titleTxt = null;
    target.artistTxt = null;
    target.genreTxt = null;
    target.playingTxt = null;
    target.artistImage = null;
    target.flagImage = null;
  }
}
