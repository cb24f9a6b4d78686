/*
 * Shows a ranked song list in a RecyclerView, optionally followed by one blank row under a player,
 * and tracks which song is playing. The constructor keeps the list and callback and has the
 * injector fill in the Font. onCreateViewHolder builds a song row or the blank row from the view
 * type, and onBindViewHolder fills a song row from the SongInfo at the same index. A tap calls
 * setNowPlayingTrack, which unmarks the previous song and marks the tapped one, then hands it to
 * the callback.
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
import be.tormenix.identify.model.SongInfo;
import be.tormenix.identify.ui.util.CircleTransformation;
import be.tormenix.identify.ui.util.FlagUtil;
import be.tormenix.identify.ui.util.Font;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.idm.identify.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

/**
 * Adapter class for handling our recyclerview for the song list.
 */
public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Inject
    Font font;

    /**
     * Positions 0 to size-1 map to this list in order; the displayed rank is index + 1.
     */
    private List<SongInfo> songItemList;
    /**
     * When true, getItemCount adds one position after the last song, which getItemViewType reports
     * as type 1.
     */
    private boolean hasExtraEndCell;
    private Context context;
    private SongInfo playingSong;
    /**
     * -1 means no song is selected; setNowPlayingTrack sets it and invalidateTrack resets it.
     */
    private int playingSongPosition = -1;
    private SongAdapterCallback mCallback;

    public SongAdapter(List<SongInfo> songItemList, Context context, SongAdapterCallback pSongAdapterCallback) {
        this.songItemList = songItemList;
        this.context = context;
        mCallback = pSongAdapterCallback;
        // Injection runs last in the constructor, so font is only set after it; onCreateViewHolder
        // reads it for every song row.
        Injector.inject(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType only yields 0 for a song row or 1 for the blank end row.
        switch (viewType) {
            case 0:
                View viewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_top100_song, viewGroup, false);
                SongViewHolder songViewHolder = new SongViewHolder(viewItem);
                songViewHolder.numberTxt.setTypeface(font.EXOTHIN);
                songViewHolder.titleTxt.setTypeface(font.EXOREGULAR);
                songViewHolder.artistTxt.setTypeface(font.EXOREGULAR);
                songViewHolder.genreTxt.setTypeface(font.EXOMEDIUM);
                return songViewHolder;
            case 1:
                View viewEmpty = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_empty_cell_under_player, viewGroup, false);
                return new EmptyViewHolder(viewEmpty);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pPosition) {
        // The type is recomputed from the position, so a song index is only read for positions
        // that map into songItemList.
        int pType = getItemViewType(pPosition);

        switch (pType) {
            case 0:
                SongViewHolder songViewHolder = (SongViewHolder) viewHolder;
                SongInfo songItem = songItemList.get(pPosition);

                // Two-digit zero-padded rank: position 0 shows "01", position 9 shows "10",
                // position 99 shows "100".
                songViewHolder.numberTxt.setText(String.format("%02d", (pPosition + 1)));
                songViewHolder.titleTxt.setText(songItem.getTitle());
                songViewHolder.artistTxt.setText(songItem.getMainPublisherDisplayName());
                // The verified drawable sits on the right only for verified publishers; passing 0
                // clears it, because a recycled holder may still carry it from an earlier song.
                songViewHolder.artistTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, songItem.isVerified() ? R.drawable.ic_verified : 0, 0);
                songViewHolder.genreTxt.setText(songItem.getGenre());

                // A zero change hides the arrow with INVISIBLE, which keeps its space so the row
                // layout does not shift; a change of -3 shows ic_down, 2 shows ic_up.
                if (songItem.getChartPositionChangeInt() != 0) {
                    songViewHolder.changeIndicatorImage.setVisibility(View.VISIBLE);
                    songViewHolder.changeIndicatorImage.setImageResource(isNegativeValue(songItem.getChartPositionChangeInt()) ? R.drawable.ic_down : R.drawable.ic_up);
                } else {
                    songViewHolder.changeIndicatorImage.setVisibility(View.INVISIBLE);
                }

                // Votes follow the same rule: negative and positive get different icons, zero
                // hides the indicator.
                if (songItem.getVoteInt() != 0) {
                    songViewHolder.voteIndicatorImage.setVisibility(View.VISIBLE);
                    songViewHolder.voteIndicatorImage.setImageResource(isNegativeValue(songItem.getVoteInt()) ? R.drawable.ic_shit : R.drawable.ic_hit);
                } else {
                    songViewHolder.voteIndicatorImage.setVisibility(View.INVISIBLE);
                }

                // The genre and the playing label share one slot, and exactly one of them is shown
                // depending on isPlaying.
                songViewHolder.genreTxt.setVisibility(songItem.isPlaying() ? View.GONE : View.VISIBLE);
                songViewHolder.playingTxt.setVisibility(songItem.isPlaying() ? View.VISIBLE : View.GONE);

                // Picasso shows the placeholder until the picture loads, then fits and
                // center-crops it to the view and applies CircleTransformation.
                Picasso.with(context).
                        load(songItem.getMainPublisherPicture()).
                        placeholder(R.drawable.avatar_default).
                        transform(new CircleTransformation()).
                        fit().
                        centerCrop().
                        into(songViewHolder.artistImage);

                // A result of 0 means FlagUtil has no flag for this country code, so the flag view
                // is removed from layout instead of showing a recycled row's old image.
                int imageResID = FlagUtil.getFlagForString(context, songItem.getMainPublisherCountryIso());
                if (imageResID == 0) {
                    songViewHolder.flagImage.setVisibility(View.GONE);
                } else {
                    songViewHolder.flagImage.setVisibility(View.VISIBLE);
                    Picasso.with(viewHolder.itemView.getContext()).
                            load(imageResID).
                            into(songViewHolder.flagImage);
                }
                break;
            case 1:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index one past the last song yields type 1, and that index exists only when
        // hasExtraEndCell adds it in getItemCount.
        return position == songItemList.size() ? 1 : 0;
    }

    private boolean isNegativeValue(int chartPositionChangeInt) {
        return chartPositionChangeInt < 0;
    }

    @Override
    public int getItemCount() {
        return songItemList.size() + (hasExtraEndCell ? 1 : 0);
    }

    public void handleNewList(List<SongInfo> top100temp) {
        // The given list replaces the old one and every row is rebound; playingSong and
        // playingSongPosition stay as they were.
        songItemList = top100temp;
        notifyDataSetChanged();
    }

    public void setNowPlayingTrack(int pPosition, boolean pNotify) {
        // The previously marked song loses its playing flag before the new one gets it.
        invalidateTrack();
        playingSongPosition = pPosition;
        // pPosition must index songItemList; get throws IndexOutOfBoundsException otherwise, for
        // example at the blank end row's position.
        SongInfo track = songItemList.get(pPosition);
        track.setPlaying(true);
        // The click path passes false, so the tapped row is not rebound from here.
        if (pNotify) {
            notifyItemChanged(pPosition);
        }

        playingSong = track;
    }

    public void invalidateTrack() {
        playingSongPosition = -1;
        if (playingSong != null) {
            playingSong.setPlaying(false);
            // The row is found from the song's getPosition() minus one, because
            // playingSongPosition was already reset above.
            notifyItemChanged(playingSong.getPosition() - 1);
        }
    }

    public void needsExtraCellForPlayer(boolean pNeedsAdditionalCell) {
        // Toggling the extra cell changes the item count, so the whole list is rebound.
        hasExtraEndCell = pNeedsAdditionalCell;
        notifyDataSetChanged();
    }

    public SongInfo getPlayingSong() {
        return playingSong;
    }

    public int getPlayingSongPosition() {
        return playingSongPosition;
    }

    /**
     * Receives the tapped song after it has been marked as playing.
     */
    public interface SongAdapterCallback {
        void selectedSong(SongInfo top100Item);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.chart_position_change_indicator)
        ImageView changeIndicatorImage;
        @InjectView(R.id.chart_vote_indicator)
        ImageView voteIndicatorImage;
        @InjectView(R.id.txt_song_number)
        TextView numberTxt;
        @InjectView(R.id.txt_song_title)
        TextView titleTxt;
        @InjectView(R.id.txt_song_artist)
        TextView artistTxt;
        @InjectView(R.id.txt_song_genre)
        TextView genreTxt;
        @InjectView(R.id.txt_song_playing)
        TextView playingTxt;
        @InjectView(R.id.img_song_artist)
        ImageView artistImage;
        @InjectView(R.id.img_song_flag)
        ImageView flagImage;

        public SongViewHolder(View itemView) {
            super(itemView);
            // Fields are filled before the click listener is set, and onCreateViewHolder sets
            // their typefaces right after this constructor returns.
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap while the list changes, before its layout, has no row yet.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Passing false skips notifyItemChanged for this row; playingSong is then the song
            // just marked, which the callback receives.
            setNowPlayingTrack(getAdapterPosition(), false);
            mCallback.selectedSong(playingSong);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
