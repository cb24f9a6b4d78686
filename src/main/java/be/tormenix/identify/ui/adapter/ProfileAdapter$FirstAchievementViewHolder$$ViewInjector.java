/*
 * Binds a FirstAchievementViewHolder by first delegating to the AchievementItemViewHolder injector
 * for the inherited icon, title and explanation fields, then finding its divider; reset undoes
 * both in the same order.
 */
package be.tormenix.identify.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.idm.identify.R;

public class ProfileAdapter$FirstAchievementViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProfileAdapter.FirstAchievementViewHolder target, Object source) {
    View view;
    ProfileAdapter$AchievementItemViewHolder$$ViewInjector.inject(finder, target, source);
    view = finder.findRequiredView(source, R.id.achievement_divider, "field 'divider'");
    // No cast is needed because divider is declared as a plain View.
    target.divider = view;
  }

  public static void reset(ProfileAdapter.FirstAchievementViewHolder target) {
    ProfileAdapter$AchievementItemViewHolder$$ViewInjector.reset(target);
    target.divider = null;
  }
}
