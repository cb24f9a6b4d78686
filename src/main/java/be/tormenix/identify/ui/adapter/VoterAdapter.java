/*
 * Shows a ranked list of voters in a RecyclerView, one row per Voter with no extra cells.
 * onCreateViewHolder inflates the row and applies the injected fonts, so the constructor's
 * injection must already have run. onBindViewHolder fills each row from the voter at the same
 * index, and handleNewList swaps the list and rebinds every row.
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
import be.tormenix.identify.model.Voter;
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
 * Adapter class for handling our recyclerview for the voter list.
 */
public class VoterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Inject
    Font font;

    private List<Voter> voters;
    private Context context;

    public VoterAdapter(List<Voter> pVoters, Context pContext) {
        voters = pVoters;
        context = pContext;
        Injector.inject(this);
    }

    @Override
    public VoterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout; getItemViewType is not overridden here, so viewType is
        // not consulted.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_voter, viewGroup, false);
        VoterViewHolder voterViewHolder = new VoterViewHolder(v);
        voterViewHolder.positionTxt.setTypeface(font.EXOEXTRALIGHT);
        voterViewHolder.nameTxt.setTypeface(font.EXOREGULAR);
        return voterViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pPosition) {
        // The cast holds because onCreateViewHolder only creates VoterViewHolder instances.
        VoterViewHolder viewHolder = (VoterViewHolder) holder;
        Voter v = voters.get(pPosition);

        // Rank is index plus one, zero-padded to two digits: index 4 shows "05", index 11 shows
        // "12".
        viewHolder.positionTxt.setText(String.format("%02d", (pPosition + 1)));
        viewHolder.nameTxt.setText(v.getFullName());

        // A zero change hides the arrow with INVISIBLE, keeping its space; a negative change shows
        // ic_down, a positive one ic_up.
        if (v.getChartPositionChangeInt() != 0) {
            viewHolder.positionChangeImg.setVisibility(View.VISIBLE);
            viewHolder.positionChangeImg.setImageResource(isNegativeValue(v.getChartPositionChangeInt()) ? R.drawable.ic_down : R.drawable.ic_up);
        } else {
            viewHolder.positionChangeImg.setVisibility(View.INVISIBLE);
        }


        // The placeholder shows until the voter picture loads, then the image is fitted,
        // center-cropped and passed through CircleTransformation.
        Picasso.with(context).
                load(v.getPicture()).
                placeholder(R.drawable.avatar_default).
                transform(new CircleTransformation()).
                fit().
                centerCrop().
                into(viewHolder.voterImg);

        int imageResID = FlagUtil.getFlagForString(context, v.getCountryIso());
        // A result of 0 means FlagUtil found no flag for the country code; GONE removes the view
        // so a recycled row shows no old flag.
        if (imageResID == 0) {
            viewHolder.flagImg.setVisibility(View.GONE);
        } else {
            viewHolder.flagImg.setVisibility(View.VISIBLE);
            Picasso.with(viewHolder.itemView.getContext()).
                    load(imageResID).
                    into(viewHolder.flagImg);
        }
    }

    private boolean isNegativeValue(int chartPositionChangeInt) {
        return chartPositionChangeInt < 0;
    }

    @Override
    public int getItemCount() {
        // There are no extra rows, so the count is exactly the list size.
        return voters.size();
    }

    public void handleNewList(List<Voter> voterTemp) {
        // The new list is used as given, and every row is rebound from it.
        voters = voterTemp;
        notifyDataSetChanged();
    }

    class VoterViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.txt_voter_number)
        TextView positionTxt;
        @InjectView(R.id.chart_position_change_indicator)
        ImageView positionChangeImg;
        @InjectView(R.id.txt_voter_name)
        TextView nameTxt;
        @InjectView(R.id.img_voter_picture)
        ImageView voterImg;
        @InjectView(R.id.img_voter_flag)
        ImageView flagImg;

        public VoterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
