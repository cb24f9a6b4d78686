/*
 * Binds the five views of a voter row to VoterViewHolder's fields and clears them again. inject
 * finds each view by its resource ID under the row view, casts it to the field's widget type and
 * stores it, and reset sets every field back to null.
 */
package be.tormenix.identify.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idm.identify.R;

public class VoterAdapter$VoterViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final be.tormenix.identify.ui.adapter.VoterAdapter.VoterViewHolder target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the layout lacks the ID, and a different
    // widget type under that ID fails at the cast.
    view = finder.findRequiredView(source, R.id.txt_voter_number, "field 'positionTxt'");
    target.positionTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.chart_position_change_indicator, "field 'positionChangeImg'");
    target.positionChangeImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_voter_name, "field 'nameTxt'");
    target.nameTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_voter_picture, "field 'voterImg'");
    target.voterImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_voter_flag, "field 'flagImg'");
    target.flagImg = (ImageView) view;
  }

  public static void reset(be.tormenix.identify.ui.adapter.VoterAdapter.VoterViewHolder target) {
    target.positionTxt = null;
    target.positionChangeImg = null;
    target.nameTxt = null;
    target.voterImg = null;
    target.flagImg = null;
  }
}
