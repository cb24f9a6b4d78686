/*
 * Looks up the icon, title and explanation views of an AchievementItemViewHolder by id and casts
 * each into its field, and reset nulls the same three fields. The FirstAchievementViewHolder
 * injector reuses both methods for its inherited fields.
 */
package be.tormenix.identify.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idm.identify.R;

public class ProfileAdapter$AchievementItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProfileAdapter.AchievementItemViewHolder target, Object source) {
    View view;
    // Each cast throws ClassCastException if the layout holds a different view type under that id.
    view = finder.findRequiredView(source, R.id.list_item_achievement_circle_icon_imageview, "field 'iconImg'");
    target.iconImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.list_item_achievement_title_textview, "field 'titleTxt'");
    target.titleTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item_achievement_explanation_textview, "field 'explanationTxt'");
    target.explanationTxt = (TextView) view;
  }

  public static void reset(ProfileAdapter.AchievementItemViewHolder target) {
    target.iconImg = null;
    target.titleTxt = null;
    target.explanationTxt = null;
  }
}
