/*
 * Feeds a RecyclerView with a profile screen: three header rows (stats with picture, name with
 * counts, achievement count) followed by one row per achievement. getItemViewType maps each
 * position to a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it from the current Profile and achievement list. Creating the stats row also builds a
 * clipping parallax header and installs two scroll listeners that share mTotalYScrolled. The first
 * slides the header at half speed; the second pushes the name text up once the header has scrolled
 * past a 25dp band. handleNewProfile must run before the header rows bind, since binding reads
 * profile without a null check.
 */
package be.tormenix.identify.ui.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.model.Achievement;
import be.tormenix.identify.model.Profile;
import be.tormenix.identify.ui.util.BlurTransformation;
import be.tormenix.identify.ui.util.CircleTransformation;
import be.tormenix.identify.ui.util.FlagUtil;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.ui.view.ProfileView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.idm.identify.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Achievement> achievements;
    private Profile profile;
    /**
     * Item view of the name row, kept so the second scroll listener can move its name text; it is
     * null until that row is created.
     */
    private View nameView;
    private RecyclerView mRecyclerView;
    
    @Inject
    Font font;

    /**
     * Container that hosts the stats header layout; it is created in setParallaxHeader and used as
     * the stats holder's item view.
     */
    private CustomRelativeWrapper mHeader;
    /**
     * Running sum of vertical scroll deltas since the last reset in onResume; it drives both the
     * header parallax and the name shift.
     */
    private int mTotalYScrolled;
    /**
     * Pixels scrolled beyond the point where the header's bottom reaches the 25dp band, and zero
     * before that.
     */
    private int mNameYScrolled;
    /**
     * Set to the stats row's ProfileView when that holder is built; it receives the header scroll
     * fraction.
     */
    private OnParallaxScroll mParallaxScroll;
    /**
     * Listener set through setNameScroll; it gets the name scroll fraction, always with an offset
     * of 0.35.
     */
    private OnParallaxScroll mNameScroll;
    private int actionBarpx;

    public ProfileAdapter(Context context, RecyclerView recyclerView) {
        this(context, new ArrayList<Achievement>(0), recyclerView);
    }

    public ProfileAdapter(Context context, List<Achievement> achievements, RecyclerView recyclerView) {
        this.context = context;
        this.achievements = achievements;
        this.mRecyclerView = recyclerView;
        // 25dp converted to whole pixels, e.g. 25 × density 3.0 = 75px.
        actionBarpx = Math.round(25 * context.getResources().getDisplayMetrics().density);
        // Injection runs last, after the fields are set; the view holders read font only when they
        // are created later.
        Injector.inject(this);
    }

    /**
     * Puts the screen back at its top: it clears the scroll total, resets the header translation
     * and clip, reports zero progress to the name listener and scrolls the list to position 0.
     */
    public void onResume() {

        // Reset position to top
        mTotalYScrolled = 0;

        // Only when the header has already been created
        if (mHeader != null) {
            translateHeader(mTotalYScrolled);
        }

        if (mNameScroll != null) {
            mNameScroll.onParallaxScroll(0f, 0.35f);
        }

        mRecyclerView.scrollToPosition(0);
    }

    // View types: 0 stats header, 1 name header, 2 achievement header,
    // 3 first achievement, 4 achievement, 5 last achievement
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Types 4 and any unknown value fall to the default branch and use the plain achievement
        // layout.
        switch (viewType) {
            case 0:
                // Building the stats row replaces mHeader and the scroll listeners each time, so a
                // re-created header does not stack listeners.
                setParallaxHeader(parent);
                holder = new ProfileStatsViewHolder(mHeader);
                break;

            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_profile_name, parent, false);
                // Stored for the name scroll listener; if this row is created again, the newest
                // view replaces the old one.
                nameView = view;
                holder = new ProfileNameViewHolder(view);
                break;

            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_profile_achievement_header, parent, false);
                holder = new AchievementHeaderViewHolder(view);
                break;

            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_achievement_first, parent, false);
                holder = new FirstAchievementViewHolder(view);
                break;

            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_achievement_last, parent, false);
                // The last row uses a plain AchievementItemViewHolder, so no divider is looked up.
                holder = new AchievementItemViewHolder(view);
                break;

            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_achievement, parent, false);
                holder = new AchievementItemViewHolder(view);
                break;
        }

        return holder;
    }

    /**
     * Rows 0–2 read profile, and rows from 3 on read achievements at position minus 3, e.g.
     * position 5 shows achievements.get(2).
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();

        // The first three positions are headers, achievements follow
        if (position < 3) {
            switch (viewType) {
                case 0:
                    final ProfileStatsViewHolder vh = (ProfileStatsViewHolder) holder;
                    // The same picture URL is loaded twice: once cropped to a circle for the
                    // profile image, once through BlurTransformation for the background.
                    Picasso.with(context).load(profile.getPicUrl())
                            .transform(new CircleTransformation())
                            .into(vh.mProfileView.getProfileImageView());

                    Picasso.with(context).load(profile.getPicUrl())
                            .transform(new BlurTransformation(context, 25))
                            .into(vh.blurredImage);

                    int countryDrawable = FlagUtil.getFlagForString(context, profile.getHomeCountry());

                    // A result of 0 counts as no flag, and the country image is left unchanged.
                    if (countryDrawable != 0) {
                        vh.mProfileView.getCountryImageView().setImageDrawable(context.getResources().getDrawable(countryDrawable));
                    }

                    // The vote totals are set 200 ms later on a Handler bound to the calling
                    // thread's looper; the runnable reads profile when it runs, so it shows
                    // whatever profile is current then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vh.mProfileView.setValues(profile.getTotalUpVotes(),
                                    profile.getTotalDownVotes(),
                                    profile.getTotalSkipVotes(),
                                    profile.getTotalReportVotes());
                        }
                    }, 200);
                    break;

                case 1:
                    final ProfileNameViewHolder profileNameViewHolder = (ProfileNameViewHolder) holder;
                    profileNameViewHolder.nametxt.setText(profile.getFullName());
                    // profile_listens is a format string taking two arguments: the total vote
                    // count, then the chart position.
                    profileNameViewHolder.listenedCounttxt.setText(String.format(
                            context.getString(R.string.profile_listens),
                            profile.getTotalVotes(),
                            profile.getChartPosition()
                    ));
                    break;

                case 2:
                    final AchievementHeaderViewHolder achievementHeaderViewHolder = (AchievementHeaderViewHolder) holder;
                    // The list size picks the plural form and is also the format argument, e.g.
                    // size 1 selects the singular form.
                    achievementHeaderViewHolder.achievementsCounttxt.setText(context.getResources().getQuantityString(
                            R.plurals.achievements, achievements.size(), achievements.size()));
                    break;
            }
        } else {
            final Achievement achievement = achievements.get(position - 3);
            final AchievementItemViewHolder achievementItemViewHolder = (AchievementItemViewHolder) holder;
            // Every achievement row shows the same bundled icon, cropped to a circle.
            Picasso.with(context)
                    .load(R.drawable.ic_achievement)
                    .transform(new CircleTransformation())
                    .into(achievementItemViewHolder.iconImg);
            achievementItemViewHolder.titleTxt.setText(achievement.getTitle());
            achievementItemViewHolder.explanationTxt.setText(achievement.getDescription());

            // The first row's divider becomes INVISIBLE, still taking space, when it is the only
            // achievement (size 1); otherwise it is VISIBLE.
            if (viewType == 3) {
                ((FirstAchievementViewHolder) achievementItemViewHolder).divider.setVisibility(achievements.size() == 1 ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    /**
     * Positions 0–3 map to types 0–3, position size + 2 maps to 5, and every other position maps
     * to 4. The earlier checks win, so with one achievement its single row is type 3, not 5. With
     * three achievements, positions 3, 4 and 5 give types 3, 4 and 5.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 4;
        if (position == 0) {
            viewType = 0;
        } else if (position == 1) {
            viewType = 1;
        } else if (position == 2) {
            viewType = 2;
        } else if (position == 3) {
            viewType = 3;
        } else if (position == achievements.size() + 2) {
            viewType = 5;
        }
        return viewType;
    }

    /**
     * Three header rows plus one per achievement, so an empty list still shows the headers.
     */
    @Override
    public int getItemCount() {
        return achievements.size() + 3;
    }

    /**
     * Pushes the header down by half the scroll offset, so it moves up at half speed, and extends
     * the clip by the same amount. E.g. of = 300 gives a 150px shift; with a 600px header the
     * reported fraction is 150 / 300 = 0.5, capped at 1.
     */
    private void translateHeader(float of) {
        float ofCalculated = of * 0.5f;
        mHeader.setTranslationY(ofCalculated);
        mHeader.setClipY(Math.round(ofCalculated));

        if (mParallaxScroll != null) {
            float percentage = Math.min(1, ofCalculated / (mHeader.getHeight() * 0.5f));
            mParallaxScroll.onParallaxScroll(percentage, 0f);
        }
    }

    /**
     * The listeners run in the order they are added, so the second reads the mTotalYScrolled that
     * the first has just updated for the same scroll event.
     */
    private void setParallaxHeader(ViewGroup parent) {
        mHeader = new CustomRelativeWrapper(parent.getContext());
        mHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(parent.getContext()).inflate(R.layout.view_profile_header, mHeader, true);
        // This also removes any scroll listeners added elsewhere to this RecyclerView.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mTotalYScrolled += dy;
                // If the header exists
                if (mHeader != null) {
                    translateHeader(mTotalYScrolled);
                }
            }
        });
        // adding scrolllistener for the name on the profile that needs to be translated up after scrolling passes the actionbar header
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // If the name view exists
                if (nameView != null) {
                    // E.g. with a 600px header and a 75px band, any total up to 525px gives 0, and
                    // a total of 600px gives 600 − 525 = 75.
                    mNameYScrolled = mHeader.getHeight() - actionBarpx - mTotalYScrolled >= 0 ? 0 : mTotalYScrolled - (mHeader.getHeight() - actionBarpx);
                    // Fraction of the name row's height scrolled past the band, capped at 1, e.g.
                    // 75 / 150 = 0.5.
                    float percentage = Math.min((float) mNameYScrolled / nameView.getHeight(), 1);
                    View nametxt = nameView.findViewById(R.id.fragment_profile_name);
                    // The text moves up three times its own height times the fraction, e.g. 40px
                    // text at 0.5 moves up 60px.
                    nametxt.setTranslationY(-(nametxt.getHeight() * percentage) * 3);

                    if (mNameScroll != null) {
                        mNameScroll.onParallaxScroll(percentage, 0.35f);
                    }
                }
            }

        });
    }

    public void setNameScroll(OnParallaxScroll mNameScroll) {
        this.mNameScroll = mNameScroll;
    }

    /**
     * Keeps the given list itself rather than a copy, and rebinds every row, which also moves the
     * last-row type and the header count to the new size.
     */
    public void handleNewList(List<Achievement> data) {
        achievements = data;
        notifyDataSetChanged();
    }

    /**
     * After storing the profile, onResume resets the scroll state; no notify call is made, so
     * header rows that are already bound keep their values until they are bound again.
     */
    public void handleNewProfile(Profile profile) {
        this.profile = profile;
        onResume();
    }

    public interface OnParallaxScroll {
        void onParallaxScroll(float percentage, float offset);
    }

    /**
     * RelativeLayout that clips its children's drawing to a rect built from its left, top, right
     * and bottom, with the bottom extended by mOffset pixels.
     */
    private class CustomRelativeWrapper extends RelativeLayout {
        private int mOffset;

        public CustomRelativeWrapper(Context context) {
            super(context);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            canvas.clipRect(new Rect(getLeft(), getTop(), getRight(), getBottom() + mOffset));
            super.dispatchDraw(canvas);
        }

        public void setClipY(int offset) {
            mOffset = offset;
            // invalidate triggers a redraw so the new clip takes effect.
            invalidate();
        }
    }

    class ProfileStatsViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.profile_view)
        ProfileView mProfileView;
        @InjectView(R.id.profile_view_blur_img_container)
        ImageView blurredImage;

        public ProfileStatsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // Makes the ProfileView the header's parallax listener and starts it at zero progress.
            mParallaxScroll = mProfileView;
            mParallaxScroll.onParallaxScroll(0, 0);
        }
    }

    class ProfileNameViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.fragment_profile_name)
        TextView nametxt;
        @InjectView(R.id.fragment_profile_listened_count)
        TextView listenedCounttxt;

        public ProfileNameViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // font was injected in the adapter constructor, so it is set by the time any holder is
            // built.
            nametxt.setTypeface(font.EXOREGULAR);
            listenedCounttxt.setTypeface(font.EXOMEDIUM);
        }
    }

    class AchievementHeaderViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.fragment_profile_achievement_count)
        TextView achievementsCounttxt;

        public AchievementHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            achievementsCounttxt.setTypeface(font.EXOMEDIUM);
        }
    }

    class AchievementItemViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.list_item_achievement_circle_icon_imageview)
        ImageView iconImg;
        @InjectView(R.id.list_item_achievement_title_textview)
        TextView titleTxt;
        @InjectView(R.id.list_item_achievement_explanation_textview)
        TextView explanationTxt;

        public AchievementItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            titleTxt.setTypeface(font.EXOREGULAR);
            explanationTxt.setTypeface(font.EXOMEDIUM);
        }
    }

    class FirstAchievementViewHolder extends AchievementItemViewHolder {
        @InjectView(R.id.achievement_divider)
        View divider;

        public FirstAchievementViewHolder(View itemView) {
            super(itemView);
            // The FirstAchievementViewHolder injector reruns the inherited field lookups before it
            // binds divider.
            ButterKnife.inject(this, itemView);
        }
    }

}
