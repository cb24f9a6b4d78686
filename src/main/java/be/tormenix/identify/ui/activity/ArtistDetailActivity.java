/*
 * Shows one artist, fetched from the backend by the uuid that start puts in the intent, and lets
 * the user follow or unfollow them. onCreate sets up the toolbar, keeps the follow button disabled
 * and requests the artist detail; showArtist fills the views and enables the button once the
 * answer arrives. toggleFollow disables the button during each follow or unfollow call and, on
 * success only, flips the following flag and adjusts the count before showFollowState redraws
 * both. The button is enabled again after both success and failure, so one tap leads to one
 * request at a time.
 */
package be.tormenix.identify.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import be.tormenix.identify.response.ArtistDetailResponse;
import be.tormenix.identify.response.GeneralResponse;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.base.BaseActivity;
import be.tormenix.identify.ui.util.CircleTransformation;
import be.tormenix.identify.ui.util.FlagUtil;
import be.tormenix.identify.util.PrefsUtil;

import com.idm.identify.R;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.client.Response;

/**
 * An artist's profile: name, picture, country, followers, bio and links, with a button to follow
 * or unfollow the artist.
 */
public class ArtistDetailActivity extends BaseActivity {

    /**
     * Intent extra key written by start and read back in onCreate.
     */
    private static final String EXTRA_ARTIST_UUID = "artist_uuid";

    @Inject @Named("backendService") IdentifyWebService mWebservice;
    @Inject PrefsUtil prefsUtil;

    private String artistUuid;
    /**
     * The server's follow state as last loaded, changed only after a successful follow or unfollow
     * call.
     */
    private boolean following;
    private int followers;
    private Button followButton;
    private TextView followersText;

    public static void start(Context context, String artistUuid) {
        Intent intent = new Intent(context, ArtistDetailActivity.class);
        intent.putExtra(EXTRA_ARTIST_UUID, artistUuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_artist_detail));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title stays empty and unverified until the artist detail arrives.
        restoreActionBarForArtist("", false);

        artistUuid = getIntent().getStringExtra(EXTRA_ARTIST_UUID);
        followersText = (TextView) findViewById(R.id.txt_artist_detail_followers);
        followButton = (Button) findViewById(R.id.btn_artist_detail_follow);
        // Stays disabled until showArtist has loaded the follow state, so a tap cannot toggle a
        // state that is not yet known.
        followButton.setEnabled(false);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow();
            }
        });

        // Only success is overridden; on failure IdentifyCallback's own handling runs and the
        // follow button stays disabled.
        mWebservice.getArtistDetail(artistUuid, prefsUtil.getUserToken(), new IdentifyCallback<ArtistDetailResponse>(this) {
            @Override
            public void success(ArtistDetailResponse artist, Response response) {
                super.success(artist, response);
                showArtist(artist);
            }
        });
    }

    private void showArtist(ArtistDetailResponse artist) {
        restoreActionBarForArtist(artist.getDisplayName(), artist.getVerified());
        Picasso.with(this).load(artist.getPictureUrl())
                .placeholder(R.drawable.avatar_default)
                .transform(new CircleTransformation())
                .into((ImageView) findViewById(R.id.img_artist_detail_picture));
        // Zero is not a valid resource id, so in that case the flag view is left as the layout set
        // it.
        int flag = FlagUtil.getFlagForString(this, artist.getCountryIso());
        if (flag != 0) {
            ((ImageView) findViewById(R.id.img_artist_detail_flag)).setImageResource(flag);
        }
        ((TextView) findViewById(R.id.txt_artist_detail_bio)).setText(artist.getBio());

        // Joins the non-empty links one per line; with only the Facebook and Spotify links set
        // this builds "fb\nsp\n", and trim drops the last newline.
        StringBuilder links = new StringBuilder();
        for (String link : new String[]{artist.getFacebookLink(), artist.getTwitterLink(), artist.getSpotifyLink(),
                artist.getSoundcloudLink(), artist.getBeatportLink()}) {
            if (link != null && !link.isEmpty()) {
                links.append(link).append('\n');
            }
        }
        ((TextView) findViewById(R.id.txt_artist_detail_links)).setText(links.toString().trim());

        following = artist.getFollowing();
        followers = artist.getFollowers();
        showFollowState();
        followButton.setEnabled(true);
    }

    private void showFollowState() {
        // The count both picks the plural form and fills its placeholder, e.g. 1 gives the
        // singular string and 5 the plural.
        followersText.setText(getResources().getQuantityString(R.plurals.followers, followers, followers));
        followButton.setText(following ? R.string.unfollow : R.string.follow);
    }

    private void toggleFollow() {
        followButton.setEnabled(false);
        // The target state is kept in a final local so the anonymous callback can apply it once
        // the server has answered.
        final boolean follow = !following;
        IdentifyCallback<GeneralResponse> callback = new IdentifyCallback<GeneralResponse>(this) {
            @Override
            public void success(GeneralResponse generalResponse, Response response) {
                super.success(generalResponse, response);
                following = follow;
                // E.g. following at 10 followers gives 11, and unfollowing at 10 gives 9.
                followers += follow ? 1 : -1;
                showFollowState();
                followButton.setEnabled(true);
            }

            @Override
            public void failure(retrofit.RetrofitError error) {
                super.failure(error);
                followButton.setEnabled(true);
            }
        };
        if (follow) {
            // Follow also sends this screen's name as the source; unfollow takes none.
            mWebservice.follow(artistUuid, "artist-detail", prefsUtil.getUserToken(), callback);
        } else {
            mWebservice.unfollow(artistUuid, prefsUtil.getUserToken(), callback);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
