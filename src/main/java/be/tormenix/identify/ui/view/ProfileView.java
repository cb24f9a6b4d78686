/*
 * Shows four counts (upvoted, downvoted, skipped and reported) as text beside a ProfileCircle, and
 * animates them in when values arrive. initialize injects the font, inflates the layout, then
 * looks up and styles the children. setValues then fills the circle and text and starts the
 * animation. As a parallax-scroll listener it fades the four containers out over the first half of
 * the scroll.
 */
package be.tormenix.identify.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.ui.adapter.ProfileAdapter;
import be.tormenix.identify.ui.util.Font;

import com.idm.identify.R;

import javax.inject.Inject;

public class ProfileView extends RelativeLayout implements ProfileAdapter.OnParallaxScroll {

    @Inject
    Font font;

    private TextView mReportedValue;
    private TextView mSkippedValue;
    private TextView mUpvotedValue;
    private TextView mDownvotedValue;

    private TextView mReportedTitle;
    private TextView mDownVotedTitle;
    private TextView mSkippedTitle;
    private TextView mUpvotedTitle;

    private LinearLayout mUpvotedContainer;
    private LinearLayout mDownvotedContainer;
    private LinearLayout mSkippedContainer;
    private LinearLayout mReportedContainer;

    private ProfileCircle mCircle;

    private ImageView mProfileImageView;
    private ImageView mCountryImageView;

    public ProfileView(Context context) {
        super(context);
        initialize();
    }

    public ProfileView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initialize();
    }

    public ProfileView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        // Injection comes first because the typeface calls below read font.
        Injector.inject(this);
        // Inflating must come before findViewById, since every lookup below searches the inflated
        // children.
        inflate(getContext(), R.layout.view_profile_circle, this);
        mCircle = (ProfileCircle) findViewById(R.id.circle);

        mUpvotedValue = (TextView) findViewById(R.id.upvoted_value);
        mUpvotedValue.setTypeface(font.EXOEXTRALIGHT);

        mDownvotedValue = (TextView) findViewById(R.id.downvoted_value);
        mDownvotedValue.setTypeface(font.EXOEXTRALIGHT);

        mSkippedValue = (TextView) findViewById(R.id.skipped_value);
        mSkippedValue.setTypeface(font.EXOEXTRALIGHT);

        mReportedValue = (TextView) findViewById(R.id.reported_value);
        mReportedValue.setTypeface(font.EXOEXTRALIGHT);

        mUpvotedTitle = (TextView) findViewById(R.id.upvoted_title);
        mUpvotedTitle.setTypeface(font.EXOMEDIUM);

        mDownVotedTitle = (TextView) findViewById(R.id.downvoted_title);
        mDownVotedTitle.setTypeface(font.EXOMEDIUM);

        mSkippedTitle = (TextView) findViewById(R.id.skipped_title);
        mSkippedTitle.setTypeface(font.EXOMEDIUM);

        mReportedTitle = (TextView) findViewById(R.id.reported_title);
        mReportedTitle.setTypeface(font.EXOMEDIUM);

        mUpvotedContainer = (LinearLayout) findViewById(R.id.upvoted_container);
        mDownvotedContainer = (LinearLayout) findViewById(R.id.downvoted_container);
        mSkippedContainer = (LinearLayout) findViewById(R.id.skipped_container);
        mReportedContainer = (LinearLayout) findViewById(R.id.reported_container);

        mProfileImageView = (ImageView) findViewById(R.id.profile_image_view_for_profile_pic);
        mCountryImageView = (ImageView) findViewById(R.id.profile_country_image_view_for_flag);

    }

    private void startAnimation() {

        // With a single value, ObjectAnimator runs the circle's "progress" property from its
        // current value to 360 over one second, slowing toward the end.
        ObjectAnimator oa = ObjectAnimator.ofFloat(mCircle, "progress", 360f);
        oa.setDuration(1000);
        oa.setInterpolator(new DecelerateInterpolator());
        oa.start();
        // Containers pop in 250 ms apart in the order downvoted, upvoted, reported, skipped, so
        // the last one finishes 1100 ms after the call.
        popInView(mDownvotedContainer, 0);
        popInView(mUpvotedContainer, 250);
        popInView(mReportedContainer, 500);
        popInView(mSkippedContainer, 750);
    }

    /**
     * Scales both axes to 1 from their current scale over 350 ms after the delay;
     * OvershootInterpolator passes 1 briefly before settling.
     */
    private void popInView(View view, long delay) {
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(view, SCALE_X, 1f);
        scaleAnimationX.setDuration(350);
        scaleAnimationX.setStartDelay(delay);
        scaleAnimationX.setInterpolator(new OvershootInterpolator());
        scaleAnimationX.start();

        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(view, SCALE_Y, 1f);
        scaleAnimationY.setDuration(350);
        scaleAnimationY.setStartDelay(delay);
        scaleAnimationY.setInterpolator(new OvershootInterpolator());
        scaleAnimationY.start();
    }

    public void setValues(int upvotedValue, int downvotedValue, int skippedValue, int reportedValue) {
        // The circle receives the counts in the order downvoted, upvoted, reported, skipped, not
        // in this method's parameter order.
        mCircle.setValues(downvotedValue, upvotedValue, reportedValue, skippedValue);
        mUpvotedValue.setText(String.valueOf(upvotedValue));
        mDownvotedValue.setText(String.valueOf(downvotedValue));
        mSkippedValue.setText(String.valueOf(skippedValue));
        mReportedValue.setText(String.valueOf(reportedValue));
        // Each call restarts the animations from whatever scale and progress the views hold at
        // that moment.
        startAnimation();
    }

    public ImageView getProfileImageView() {
        return mProfileImageView;
    }

    public ImageView getCountryImageView() {
        return mCountryImageView;
    }

    @Override
    public void onParallaxScroll(float percentage, float offset) {
        // Alpha is 1 − 2 × percentage, floored at 0: percentage 0.25 gives 0.5, and 0.5 or more
        // hides the containers.
        float textChange = 2 * percentage;
        float value = 1.0f - textChange;
        if (value > 0.0f) {
            value = 1.0f - textChange;
        } else {
            value = 0.0f;
        }

        mDownvotedContainer.setAlpha(value);
        mUpvotedContainer.setAlpha(value);
        mReportedContainer.setAlpha(value);
        mSkippedContainer.setAlpha(value);
    }

}
