/*
 * Drives a navigation drawer list whose first row is a profile header and whose other rows are
 * icon-and-title items, with one of them highlighted. Position 0 gets the header view type. The
 * adapter keeps the header view it builds so that handleNewProfile can push a new profile into it.
 * Tapping a row reports its adapter position to the callbacks and then moves the highlight with
 * selectPosition, which rebinds the old and the new row.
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
import be.tormenix.identify.model.NavDrawerItem;
import be.tormenix.identify.model.Profile;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.ui.view.NavDrawerProfileHeaderView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.idm.identify.R;

import java.util.List;

import javax.inject.Inject;

public class NavDrawerAdapter extends RecyclerView.Adapter<NavDrawerAdapter.NavDrawerViewHolder> {
    /**
     * The holder stores one of these codes in holderId, so binding can tell header rows from item
     * rows.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    @Inject Font font;

    private List<NavDrawerItem> navDrawerItems;
    /**
     * Starts at 0, the header position, so no item row is highlighted until selectPosition is
     * called.
     */
    private int selectedPosition;
    private Context context;
    private Profile profile;
    private NavDrawerProfileHeaderView navDrawerProfileHeaderView;
    private NavDrawerAdapterCallbacks callbacks;

    /**
     * Stores the profile for headers built later and updates the current header view at once if
     * one exists.
     */
    public void handleNewProfile(Profile profile) {
        this.profile = profile;
        if (navDrawerProfileHeaderView != null) {
            navDrawerProfileHeaderView.handleNewProfile(profile);
        }
    }

    public NavDrawerAdapter(List<NavDrawerItem> navDrawerItems, Context context, Profile profile, NavDrawerAdapterCallbacks callbacks) {
        this.navDrawerItems = navDrawerItems;
        this.context = context;
        this.profile = profile;
        this.callbacks = callbacks;

        Injector.inject(this);
    }

    @Override public NavDrawerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        if (viewType == TYPE_HEADER) {
            // Each new header replaces the kept reference, so handleNewProfile reaches only the
            // most recently created header view.
            navDrawerProfileHeaderView = new NavDrawerProfileHeaderView(context, profile);
            view = navDrawerProfileHeaderView;
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.navdrawer_item, viewGroup, false);
        }
        return new NavDrawerViewHolder(view, viewType);
    }

    /**
     * Notifying both rows makes the old one lose its activated state and the new one gain it. For
     * example, moving from 2 to 4 rebinds rows 2 and 4.
     */
    public void selectPosition(int position) {
        int lastPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(lastPosition);
        notifyItemChanged(position);
    }

    @Override public void onBindViewHolder(NavDrawerViewHolder viewHolder, int position) {
        // Header rows are skipped here, because the header gets its content from its constructor
        // and from handleNewProfile.
        if (viewHolder.holderId == TYPE_ITEM) {
            // The list is indexed by adapter position, so its element 0 stands for the header row
            // and is never shown as an item.
            NavDrawerItem navDrawerItem = navDrawerItems.get(position);
            viewHolder.iconImg.setImageResource(navDrawerItem.imageId);
            viewHolder.titleTxt.setTypeface(font.EXOMEDIUM);
            viewHolder.titleTxt.setText(navDrawerItem.title);
            // The state is set in both directions because a recycled holder may still carry the
            // flag from another row.
            if (selectedPosition == position) {
                viewHolder.itemView.setActivated(true);
            } else {
                viewHolder.itemView.setActivated(false);
            }
        }
    }

    @Override public int getItemCount() {
        return navDrawerItems.size();
    }

    @Override public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public class NavDrawerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.img_navdrawer_icon) ImageView iconImg;
        @InjectView(R.id.txt_navdrawer_title) TextView titleTxt;
        int holderId;

        public NavDrawerViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_HEADER) {
                holderId = TYPE_HEADER;
            } else {
                ButterKnife.inject(this, itemView);
                holderId = TYPE_ITEM;
            }
            // Headers get the listener too, so tapping the header reports 0 and leaves no item row
            // highlighted.
            itemView.setOnClickListener(this);
        }

        @Override public void onClick(View v) {
            // During layout changes the position is NO_POSITION, and the tap is ignored instead of
            // passing -1 on.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The callbacks hear of the selection before the highlight moves.
            callbacks.onNavDrawerItemSelected(getAdapterPosition());
            selectPosition(getAdapterPosition());
        }
    }

    /**
     * Receives the adapter position of each tapped row, where 0 is the profile header.
     */
    public interface NavDrawerAdapterCallbacks {
        void onNavDrawerItemSelected(int position);
    }
}
