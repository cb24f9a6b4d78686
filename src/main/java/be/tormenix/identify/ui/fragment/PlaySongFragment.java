/*
 * Shows one chart song: it reads a song uuid and chart position from its arguments, injects its
 * services, binds its views, then asks the web service for the song's details once the host's
 * music service is bound. The detail response fills the text views, enables the link buttons whose
 * links came back, starts a stream when the controller is idle or new, and hands the artists to an
 * ArtistAdapter that calls back into followArtist. The host activity must implement both the music
 * controller and SongFragmentCallback interfaces and is told whether the song loaded. Analytics
 * events record screen views, detail loads, follows and their failures.
 */
package be.tormenix.identify.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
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
import be.tormenix.identify.response.AddToPlaylistResponse;
import be.tormenix.identify.response.GeneralResponse;
import be.tormenix.identify.response.SongDetailsResponse;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.adapter.ArtistAdapter;
import be.tormenix.identify.ui.base.BaseActivity;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.ui.view.DividerItemDecoration;
import be.tormenix.identify.util.PrefsUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.idm.identify.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Being the ArtistAdapter callback is how follow and unfollow taps in the artist list reach
 * followArtist.
 */
public class PlaySongFragment extends Fragment implements ArtistAdapter.ArtistAdapterCallback {

    @Inject @Named("backendService")
    IdentifyWebService mWebservice;

    @Inject
    Bus bus;

    @Inject
    Font font;

    @Inject
    Tracker tracker;

    @Inject
    PrefsUtil prefsUtil;

    @InjectView(R.id.txt_play_title)
    TextView titleTxt;

    @InjectView(R.id.txt_play_number)
    TextView numberTxt;

    @InjectView(R.id.txt_play_label)
    TextView labelTxt;

    @InjectView(R.id.txt_play_extra)
    TextView extraTxt;

    @InjectView(R.id.lst_play_artists)
    RecyclerView artistRecyclerView;

    @InjectView(R.id.play_song_header_image)
    ImageView headerImg;

    @InjectView(R.id.btn_youtube)
    ImageButton youtubeBtn;

    @InjectView(R.id.btn_itunes)
    ImageButton itunesBtn;

    @InjectView(R.id.btn_beatport)
    ImageButton beatportBtn;

    /**
     * Kept from onCreateOptionsMenu so the playlist request's failure callback can enable the item
     * again.
     */
    private MenuItem addToPlaylist;
    private int songPosition;
    private SongFragmentCallback callback;
    /**
     * Static, so it is shared by every instance and advances each time any fragment sets up its
     * views, giving successive songs different header pictures.
     */
    private static int cyclePointer = 0;
    private static int pictureArray[] = {R.drawable.bg_picture1, R.drawable.bg_picture2, R.drawable.bg_picture3};
    private String uuid;
    private IdentifyActivityMusicController musicController;

    /**
     * Links from the last successful detail response; they are null until then, matching the
     * disabled state of their buttons.
     */
    private String youtube = null;
    private String itunes = null;
    private String beatport = null;

    public interface SongFragmentCallback{
        void onSongInfoLoaded();
        void onSongNotFound();
    }

