/*
 * Binds the two views of a genre row to a GenreViewHolder. inject looks up each id in source
 * through the finder and casts the view to its field's type, and reset sets both fields back to
 * null.
 */
package be.tormenix.identify.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idm.identify.R;

public class GenreAdapter$GenreViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final be.tormenix.identify.ui.adapter.GenreAdapter.GenreViewHolder target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.chk_genre, "field 'checkBox'");
    target.checkBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.txt_genre_genre, "field 'nameTxt'");
    target.nameTxt = (TextView) view;
  }

  public static void reset(be.tormenix.identify.ui.adapter.GenreAdapter.GenreViewHolder target) {
    target.checkBox = null;
    target.nameTxt = null;
  }
}
