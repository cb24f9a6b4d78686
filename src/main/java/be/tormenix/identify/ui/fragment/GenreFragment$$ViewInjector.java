/*
 * Butter Knife view binder for GenreFragment. inject finds each view by id in the source, casts it
 * into the matching field and wires the voting button's click to getVoting. reset sets all seven
 * fields back to null. inject must run on the inflated layout before any of these fields is used.
 */
package be.tormenix.identify.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idm.identify.R;

public class GenreFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final be.tormenix.identify.ui.fragment.GenreFragment target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is missing, so every
    // one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.txt_genre_title, "field 'txtTitle'");
    target.txtTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_genre_select, "field 'txtSelect'");
    target.txtSelect = (TextView) view;
    view = finder.findRequiredView(source, R.id.lst_genre, "field 'lstGenres'");
    target.lstGenres = (RecyclerView) view;
    // This view fills both a field and the click binding, which is why its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.btn_genre_voting, "field 'genreButton' and method 'getVoting'");
    target.genreButton = (Button) view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one burst of taps calls getVoting
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.getVoting();
        }
      });
    view = finder.findRequiredView(source, R.id.progressbar_genre_select, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.fragment_genre_empty_txt, "field 'txtempty'");
    target.txtempty = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_genres_swipe_refresh, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
  }
  /**
   * Only the field references are cleared; the click listener stays on the view.
   */
  public static void reset(be.tormenix.identify.ui.fragment.GenreFragment target) {
    target.txtTitle = null;
    target.txtSelect = null;
    target.lstGenres = null;
    target.genreButton = null;
    target.progressBar = null;
    target.txtempty = null;
    target.swipeLayout = null;
  }
}
