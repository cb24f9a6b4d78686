/*
 * Binds `SongInfoFragment`'s views and click handlers to an inflated layout. `inject` looks up
 * each id in `source`, casts the result into the matching target field, and, for clickable
 * controls, attaches a listener that forwards to a fragment method. `findRequiredView` fails when
 * an id is absent, and the quoted text names the field or method in that error. `reset` clears
 * only the view fields; listeners already attached stay on the views.
 */
package be.tormenix.identify.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idm.identify.R;

public class SongInfoFragment$$ViewInjector {
  /**
   * `target` is final because the anonymous listeners below capture it and call its methods
   * whenever a click arrives, long after `inject` returns.
   */
  public static void inject(ButterKnife.Finder finder, final be.tormenix.identify.ui.fragment.SongInfoFragment target, Object source) {
    // One local `view` is reused for every lookup; each value is stored into a field or given a
    // listener before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.song_info_title, "field 'titleLabel'");
    // The cast must match the element type in the layout; for example, a `Button` declared where a
    // `TextView` field is expected would throw `ClassCastException` here.
    target.titleLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.song_info_track, "field 'trackLabel'");
    target.trackLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.song_info_genre, "field 'genreLabel'");
    target.genreLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.song_info_performed, "field 'performedLabel'");
    target.performedLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.song_info_listview, "field 'artistsView'");
    target.artistsView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.layout_for_snackbar, "field 'root'");
    target.root = (ViewGroup) view;
    // This button is both stored as a field, so the fragment can enable or disable it, and wired
    // to `addSongToPlaylist`.
    view = finder.findRequiredView(source, R.id.btn_song_info_add_to_playlist, "field 'addToPlaylistButton' and method 'addSongToPlaylist'");
    target.addToPlaylistButton = (ImageButton) view;
    // `DebouncingOnClickListener` drops a second click that lands before the first one has been
    // handled, so a fast double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.addSongToPlaylist();
        }
      });
    view = finder.findRequiredView(source, R.id.song_info_header_image, "field 'headerImg'");
    target.headerImg = (ImageView) view;
    // The three external-link buttons are each stored as a field (the fragment enables them only
    // when a link exists) and wired to their own opener method.
    view = finder.findRequiredView(source, R.id.btn_youtube, "field 'youtubeBtn' and method 'toYoutube'");
    target.youtubeBtn = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.toYoutube();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_itunes, "field 'itunesBtn' and method 'toItunes'");
    target.itunesBtn = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.toItunes();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_beatport, "field 'beatportBtn' and method 'toBeatport'");
    target.beatportBtn = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.toBeatport();
        }
      });
    // The share and skip controls get a listener only and are never stored, which is why `reset`
    // does not mention them.
    view = finder.findRequiredView(source, R.id.btn_song_info_share_on_facebook, "method 'shareOnFacebook'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.shareOnFacebook();
        }
      });
    view = finder.findRequiredView(source, R.id.song_info_skip_button, "method 'closeFragment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.closeFragment();
        }
      });
  }

  /**
   * Nulls every field that `inject` set, so the fragment holds no references to a destroyed view
   * hierarchy.
   */
  public static void reset(be.tormenix.identify.ui.fragment.SongInfoFragment target) {
    target.titleLabel = null;
    target.trackLabel = null;
    target.genreLabel = null;
    target.performedLabel = null;
    target.artistsView = null;
    target.root = null;
    target.addToPlaylistButton = null;
    target.headerImg = null;
    target.youtubeBtn = null;
    target.itunesBtn = null;
    target.beatportBtn = null;
  }
}
