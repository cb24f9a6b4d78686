/*
 * Connects the twelve view fields of a SongViewHolder to views in an inflated song row, and later
 * clears them. inject asks the ButterKnife Finder for each required view by resource id under
 * source and casts it to the field's declared type, assigning directly to the holder's fields.
 * reset undoes this by setting every one of those fields back to null.
 */
package be.tormenix.identify.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idm.identify.R;

public class PlaylistSongAdapter$SongViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, and the quoted text names the field for the
   * Finder's error when a view is missing. If a view with that id has another class than the
   * field, the cast throws ClassCastException. Both checks happen while the holder is being built,
   * so a broken layout shows up before any row is bound.
   */
  public static void inject(ButterKnife.Finder finder, final be.tormenix.identify.ui.adapter.PlaylistSongAdapter.SongViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_item_song_content_layout_info, "field 'infoLyt'");
    target.infoLyt = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.list_item_song_content_layout_picture, "field 'picLyt'");
    target.picLyt = (RelativeLayout) view;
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
    view = finder.findRequiredView(source, R.id.list_item_dismissed_img_left, "field 'leftDismissedImg'");
    target.leftDismissedImg = (ImageView) view;
    // The field name rightDismissedImg must stay the same as in SongViewHolder, because this code
    // assigns to it directly.
    view = finder.findRequiredView(source, R.id.list_item_dismissed_img_right, "field 'rightDismissedImg'");
    target.rightDismissedImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.list_item_dismissed_txt_removed, "field 'removedTxt'");
    target.removedTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item_dismissed_txt_undo, "field 'undoTxt'");
    target.undoTxt = (TextView) view;
  }

  /**
   * Clears the same twelve fields that inject sets, so the two methods must list the same fields.
   */
  public static void reset(be.tormenix.identify.ui.adapter.PlaylistSongAdapter.SongViewHolder target) {
    target.infoLyt = null;
    target.picLyt = null;
    target.titleTxt = null;
    target.artistTxt = null;
    target.genreTxt = null;
    target.playingTxt = null;
    target.artistImage = null;
    target.flagImage = null;
    target.leftDismissedImg = null;
    target.rightDismissedImg = null;
    target.removedTxt = null;
    target.undoTxt = null;
  }
}
