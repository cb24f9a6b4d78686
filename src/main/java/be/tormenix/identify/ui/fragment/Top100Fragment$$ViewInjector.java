/*
 * Binds the views of the fragment's inflated layout to Top100Fragment's fields and wires up its
 * play button. inject looks up each required id in source through the finder, casts the view to
 * the field's type and assigns it. It also gives the play button a click listener that calls
 * onPlayClicked. reset sets the same nine view fields back to null.
 */
package be.tormenix.identify.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idm.identify.R;

/**
 * Injects the views and the click listener of {@link Top100Fragment}.
 */
public class Top100Fragment$$ViewInjector
{
    /**
     * Every view here is required, so the lookup fails as soon as one id is missing from source.
     * When that happens, target is left with only some of its fields set.
     */
    public static void inject(final ButterKnife.Finder finder, final Top100Fragment target, Object source)
    {
        View view;

        // The description string names the field, or the field and method, so the lookup error
        // points at the right member.
        view              = finder.findRequiredView(source, R.id.txt_song_title_player, "field 'titleTxt'");
        target.titleTxt   = (TextView) view;

        view                = finder.findRequiredView(source, R.id.txt_song_artist_player, "field 'artistTxt'");
        target.artistTxt    = (TextView) view;

        view             = finder.findRequiredView(source, R.id.txt_song_time_player, "field 'timeTxt'");
        target.timeTxt   = (TextView) view;

        view                  = finder.findRequiredView(source, R.id.skb_song_progressbar, "field 'progressBar'");
        target.progressBar    = (ProgressBar) view;

        // One view backs both a field and a click handler, so the lookup is done once and the same
        // instance is used for both.
        view                = finder.findRequiredView(source, R.id.btn_song_play, "field 'playBtn' and method 'onPlayClicked'");
        target.playBtn      = (ImageButton) view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled. A quick double tap therefore toggles playback once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onPlayClicked();
            }
        });

        view                 = finder.findRequiredView(source, R.id.lst_top100, "field 'top100View'");
        target.top100View    = (RecyclerView) view;

        view                   = finder.findRequiredView(source, R.id.basic_music_player, "field 'playerLayout'");
        target.playerLayout    = (RelativeLayout) view;

        view                    = finder.findRequiredView(source, R.id.fragment_top100_loadingView, "field 'loadingView'");
        target.loadingView      = (RelativeLayout) view;

        view                     = finder.findRequiredView(source, R.id.fragment_top100_swipe_refresh, "field 'swipeLayout'");
        target.swipeLayout       = (SwipeRefreshLayout) view;
    }

    /**
     * Clears exactly the fields that inject assigned. The click listener stays attached to the
     * button, since only the references are dropped.
     */
    public static void reset(Top100Fragment target)
    {
        target.titleTxt      = null;
        target.artistTxt     = null;
        target.timeTxt       = null;
        target.progressBar   = null;
        target.playBtn       = null;
        target.top100View    = null;
        target.playerLayout  = null;
        target.loadingView   = null;
        target.swipeLayout   = null;
    }
}
