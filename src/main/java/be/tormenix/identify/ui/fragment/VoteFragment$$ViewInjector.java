/*
 * Binds the views of VoteFragment's inflated layout to the fragment with Butter Knife. inject
 * looks up each required view by id, casts it into the matching fragment field and attaches click
 * listeners that forward to the fragment's hit, shit, skip, playPause and spam methods. reset
 * nulls those fields again, so the fragment stops holding the views. A missing id makes
 * findRequiredView throw, and a view whose class differs from its field fails at the cast.
 */
package be.tormenix.identify.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.tormenix.identify.ui.view.BarIdentifySongView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idm.identify.R;

public class VoteFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VoteFragment target, Object source) {
    View view;
    // The description string only appears in the exception message when the view is not found.
    view = finder.findRequiredView(source, R.id.fragment_vote_progressbar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.fragment_vote_progressbar_layout, "field 'progressLayout'");
    target.progressLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_vote_buttons, "field 'swipeToVoteView'");
    target.swipeToVoteView = view;
    view = finder.findRequiredView(source, R.id.fragment_vote_btn_hit, "field 'hitButton' and method 'hit'");
    target.hitButton = (Button) view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // burst of taps reaches the fragment once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is passed on as a Button, so hit can read and change its selected
          // state directly.
          target.hit((Button) p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_vote_btn_shit, "field 'shitButton' and method 'shit'");
    target.shitButton = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.shit((Button) p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_vote_btn_skip, "field 'skipButton' and method 'skip'");
    target.skipButton = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // skip takes no argument and works from the fragment's own button fields instead.
          target.skip();
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_vote_background, "field 'background'");
    target.background = view;
    // The clock text and the pause button below both call playPause, so tapping the time also
    // toggles playback.
    view = finder.findRequiredView(source, R.id.fragment_vote_clock_txt, "field 'clockText' and method 'playPause'");
    target.clockText = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.playPause();
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_vote_pause_btn, "field 'pauseButton' and method 'playPause'");
    target.pauseButton = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.playPause();
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_vote_player_songview, "field 'visualizer'");
    target.visualizer = (BarIdentifySongView) view;
    view = finder.findRequiredView(source, R.id.fragment_vote_genre, "field 'genreText'");
    target.genreText = (TextView) view;
    // Only a listener is bound here: the spam button has no field in the fragment, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fragment_vote_spam_button, "method 'spam'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.spam();
        }
      });
  }

  /**
   * Nulls each view field that inject set. The click listeners stay attached to the views
   * themselves.
   */
  public static void reset(VoteFragment target) {
    target.progressBar = null;
    target.progressLayout = null;
    target.swipeToVoteView = null;
    target.hitButton = null;
    target.shitButton = null;
    target.skipButton = null;
    target.background = null;
    target.clockText = null;
    target.pauseButton = null;
    target.visualizer = null;
    target.genreText = null;
  }
}