    /**
     * Arguments go into a Bundle so the framework can restore them when it recreates the fragment;
     * onCreate reads them back under the same two keys.
     */
    public static PlaySongFragment newInstance(String uuid, int songPosition){
        PlaySongFragment frag = new PlaySongFragment();

        Bundle args = new Bundle();
        args.putInt("songPosition", songPosition);
        args.putString("uuid", uuid);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Expects the arguments set by newInstance.
        songPosition = getArguments().getInt("songPosition");
        uuid = getArguments().getString("uuid");

        // Must come before the tracker calls below, since the injected fields are null until this
        // runs.
        Injector.inject(this);

        tracker.setScreenName("top100detail");
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_play_song, menu);
        addToPlaylist = menu.findItem(R.id.action_add_to_playlist);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch(item.getItemId()){
            case R.id.action_add_to_playlist:
                addSongToPlaylist();
                // Disabled as soon as the request is sent so a second tap cannot add the song
                // twice; only a failed request enables it again.
                addToPlaylist.setEnabled(false);
                result = true;
                break;
        }
        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            // Both casts are of the same activity, so it must implement both interfaces; a failed
            // cast is rethrown with a plain message and stops the attach.
            musicController = (IdentifyActivityMusicController) activity;
            callback = (SongFragmentCallback) activity;
        }catch(ClassCastException e){
            throw new ClassCastException("Activity must implement IdentifyActivityMusicController interface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_song, container, false);
        // Fills the view fields through the generated view injector; setupViews relies on them
        // being set.
        ButterKnife.inject(this, view);

        setupViews();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so onServiceBound is not delivered while the fragment is
        // paused.
        bus.register(this);
        //Load the details here when the service is already bound;
        //otherwise onServiceBound loads them once binding completes
        if(musicController.isServiceBound()){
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
        numberTxt.setTypeface(font.EXOTHIN);
        labelTxt.setTypeface(font.EXOMEDIUM);
        extraTxt.setTypeface(font.EXOMEDIUM);
        titleTxt.setSelected(true);

        // The buttons start disabled because their links stay null until the details arrive.
        youtubeBtn.setEnabled(false);
        itunesBtn.setEnabled(false);
        beatportBtn.setEnabled(false);

        // Worked example: with cyclePointer at 2, the third picture is shown, the pointer becomes
        // 3 and wraps to 0, so the next fragment shows the first picture.
        headerImg.setImageDrawable(getResources().getDrawable(pictureArray[cyclePointer]));
        cyclePointer++;
        if(cyclePointer > 2){
            cyclePointer = 0;
        }

        artistRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        artistRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider)));
    }

    @OnClick(R.id.btn_youtube)
    public void toYoutube(){
        // Reached only through the button, which getSongDetails enables only when youtube is
        // non-null; toItunes and toBeatport rely on the same rule.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtube));
        startActivity(intent);
    }

    @OnClick(R.id.btn_itunes)
    public void toItunes(){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(itunes));
        startActivity(intent);
    }

    @OnClick(R.id.btn_beatport)
    public void toBeatport(){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(beatport));
        startActivity(intent);
    }

    private void addSongToPlaylist() {
        // Sends the song uuid with the stored user token; on success the snackbar text is chosen
        // by the response's already-in-playlist flag.
        mWebservice.addSongToPlaylist(uuid, prefsUtil.getUserToken(), new IdentifyCallback<AddToPlaylistResponse>(getActivity()) {
            @Override
            public void success(AddToPlaylistResponse playlistResponse, Response response) {
                super.success(playlistResponse, response);

                // isAdded guards against the response arriving after the fragment has left its
                // activity, when getActivity and getResources cannot be used.
                if(isAdded()) {
                    ((BaseActivity)getActivity()).showSnackBarMessage(getResources().getString(playlistResponse.isAlreadyInPlaylist() ? R.string.song_already_in_playlist : R.string.song_added_to_playlist));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                // Enabling the item again lets the user retry the add.
                addToPlaylist.setEnabled(true);
            }
        });
    }

    private void getSongDetails(){
        // Called from onResume when the service is already bound and from onServiceBound
        // otherwise, so it may run more than once for one fragment.
        mWebservice.getDetailsSongInfo(uuid, prefsUtil.getUserToken(), new IdentifyCallback<SongDetailsResponse>(getActivity()) {
            @Override
            public void success(final SongDetailsResponse songDetails, Response response) {
                super.success(songDetails, response);

                if(isAdded()) {
                    // The stream is set up only while the controller is IDLE or NEW, so a song
                    // already playing is not restarted when details are fetched again, for example
                    // after onResume or in a fragment made again while its song plays.
                    if(musicController.getPlayState() == IdentifyMusicController.PlayState.IDLE || musicController.getPlayState() == IdentifyMusicController.PlayState.NEW){
                        musicController.newStream(songDetails.getUrl());
                    }
                    titleTxt.setText(songDetails.getTitle());
                    // The position is zero-padded to two digits, so 7 becomes "07" and 12 stays
                    // "12".
                    numberTxt.setText(String.format("%02d", songPosition));
                    labelTxt.setText(songDetails.getGenre().getName());
                    // The artist count both picks the plural form and fills its placeholder.
                    extraTxt.setText(getResources().getQuantityString(R.plurals.artists, songDetails.getArtists().size(), songDetails.getArtists().size()));

                    youtube = songDetails.getYoutubeUrl();
                    itunes = songDetails.getItunesUrl();
                    beatport = songDetails.getBeatportUrl();

                    // A button is enabled only when its link came back, which keeps the click
                    // handlers from parsing a null link.
                    youtubeBtn.setEnabled(youtube != null);
                    itunesBtn.setEnabled(itunes != null);
                    beatportBtn.setEnabled(beatport != null);

                    callback.onSongInfoLoaded();
                    final ArtistAdapter adapter = new ArtistAdapter(PlaySongFragment.this, songDetails.getArtists(), true, getActivity());
                    artistRecyclerView.setAdapter(adapter);
                }
                // Sent outside the isAdded check, so the load is tracked even when the fragment is
                // no longer attached.
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("top100detail")
                        .setAction("next-song")
                        .setLabel(uuid)
                        .build());
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                // The event value is the HTTP status, or 0 when the error carries no response.
                callback.onSongNotFound();

                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("top100detail")
                        .setAction("next-song-failure")
                        .setLabel(uuid)
                        .setValue(error.getResponse() == null ? 0 : error.getResponse().getStatus())
                        .build());
            }
        });
    }

    @Override
    public void followArtist(final String uuid, String source, boolean following) {
        if(following){
            mWebservice.follow(uuid, "chart_listen", prefsUtil.getUserToken(), new IdentifyCallback<GeneralResponse>(getActivity()) {
                @Override
                public void success(GeneralResponse generalResponse, Response response) {
                    super.success(generalResponse, response);

                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("top100detail")
                            .setAction("follow")
                            .setLabel(uuid)
                            .build());
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);

                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("top100detail")
                            .setAction("follow-failure")
                            .setLabel(uuid)
                            .setValue(error.getResponse() == null ? 0 : error.getResponse().getStatus())
                            .build());
                }
            });
        }else{
            mWebservice.unfollow(uuid, prefsUtil.getUserToken(), new IdentifyCallback<GeneralResponse>(getActivity()) {
                @Override
                public void success(GeneralResponse generalResponse, Response response) {
                    super.success(generalResponse, response);

                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("top100detail")
                            .setAction("unfollow")
                            .setLabel(uuid)
                            .build());
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);

                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("top100detail")
                            .setAction("unfollow-failure")
                            .setLabel(uuid)
                            .setValue(error.getResponse() == null ? 0 : error.getResponse().getStatus())
                            .build());
                }
            });
        }
    }

    @Subscribe
    public void onServiceBound(Event.IdentifyServiceEvent.ServiceBound serviceBound){
        getSongDetails();
    }
}
