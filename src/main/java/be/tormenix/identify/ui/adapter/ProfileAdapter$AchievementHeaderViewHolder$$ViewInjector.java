/*
 * Binds the achievement-count TextView of an AchievementHeaderViewHolder from its source view and
 * clears it on reset; findRequiredView fails with the field description when the id is missing.
 */
package be.tormenix.identify.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idm.identify.R;

public class ProfileAdapter$AchievementHeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProfileAdapter.AchievementHeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_profile_achievement_count, "field 'achievementsCounttxt'");
    target.achievementsCounttxt = (TextView) view;
  }

  public static void reset(ProfileAdapter.AchievementHeaderViewHolder target) {
    target.achievementsCounttxt = null;
  }
}
