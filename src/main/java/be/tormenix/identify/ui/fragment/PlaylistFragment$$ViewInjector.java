/*
 * Binds PlaylistFragment's view fields to views found by id in the given source, and wires the
 * play button's click to onPlayClicked; reset clears those fields again. Each lookup uses
 * findRequiredView, so a layout missing any of these ids fails at inject time, and the quoted
 * description names the member it was for. Each result is cast to the field's declared type, so a
 * view of another class fails the cast.
 */
package be.tormenix.identify.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idm.identify.R;

public class PlaylistFragment$$ViewInjector {
  /**
   * target is final because the anonymous click listener keeps it and calls onPlayClicked on it
   * later.
   */
  public static void inject(ButterKnife.Finder finder, final PlaylistFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_playlist_loadingView, "field 'progressLayout'");
    target.progressLayout = view;
    view = finder.findRequiredView(source, R.id.fragment_playlist_recyclerview, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.fragment_playlist_swipe_refresh, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.txt_song_title_player, "field 'titleTxt'");
    target.titleTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_song_artist_player, "field 'artistTxt'");
    target.artistTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_song_time_player, "field 'timeTxt'");
    target.timeTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.skb_song_progressbar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.btn_song_play, "field 'playBtn' and method 'onPlayClicked'");
    target.playBtn = (ImageButton) view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps do not
    // toggle playback several times.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPlayClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.basic_music_player, "field 'playerLayout'");
    target.playerLayout = (RelativeLayout) view;
  }

  /**
   * Only the fields are nulled; the click listener set on the play button stays on that view.
   */
  public static void reset(PlaylistFragment target) {
    target.progressLayout = null;
    target.recyclerView = null;
    target.swipeLayout = null;
    target.titleTxt = null;
    target.artistTxt = null;
    target.timeTxt = null;
    target.progressBar = null;
    target.playBtn = null;
    target.playerLayout = null;
  }
}
