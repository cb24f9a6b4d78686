/*
 * Shows a checklist of genres and keeps each genre's selected flag in step with its checkbox. The
 * adapter keeps the caller's list rather than a copy, so getCurrentGenreList returns the same
 * objects with the flags as the user left them. Tapping anywhere on a row toggles its checkbox,
 * and the checkbox listener writes the new state into the genre at the row's adapter position.
 */
package be.tormenix.identify.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.model.Genre;
import be.tormenix.identify.ui.util.Font;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.idm.identify.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreViewHolder> {
    private List<Genre> genres;

    @Inject Font font;

    public GenreAdapter(List<Genre> genres) {
        this.genres = genres;

        // onCreateViewHolder reads font, so it must be set before the first row is created.
        Injector.inject(this);
    }

    public GenreAdapter() {
        // Starts with an empty list, so getItemCount returns 0 until handleNewList supplies data.
        this(new ArrayList<Genre>(0));
    }

    @Override public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_genre, parent, false);
        GenreViewHolder viewHolder = new GenreViewHolder(view);
        // The typeface is set once per created holder rather than on every bind, because recycled
        // holders keep it.
        viewHolder.nameTxt.setTypeface(font.EXOREGULAR);
        return viewHolder;
    }

    @Override public void onBindViewHolder(GenreViewHolder holder, int position) {
        Genre genre = genres.get(position);
        holder.nameTxt.setText(genre.getFirstLettersCapital());
        // If the recycled box had the other state, onCheckedChanged fires and stores this same
        // value back into the genre.
        holder.checkBox.setChecked(genre.isSelected());
    }

    @Override public int getItemCount() {
        return genres.size();
    }

    /**
     * The list is kept as given rather than copied, and notifyDataSetChanged rebinds every visible
     * row.
     */
    public void handleNewList(List<Genre> data) {
        genres = data;
        notifyDataSetChanged();
    }

    /**
     * Counts over the whole list. With three of ten genres checked the result is 3, and an empty
     * list gives 0.
     */
    public int getSelectedAmount() {
        int selected = 0;
        for (Genre genre : genres) {
            if (genre.isSelected()) selected++;
        }

        return selected;
    }

    public List<Genre> getCurrentGenreList() {
        return genres;
    }

    public class GenreViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        @InjectView(R.id.chk_genre) CheckBox checkBox;
        @InjectView(R.id.txt_genre_genre) TextView nameTxt;

        public GenreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(this);
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override public void onClick(View v) {
            // Flipping the box fires onCheckedChanged, so a tap on the row and a tap on the box
            // update the model the same way.
            checkBox.setChecked(!checkBox.isChecked());
        }

        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // getAdapterPosition is NO_POSITION (-1) during layout changes; the box is then left
            // out of the model until the row is bound again.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) genres.get(getAdapterPosition()).setSelected(isChecked);
        }
    }
}
