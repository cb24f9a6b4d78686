/*
 * Shows one playlist song, picked by the uuid given to newInstance, and lets the user remove it
 * from the playlist or follow and unfollow its artists. Dagger fills the services in onCreate, and
 * ButterKnife binds the views in onCreateView; the host activity must be both the music controller
 * and a SongFragmentCallback, which onAttach checks. Details are fetched on resume when the music
 * service is already bound, or later when the Otto bus reports the binding. A successful fetch
 * starts the stream if nothing is playing, fills in the text and link buttons, and gives the
 * artists to an ArtistAdapter that reports back through followArtist.
 */
package be.tormenix.identify.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.media.IdentifyActivityMusicController;
import be.tormenix.identify.media.IdentifyMusicController;
import be.tormenix.identify.otto.Event;
import be.tormenix.identify.response.GeneralResponse;
import be.tormenix.identify.response.SongDetailsResponse;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.adapter.ArtistAdapter;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.ui.util.MaterialAlertDialog;
import be.tormenix.identify.ui.view.DividerItemDecoration;
import be.tormenix.identify.util.PlaylistUtil;
import be.tormenix.identify.util.PrefsUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.idm.identify.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlaylistSongFragment extends Fragment implements ArtistAdapter.ArtistAdapterCallback {
    @InjectView(R.id.txt_play_title) TextView titleTxt;
    @InjectView(R.id.txt_play_number) TextView numberTxt;
    @InjectView(R.id.txt_play_label) TextView labelTxt;
    @InjectView(R.id.txt_play_extra) TextView extraTxt;
    @InjectView(R.id.lst_play_artists) RecyclerView artistRecyclerView;
    @InjectView(R.id.play_song_header_image) ImageView headerImg;
    @InjectView(R.id.btn_youtube) ImageButton youtubeBtn;
    @InjectView(R.id.btn_itunes) ImageButton itunesBtn;
    @InjectView(R.id.btn_beatport) ImageButton beatportBtn;

    /**
     * Null until Injector.inject runs in onCreate.
     */
    @Inject Tracker tracker;
    @Inject Bus bus;
    @Inject @Named("backendService") IdentifyWebService mWebservice;
    @Inject Font font;
    @Inject PrefsUtil prefsUtil;
    @Inject PlaylistUtil playlistUtil;

    /**
     * Set from the host activity in onAttach; every network callback reports through it.
     */
    private SongFragmentCallback callback;

    /**
     * Static, so the header picture rotates across every instance in the process: the first
     * fragment shown gets bg_picture1, the third bg_picture3, and the fourth bg_picture1 again.
     */
    private static int cyclePointer = 0;
    private static int[] pictureArray = new int[] { R.drawable.bg_picture1, R.drawable.bg_picture2, R.drawable.bg_picture3 };

    private IdentifyActivityMusicController musicController;

    /**
     * Stay null until the details load, and each matching button stays disabled while its link is
     * null.
     */
    private String youtube = null;
    private String itunes = null;
    private String beatport = null;

    /**
     * The playlist song's id. It is used to fetch details, to remove the song, and as the tracking
     * label.
     */
    private String uuid;

    /**
     * Only set once the options menu has been created. Removal disables it while the confirmation
     * is pending and re-enables it on every outcome except a successful removal.
     */
    private MenuItem removeItem;

    /**
     * The uuid goes into the arguments bundle, which Android keeps when it recreates the fragment,
     * so the same song reloads after recreation.
     */
    public static PlaylistSongFragment newInstance(String uuid) {
        PlaylistSongFragment fragment = new PlaylistSongFragment();
        Bundle args = new Bundle();
        args.putString("uuid", uuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only non-null when the fragment was built through newInstance.
        uuid = getArguments().getString("uuid");

        // Must come before the tracker calls below, which need the injected field.
        Injector.inject(this);

        // Without this, onCreateOptionsMenu is never called and removeItem stays null.
        setHasOptionsMenu(true);

        tracker.setScreenName("playlistdetail");
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu items for use in the action bar
        inflater.inflate(R.menu.menu_play_playlist_song, menu);

        removeItem = menu.findItem(R.id.action_remove_from_playlist);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids other than the remove action return false, so other handlers still get a chance at
        // them.
        boolean handled = false;

        switch (item.getItemId()) {
            case R.id.action_remove_from_playlist:
                removeSongFromPlaylist();
                handled = true;
                break;
        }

        return handled;
    }

    /**
     * Disables the menu item, tells the activity a dialog is opening, and shows a confirmation.
     * Each outcome ends in exactly one onDialogDismissed: negative, cancel, and the server's
     * success or failure after a confirm. This keeps the activity's opened and dismissed calls
     * paired.
     */
    private void removeSongFromPlaylist() {
        removeItem.setEnabled(false);

        MaterialDialog.ButtonCallback callbacks = new MaterialDialog.ButtonCallback() {

            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);

                // Dismissal is reported only when the server answers, so the activity treats the
                // dialog as open until the removal succeeds or fails.
                mWebservice.removeSongFromPlaylist(uuid, prefsUtil.getUserToken(), new IdentifyCallback<GeneralResponse>(getActivity()) {
                    @Override
                    public void success(GeneralResponse generalResponse, Response response) {
                        super.success(generalResponse, response);

                        // The local playlist changes only after the server confirms. The menu item
                        // stays disabled because the song is gone.
                        playlistUtil.removeCurrentSongFromPlaylist();

                        callback.onDialogDismissed();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        super.failure(retrofitError);

                        removeItem.setEnabled(true);

                        callback.onDialogDismissed();
                    }
                });
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);

                removeItem.setEnabled(true);

                callback.onDialogDismissed();
            }
        };

        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                removeItem.setEnabled(true);

                callback.onDialogDismissed();
            }
        };

        // Reported before show, so the activity knows of the dialog before any button callback can
        // fire.
        callback.onDialogOpened();

        MaterialDialog dialog = MaterialAlertDialog.createAlertDialog(
                getActivity(),
                R.string.remove_from_playlist,
                R.string.remove_from_playlist_text,
                R.string.remove,
                callbacks,
                R.string.cancel,
                cancelListener
        ).build();

        dialog.show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Both casts sit in one try block, so a host missing either interface fails at attach time
        // with an explicit message.
        try {
            musicController = (IdentifyActivityMusicController) activity;
            callback = (SongFragmentCallback) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement IdentifyActivityMusicController and songFragmentCallback interface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_play_song, container, false);

        // Must run before setupViews, which dereferences the bound view fields.
        ButterKnife.inject(this, rootView);

        setupViews();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed. A ServiceBound event posted while paused is missed, which
        // is why the bound check below is needed.
        bus.register(this);

        // If the service is not bound yet, onServiceBound triggers the fetch once the bus posts
        // the binding.
        if (musicController.isServiceBound()) {
            getSongDetails();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setupViews() {
        titleTxt.setTypeface(font.EXOMEDIUM);
        numberTxt.setVisibility(View.GONE);
        labelTxt.setTypeface(font.EXOMEDIUM);
        extraTxt.setTypeface(font.EXOMEDIUM);
        titleTxt.setSelected(true);

        // The links are unknown until getSongDetails succeeds.
        youtubeBtn.setEnabled(false);
        itunesBtn.setEnabled(false);
        beatportBtn.setEnabled(false);

        headerImg.setImageDrawable(getResources().getDrawable(pictureArray[cyclePointer]));
        cyclePointer++;
        // Wraps after index 2 to match the three-entry pictureArray.
        if (cyclePointer > 2) cyclePointer = 0;

        artistRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider));
        artistRecyclerView.addItemDecoration(itemDecoration);
    }

    @OnClick(R.id.btn_youtube)
    public void toYoutube() {
        // youtube is only set by getSongDetails, which enables this button only when the link is
        // non-null.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(youtube));
        startActivity(i);
    }

    @OnClick(R.id.btn_itunes)
    public void toItunes() {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(itunes));
        startActivity(i);
    }

    @OnClick(R.id.btn_beatport)
    public void toBeatport() {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(beatport));
        startActivity(i);
    }

    private void getSongDetails() {
        // The super calls in both callbacks run IdentifyCallback's shared handling for the
        // activity before this fragment's own handling.
        mWebservice.getDetailsPlaylistSongInfo(uuid, prefsUtil.getUserToken(), new IdentifyCallback<SongDetailsResponse>(getActivity()) {
            @Override
            public void success(SongDetailsResponse songDetailsResponse, Response response) {
                super.success(songDetailsResponse, response);

                // The response can arrive after the fragment has been detached. The views and host
                // callback are skipped then, but the tracking event below is still sent.
                if (isAdded()) {
                    // A new stream starts only when nothing is playing yet; a fragment made again
                    // while its song plays fills in the same details.
                    if (musicController.getPlayState() == IdentifyMusicController.PlayState.IDLE || musicController.getPlayState() == IdentifyMusicController.PlayState.NEW) {

                        musicController.newStream(songDetailsResponse.getUrl());
                    }

                    titleTxt.setText(songDetailsResponse.getTitle());
                    labelTxt.setText(songDetailsResponse.getGenre().getName());
                    // The plural form is chosen by artist count and the count is also formatted
                    // in, so 1 artist gives the singular string and 3 gives the plural string with
                    // 3.
                    extraTxt.setText(getResources().getQuantityString(R.plurals.artists, songDetailsResponse.getArtists().size(), songDetailsResponse.getArtists().size()));

                    youtube = songDetailsResponse.getYoutubeUrl();
                    itunes = songDetailsResponse.getItunesUrl();
                    beatport = songDetailsResponse.getBeatportUrl();

                    // A song without one of the links keeps that button disabled, so its click
                    // handler is not reached with a null link.
                    youtubeBtn.setEnabled(youtube != null);
                    itunesBtn.setEnabled(itunes != null);
                    beatportBtn.setEnabled(beatport != null);

                    callback.onSongInfoLoaded();

                    // Passing this as the adapter callback routes follow toggles from the artist
                    // rows into followArtist.
                    ArtistAdapter adapter = new ArtistAdapter(PlaylistSongFragment.this, songDetailsResponse.getArtists(), true, getActivity());
                    artistRecyclerView.setAdapter(adapter);
                }

                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("playlistdetail")
                        .setAction("next-song")
                        .setLabel(uuid)
                        .build());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                super.failure(retrofitError);

                // Reported for every failure, network errors as well as HTTP error statuses, and
                // without an isAdded check.
                callback.onSongNotFound();

                // The value is the HTTP status, or 0 when there was no response at all; a 404 logs
                // 404, and a lost connection logs 0.
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("playlistdetail")
                        .setAction("next-song-failure")
                        .setLabel(uuid)
                        .setValue(retrofitError.getResponse() == null ? 0 : retrofitError.getResponse().getStatus())
                        .build());
            }
        });
    }

    /**
     * Here uuid is the artist's id and shadows the song uuid field, so the requests and tracking
     * labels use the artist. When following is true, a follow is sent with "playlist" as its
     * source; otherwise an unfollow is sent. Either way, only an analytics event records the
     * outcome.
     */
    @Override
    public void followArtist(final String uuid, String source, boolean following) {
        if (following) {
            mWebservice.follow(uuid, "playlist", prefsUtil.getUserToken(), new IdentifyCallback<GeneralResponse>(getActivity()) {
                @Override
                public void success(GeneralResponse generalResponse, Response response) {
                    super.success(generalResponse, response);

                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("playlistdetail")
                            .setAction("follow")
                            .setLabel(uuid)
                            .build());
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    super.failure(retrofitError);

                    // Same status-or-0 value as the details failure event.
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("playlistdetail")
                            .setAction("follow-failure")
                            .setLabel(uuid)
                            .setValue(retrofitError.getResponse() == null ? 0 : retrofitError.getResponse().getStatus())
                            .build());
                }
            });

        } else {
            mWebservice.unfollow(uuid, prefsUtil.getUserToken(), new IdentifyCallback<GeneralResponse>(getActivity()) {
                @Override
                public void success(GeneralResponse generalResponse, Response response) {
                    super.success(generalResponse, response);

                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("playlistdetail")
                            .setAction("unfollow")
                            .setLabel(uuid)
                            .build());
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    super.failure(retrofitError);

                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("playlistdetail")
                            .setAction("unfollow-failure")
                            .setLabel(uuid)
                            .setValue(retrofitError.getResponse() == null ? 0 : retrofitError.getResponse().getStatus())
                            .build());
                }
            });
        }
    }

    /**
     * Otto delivers this only while the fragment is registered, between onResume and onPause. It
     * covers a service that binds after onResume found it unbound.
     */
    @Subscribe
    public void onServiceBound(Event.IdentifyServiceEvent.ServiceBound serviceBound) {
        getSongDetails();
    }

    /**
     * Implemented by the host activity. onDialogOpened and onDialogDismissed bracket the removal
     * confirmation. onSongInfoLoaded follows each successful load while the fragment is added, and
     * onSongNotFound follows each failed load.
     */
    public interface SongFragmentCallback {
        void onSongInfoLoaded();

        void onSongNotFound();

        void onDialogOpened();

        void onDialogDismissed();
    }
}
