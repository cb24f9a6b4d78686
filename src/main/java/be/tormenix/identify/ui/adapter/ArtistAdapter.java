/*
 * Shows artists in a `RecyclerView`, with a dark or light layout chosen once at construction. Each
 * row shows the name, a verified badge, follower count, follow button, country flag and a circular
 * avatar. Tapping the avatar or name opens the artist detail screen unless the artist is
 * anonymous. Tapping follow flips the follow flag locally, reports the new state to the callback,
 * adjusts the count and rebinds that row. The row views read the adapter's shared list, context
 * and injected font.
 */
package be.tormenix.identify.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.model.Artist;
import be.tormenix.identify.ui.activity.ArtistDetailActivity;
import be.tormenix.identify.ui.util.CircleTransformation;
import be.tormenix.identify.ui.util.FlagUtil;
import be.tormenix.identify.ui.util.Font;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.idm.identify.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("deprecation")
public class ArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Inject
    Font font;
    /**
     * The first constructor stores the caller's list reference, so `addArtists` and follow toggles
     * also change that caller's list.
     */
    private List<Artist> artists;

    private Context context;
    private final boolean isDark;

    public void addArtists(List<Artist> artists) {
        // Appends to the existing list and then rebinds every row.
        this.artists.addAll(artists);
        notifyDataSetChanged();
    }

    public interface ArtistAdapterCallback {
        void followArtist(final String artistId, final String source, final boolean followingArtist);
    }

    private ArtistAdapterCallback mCallback;

    public ArtistAdapter(final ArtistAdapterCallback callback, final List<Artist> artists, final boolean isDark, final Context context) {
        // Must run before any view holder is created, because the holder's constructor reads
        // `font`.
        Injector.inject(this);
        this.mCallback = callback;
        this.artists = artists;
        this.isDark = isDark;
        this.context = context;
        notifyDataSetChanged();
    }

    public ArtistAdapter(final ArtistAdapterCallback callback, final boolean isDark, final Context context) {
        Injector.inject(this);
        this.mCallback = callback;
        // The second constructor starts from an empty list, filled later through `addArtists`.
        this.artists = new ArrayList<>();
        this.isDark = isDark;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate((isDark ? R.layout.list_item_artist_with_flag_dark : R.layout.list_item_artist_with_flag), parent, false);
        return new ArtistViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Artist artist = artists.get(position);
        ArtistViewHolder viewHolder = (ArtistViewHolder) holder;
        viewHolder.nameTxt.setText(artist.getDisplayName());
        // Nested choice: a verified artist on a dark theme gets the white badge, a verified artist
        // on a light theme gets the dark badge, and an unverified one gets 0, meaning no drawable.
        viewHolder.nameTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, artist.isVerified() ? isDark ? R.drawable.ic_verified_white : R.drawable.ic_verified_dark : 0, 0);
        // A missing count hides the follower text but keeps its space, and removes the follow
        // button entirely.
        if(artist.getNumberOfFollowers() != null){
            viewHolder.followersTxt.setVisibility(View.VISIBLE);
            viewHolder.followingImg.setVisibility(View.VISIBLE);
            // Below 1000 the plural resource picks the form from the count, for example 1 and 999
            // take different forms; from 1000 on, the artist's formatted number is joined to the
            // fixed followers text.
            if (artist.getNumberOfFollowers() < 1000) {
                viewHolder.followersTxt.setText(context.getResources().getQuantityString(R.plurals.followers, artist.getNumberOfFollowers(), artist.getNumberOfFollowers()));
            } else {
                viewHolder.followersTxt.setText(artist.getNumberOfFollowersFormatted() + " " + context.getResources().getString(R.string.followers));
            }
            if(!artist.isAnonymous()){
                viewHolder.followingImg.setImageResource(artist.isAlreadyFollowed() ? R.drawable.btn_follow : R.drawable.btn_add);
            }else{
                // An anonymous artist keeps the button's space, but nothing can be followed.
                viewHolder.followingImg.setVisibility(View.INVISIBLE);
            }

        }else{
            viewHolder.followersTxt.setVisibility(View.INVISIBLE);
            viewHolder.followingImg.setVisibility(View.GONE);
        }

        // Shows a placeholder while loading, crops the picture into a circle, and sizes it to the
        // view.
        Picasso.with(holder.itemView.getContext())
                .load(artist.getLargePicture())
                .placeholder(R.drawable.avatar_default_small)
                .transform(new CircleTransformation())
                .fit()
                .centerCrop()
                .into(viewHolder.artistImg);

        final int flagDrawable = FlagUtil.getFlagForString(context, artist.getHomeCountryIso());

        // `getFlagForString` returns 0 when it finds no flag drawable, so the view is removed
        // instead of showing an empty image.
        if (flagDrawable == 0) {
            viewHolder.flagImg.setVisibility(View.GONE);
        } else {
            viewHolder.flagImg.setVisibility(View.VISIBLE);
            Picasso.with(holder.itemView.getContext()).load(flagDrawable).into(viewHolder.flagImg);
        }
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    /**
     * Inner class, so it reads the adapter's list, context, callback and font directly.
     */
    class ArtistViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.list_item_artist_circle_profile_imageview) ImageView artistImg;
        @InjectView(R.id.txt_artist_name) TextView nameTxt;
        @InjectView(R.id.txt_artist_followers) TextView followersTxt;
        @InjectView(R.id.img_artist_following) ImageView followingImg;
        @InjectView(R.id.img_artist_flag) ImageView flagImg;

        public ArtistViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // Typefaces are set once per holder, not on every bind, because recycled views keep
            // them.
            nameTxt.setTypeface(font.EXOREGULAR);
            followersTxt.setTypeface(font.EXOREGULAR);
        }

        /**
         * Bound to both the avatar and the name by the view injector.
         */
        @SuppressWarnings("unused")
        @OnClick({R.id.list_item_artist_circle_profile_imageview, R.id.txt_artist_name})
        public void artistClicked() {
            // getAdapterPosition is NO_POSITION (-1) while the layout is pending; such a tap is
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Artist artist = artists.get(getAdapterPosition());
            if(!artist.isAnonymous()){
                // Only opens the detail screen for non-anonymous artists.
                ArtistDetailActivity.start(context, artist.getUuid());
            }
        }

        @SuppressWarnings("unused")
        @OnClick(R.id.img_artist_following)
        public void followClicked(){
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Artist artist = artists.get(getAdapterPosition());
            // The flag is flipped before the callback, so `followArtist` receives the new state,
            // true meaning the artist is now followed.
            artist.setAlreadyFollowed(!artist.isAlreadyFollowed());
            mCallback.followArtist(artist.getUuid(),artist.getFollowSource(), artist.isAlreadyFollowed());

            // Example: with 10 followers, following gives 11, and unfollowing afterwards returns
            // to 10.
            artist.setNumberOfFollowers(artist.isAlreadyFollowed() ? artist.getNumberOfFollowers() + 1 : artist.getNumberOfFollowers() - 1);

            // Rebinds only this row, refreshing the button icon and the count text.
            notifyItemChanged(getAdapterPosition());
        }
    }
}
