/*
 * Backs a RecyclerView of SongInfo rows and can add one blank cell after the last song while
 * hasExtraEndCell is set. When the adapter is attached as an item touch listener,
 * onInterceptTouchEvent uses a GestureDetector to spot single taps and forwards them to the
 * ClickableViewHolder under the finger. A tap on a song marks it as playing through
 * setNowPlayingTrack and reports it to SongAdapterCallback. Swipe-to-dismiss runs through
 * SwipeDismissUndoRecyclerViewTouchListener: canDismiss protects the blank cell, SongViewHolder
 * shows the removed/undo state, and onDismiss deletes the song on the backend and from the list.
 * playingSong and playingSongPosition are shared by selection, invalidation and the row bindings.
 */
package be.tormenix.identify.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.model.SongInfo;
import be.tormenix.identify.response.GeneralResponse;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.util.CircleTransformation;
import be.tormenix.identify.ui.util.FlagUtil;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.ui.util.SwipeDismissUndoRecyclerViewTouchListener;
import be.tormenix.identify.util.PrefsUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.idm.identify.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class PlaylistSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecyclerView.OnItemTouchListener, SwipeDismissUndoRecyclerViewTouchListener.DismissCallbacks {

    private Context context;
    private List<SongInfo> songs;
    /**
     * The SongInfo whose playing flag was last set. invalidateTrack finds its current row with
     * indexOf, not a stored position.
     */
    private SongInfo playingSong;
    /**
     * -1 means no song is marked as playing. setNowPlayingTrack sets it and invalidateTrack puts
     * it back to -1.
     */
    private int playingSongPosition = -1;
    private SongAdapterCallback mCallback;
    private GestureDetector gestureDetector;
    /**
     * While true, getItemCount adds one row of view type 1 after the songs.
     */
    private boolean hasExtraEndCell;
    @Inject
    Font font;
    @Inject
    @Named("backendService")
    IdentifyWebService mWebservice;
    @Inject
    PrefsUtil prefsUtil;

    public PlaylistSongAdapter(List<SongInfo> songs, Context context, SongAdapterCallback callback) {
        super();
        this.songs = songs;
        this.context = context;
        mCallback = callback;
        // The listener returns true only from onSingleTapUp, so gestureDetector.onTouchEvent
        // reports true for the lift that ends a tap and not for scrolls or flings.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        // Fills font, mWebservice and prefsUtil. It must run before any holder is created or
        // bound, because both steps read font.
        Injector.inject(this);
    }

    public PlaylistSongAdapter(Context context, SongAdapterCallback callback) {
        // Starts with an empty ArrayList so addMoreSongs has a list it can grow.
        this(new ArrayList<SongInfo>(0), context, callback);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;
        switch (type) {
            case 0:
                final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_dissmissable_song, viewGroup, false);
                final SongViewHolder holderSong = new SongViewHolder(view);
                holder = holderSong;
                holderSong.titleTxt.setTypeface(font.EXOREGULAR);
                holderSong.artistTxt.setTypeface(font.EXOREGULAR);
                holderSong.genreTxt.setTypeface(font.EXOMEDIUM);
                break;

            case 1:
                final View emptyView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_empty_cell_under_player, viewGroup, false);
                holder = new EmptyViewHolder(emptyView);

                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        viewHolder.itemView.setVisibility(View.VISIBLE); // revert from a possible 'dismissed' state

        switch (getItemViewType(position)) {

            case 0:
                final SongViewHolder holder = (SongViewHolder) viewHolder;

                // Holders are reused, so the dismiss flag and undo callback are reset. A reused
                // row then starts outside dismiss mode and its taps select the song again.
                holder.inDismiss = false;
                holder.undo = null;

                holder.undoTxt.setTypeface(font.EXOREGULAR);
                holder.removedTxt.setTypeface(font.EXOREGULAR);
                final SongInfo songItem = songs.get(position);
                holder.titleTxt.setText(songItem.getTitle());
                holder.artistTxt.setText(songItem.getMainPublisherDisplayName());
                // 0 removes any badge left over from the row's earlier song. Verified songs get
                // ic_verified at the end of the artist text.
                holder.artistTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, songItem.isVerified() ? R.drawable.ic_verified : 0, 0);
                holder.genreTxt.setText(songItem.getGenre());
                // The genre and the playing label use the same space, and isPlaying decides which
                // one is visible.
                holder.genreTxt.setVisibility(songItem.isPlaying() ? View.GONE : View.VISIBLE);
                holder.playingTxt.setVisibility(songItem.isPlaying() ? View.VISIBLE : View.GONE);
                Picasso.with(context).load(songItem.getMainPublisherPicture()).placeholder(R.drawable.avatar_default).transform(new CircleTransformation()).fit().centerCrop().into(holder.artistImage);
                int flag = FlagUtil.getFlagForString(context, songItem.getMainPublisherCountryIso());
                // FlagUtil returns 0 when the country code has no flag, and the flag view is then
                // hidden.
                if (flag == 0) {
                    holder.flagImage.setVisibility(View.GONE);
                } else {
                    holder.flagImage.setVisibility(View.VISIBLE);
                    Picasso.with(viewHolder.itemView.getContext()).load(flag).into(holder.flagImage);
                }
                // Unavailable songs are dimmed to 0.26 opacity, and setNowPlayingTrack ignores
                // them.
                holder.picLyt.setAlpha(songItem.isAvailable() ? 1 : 0.26f);
                holder.infoLyt.setAlpha(songItem.isAvailable() ? 1 : 0.26f);
                break;

            case 1:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 songs plus the end cell gives 6 rows, and row 5 is the blank cell.
        return songs.size() + (hasExtraEndCell ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position songs.size() is type 1, and that row exists only while hasExtraEndCell is
        // set.
        return position == songs.size() ? 1 : 0;
    }


    public void addMoreSongs(List<SongInfo> newSongs) {
        // Appends to the list the adapter holds, so that list must accept additions.
        songs.addAll(newSongs);
        this.notifyDataSetChanged();
    }

    /**
     * A position past the songs, such as the blank cell, or an unavailable song is ignored, and
     * the previous song stays marked. Otherwise invalidateTrack first clears and refreshes the old
     * row, then the new song is flagged. The new row is refreshed only when withAnimation is true.
     */
    public void setNowPlayingTrack(int position, boolean withAnimation) {
        if (position < songs.size()) {
            if (songs.get(position).isAvailable()) {
                invalidateTrack();
                playingSongPosition = position;
                SongInfo songInfo = songs.get(position);
                songInfo.setPlaying(true);
                if (withAnimation) {
                    notifyItemChanged(position);
                }
                playingSong = songInfo;
            }
        }
    }

    public void invalidateTrack() {
        playingSongPosition = -1;
        if (playingSong != null) {
            playingSong.setPlaying(false);
            // The row that holds the song now, which a removal above it may have moved.
            notifyItemChanged(songs.indexOf(playingSong));
        }
    }

    public void needsExtraCellForPlayer(boolean needsAdditionalCell) {
        // Adding or removing the end cell changes the row count, so the whole list is refreshed.
        hasExtraEndCell = needsAdditionalCell;
        this.notifyDataSetChanged();
    }

    public SongInfo getPlayingSong() {
        return playingSong;
    }

    public int getPlayingSongPosition() {
        return playingSongPosition;
    }

    /**
     * Returns the adapter's own list, so changes made through it do not notify the RecyclerView.
     */
    public List<SongInfo> getAllSongs() {
        return songs;
    }


    public void setNewDataList(List<SongInfo> playlist) {
        // addMoreSongs and onDismiss change the passed list in place from now on.
        this.songs = playlist;
        this.notifyDataSetChanged();
    }

    @Override
    public boolean canDismiss(int position) {
        // With the end cell and 4 songs, getItemCount is 5, so position 4 cannot be dismissed.
        // Without the end cell, every row can be dismissed.
        return (!hasExtraEndCell) || (position != getItemCount() - 1);
    }

    @Override
    public void onDismiss(int position) {
        // The backend removal is started by the song's uuid and is not waited for. The row is
        // removed from the list and animated out at once, and the request's result is left to
        // IdentifyCallback.
        if (position < songs.size()) {
            mWebservice.removeSongFromPlaylist(songs.get(position).getUuid(), prefsUtil.getUserToken(), new IdentifyCallback<GeneralResponse>(context) {
            });
            songs.remove(position);
            this.notifyItemRemoved(position);
        }
        // This check runs even when nothing was removed, so an empty list always reaches the
        // callback.
        if (songs.size() == 0) {
            mCallback.noMoreSongsInAdapter();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Because of the null check, the detector only receives events that land on a row. True is
        // returned only for a completed tap. The cast relies on both holder types implementing
        // ClickableViewHolder.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
            ((ClickableViewHolder) holder).onClick(child, e);
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Lets onInterceptTouchEvent pass taps to either holder type without knowing which one it has.
     */
    private interface ClickableViewHolder {
        void onClick(View view, MotionEvent e);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder implements ClickableViewHolder, SwipeDismissUndoRecyclerViewTouchListener.DismissableViewholder {

        @InjectView(R.id.list_item_song_content_layout_info)
        LinearLayout infoLyt;
        @InjectView(R.id.list_item_song_content_layout_picture)
        RelativeLayout picLyt;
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

        @InjectView(R.id.list_item_dismissed_img_left)
        ImageView leftDismissedImg;
        @InjectView(R.id.list_item_dismissed_img_right)
        ImageView rightDismissedImg;
        @InjectView(R.id.list_item_dismissed_txt_removed)
        TextView removedTxt;
        @InjectView(R.id.list_item_dismissed_txt_undo)
        TextView undoTxt;

        /**
         * True from swipingComplete until an undo tap or actionForDeleteComplete. While it is set,
         * taps only test the undo text and swipe indicators are left unchanged.
         */
        private boolean inDismiss = false;
        /**
         * Supplied by swipingComplete. An undo tap calls makeUndone on it, and
         * actionForDeleteComplete calls done on it.
         */
        private SwipeDismissUndoRecyclerViewTouchListener.UndoDismissCallback undo;

        public SongViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void onClick(View view, MotionEvent e) {
            if (!inDismiss) {
                // The position is read at tap time because earlier removals move rows.
                int position = getAdapterPosition();
                // A tap before the layout that follows a data change has no row yet.
                if (position == RecyclerView.NO_POSITION) return;
                setNowPlayingTrack(position, false);
                mCallback.selectedSong(songs.get(position), position);
            } else {
                if ((undo != null)) {
                    // undo button tap: check the touch point against the undo text's hit rect
                    Rect rect = new Rect();
                    undoTxt.getHitRect(rect);
                    // Converts the raw screen touch into coordinates relative to the row. For
                    // example, a row at screen y 400 and a touch at rawY 430 gives touchY 30. This
                    // is compared with undoTxt's hit rect, which is measured in its parent's
                    // coordinates.
                    int[] viewCoords = new int[2];
                    view.getLocationOnScreen(viewCoords);
                    int touchX = (int) e.getRawX() - viewCoords[0];
                    int touchY = (int) e.getRawY() - viewCoords[1];
                    if (rect.contains(touchX, touchY)) {
                        undo.makeUndone();
                        removedTxt.setVisibility(View.GONE);
                        undoTxt.setVisibility(View.GONE);
                        // inDismiss must be cleared before swipingCancelled, because that method
                        // only hides views and drops undo when not in dismiss mode.
                        inDismiss = false;
                        swipingCancelled();
                    }
                }
            }
        }

        @Override
        public void swipingLeft() {
            if (!inDismiss) {
                rightDismissedImg.setVisibility(View.VISIBLE);
                leftDismissedImg.setVisibility(View.GONE);
            }
        }

        @Override
        public void swipingRight() {
            if (!inDismiss) {
                leftDismissedImg.setVisibility(View.VISIBLE);
                rightDismissedImg.setVisibility(View.GONE);
            }
        }

        @Override
        public void swipingComplete(SwipeDismissUndoRecyclerViewTouchListener.UndoDismissCallback undo) {
            // Keeps the callback so a later undo tap or the delete completion can reach the
            // listener.
            this.undo = undo;
            inDismiss = true;
            leftDismissedImg.setVisibility(View.GONE);
            rightDismissedImg.setVisibility(View.GONE);
            removedTxt.setVisibility(View.VISIBLE);
            undoTxt.setVisibility(View.VISIBLE);
        }

        @Override
        public void swipingCancelled() {
            if (!inDismiss) {
                leftDismissedImg.setVisibility(View.GONE);
                rightDismissedImg.setVisibility(View.GONE);
                removedTxt.setVisibility(View.GONE);
                undoTxt.setVisibility(View.GONE);
                undo = null;
            }
        }

        @Override
        public void actionForDeleteComplete() {
            removedTxt.setVisibility(View.GONE);
            undoTxt.setVisibility(View.GONE);
            inDismiss = false;
            undo.done();
            undo = null;
        }

        @Override
        public boolean isInDismiss() {
            return inDismiss;
        }
    }


    /**
     * The blank cell ignores taps but implements ClickableViewHolder so the cast in
     * onInterceptTouchEvent still works.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder implements ClickableViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View view, MotionEvent e) {

        }
    }

    /**
     * selectedSong is called after a tap has marked a song as playing. noMoreSongsInAdapter is
     * called when a dismissal leaves no songs.
     */
    public interface SongAdapterCallback {
        void selectedSong(SongInfo songInfo, int position);

        void noMoreSongsInAdapter();
    }

}
