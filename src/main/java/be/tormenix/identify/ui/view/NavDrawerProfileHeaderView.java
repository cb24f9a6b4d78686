/*
 * Navigation drawer header that shows a profile's picture and home-country flag, both cropped to
 * circles through Picasso, plus the profile's full name. The constructor inflates the layout,
 * binds child views and injects the font, and only then runs setupViews. handleNewProfile swaps
 * the profile and runs setupViews again.
 */
package be.tormenix.identify.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.model.Profile;
import be.tormenix.identify.ui.util.CircleTransformation;
import be.tormenix.identify.ui.util.FlagUtil;
import be.tormenix.identify.ui.util.Font;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.idm.identify.R;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class NavDrawerProfileHeaderView extends RelativeLayout {

    @InjectView(R.id.img_navdrawer_profile)
    ImageView profilePicture;

    @InjectView(R.id.img_navdrawer_flag)
    ImageView flagPicture;

    @InjectView(R.id.txt_navdrawer_profile)
    TextView profileText;

    @InjectView(R.id.txt_navdrawer_view)
    TextView viewText;

    @Inject
    Font font;

    private Context context;

    private Profile profile;

    public NavDrawerProfileHeaderView(Context context, Profile profile) {
        super(context);

        this.context = context;

        // Inflating with this as root must come before ButterKnife.inject, which looks the bound
        // views up among the inflated children.
        inflate(context, R.layout.navdrawer_profile, this);

        ButterKnife.inject(this);
        // font must be injected before setupViews reads its typefaces.
        Injector.inject(this);

        this.profile = profile;

        setupViews();
    }

    private void setupViews() {

        // A null profile leaves every view as it was.
        if(profile != null) {
            Picasso.with(context)
                    .load(profile.getPicUrl())
                    .transform(new CircleTransformation())
                    .into(profilePicture);

            Picasso.with(context)
                    .load(FlagUtil.getFlagForString(context, profile.getHomeCountry()))
                    .transform(new CircleTransformation())
                    .into(flagPicture);

            String actualName = profile.getFullName();

            // Without a name, profileText keeps its previous text, and viewText is hidden but
            // still takes up its space.
            if(actualName != null) {
                profileText.setText(actualName);
                profileText.setTypeface(font.EXOSEMIBOLD);

                viewText.setVisibility(View.VISIBLE);
                viewText.setTypeface(font.EXOREGULAR);
            } else {
                viewText.setVisibility(View.INVISIBLE);
            }

        }
    }

    public void handleNewProfile(Profile profile) {
        this.profile = profile;
        setupViews();
    }
}
