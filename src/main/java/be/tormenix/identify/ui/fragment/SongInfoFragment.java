/*
 * Dialog fragment that shows one identified song: title, genre, artist list and a rotating header
 * picture, with actions to add the song to a playlist, share its promo link, open external links,
 * and follow or unfollow artists. `newInstance` hands over the song details and a close callback
 * through plain fields. `onCreate` injects dependencies and sends a screen hit; `onCreateView`
 * binds views and fills them; `onActivityCreated` attaches the artist list. While the dialog is
 * set up, the screen is kept on. The bus subscription, active only between `onResume` and
 * `onPause`, clears that flag when the song-complete event arrives. Dismissing the dialog notifies
 * the callback.
 */
package be.tormenix.identify.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.otto.Event;
import be.tormenix.identify.response.AddToPlaylistResponse;
import be.tormenix.identify.response.GeneralResponse;
import be.tormenix.identify.response.SongDetailsResponse;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.adapter.ArtistAdapter;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.PrefsUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.idm.identify.R;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the `ArtistAdapter` callback, so follow toggles in the artist rows arrive at
 * `followArtist`.
 */
public class SongInfoFragment extends DialogFragment implements ArtistAdapter.ArtistAdapterCallback{

    /**
     * The qualifier must match the `backendService` key that the inject adapter requests.
     */
    @Inject @Named("backendService") IdentifyWebService mWebservice;
    @Inject Bus bus;
    @Inject Font font;
    @Inject Tracker tracker;
    @Inject PrefsUtil prefsUtil;

    @InjectView(R.id.song_info_title) TextView titleLabel;
    @InjectView(R.id.song_info_track) TextView trackLabel;
    @InjectView(R.id.song_info_genre) TextView genreLabel;
    @InjectView(R.id.song_info_performed) TextView performedLabel;
    @InjectView(R.id.song_info_listview) RecyclerView artistsView;
    @InjectView(R.id.layout_for_snackbar) ViewGroup root;
    @InjectView(R.id.btn_song_info_add_to_playlist) ImageButton addToPlaylistButton;
    @InjectView(R.id.song_info_header_image) ImageView headerImg;
    @InjectView(R.id.btn_youtube) ImageButton youtubeBtn;
    @InjectView(R.id.btn_itunes) ImageButton itunesBtn;
    @InjectView(R.id.btn_beatport) ImageButton beatportBtn;

    /**
     * Static, so the index is shared by every instance in the process and each new dialog shows
     * the next picture in turn.
     */
    private static int cyclePointer = 0;
    /**
     * Drawables cycled by `setupViews` through `cyclePointer`.
     */
    private static int pictureArray[] = new int[]{R.drawable.bg_picture1, R.drawable.bg_picture2, R.drawable.bg_picture3};

    /**
     * Set only by `newInstance`. `setupViews` and `onActivityCreated` check it for null; the click
     * handlers read it directly.
     */
    private SongDetailsResponse songDetails;

    private ShareDialog mShareDialog;

    /**
     * Receives `closeDialog` from `onDismiss`.
     */
    private SongDialogCallback mCallback;

    /**
     * Stores the details and callback directly on the new instance instead of in an arguments
     * bundle.
     */
    public static SongInfoFragment newInstance(SongDetailsResponse songDetails, SongDialogCallback callback){
        SongInfoFragment songInfoFragment = new SongInfoFragment();
        songInfoFragment.songDetails = songDetails;
        songInfoFragment.mCallback = callback;
        return songInfoFragment;
    }

    /**
     * `setStyle` must run before the dialog is created, which is why it sits in `onCreate`.
     * Injection must precede the tracker calls below, because `tracker` is null until then.
     */
    @Override public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Translucent_status_nonTranslucent_nav);
        Injector.inject(this);

        tracker.setScreenName("songDetail");
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * The button is disabled for the duration of the request and is re-enabled only on failure, so
     * a successful add leaves it disabled.
     */
    @OnClick(R.id.btn_song_info_add_to_playlist)
    public void addSongToPlaylist(){
        addToPlaylistButton.setEnabled(false);
        mWebservice.addSongToPlaylist(songDetails.getUuid(), prefsUtil.getUserToken(), new IdentifyCallback<AddToPlaylistResponse>(getActivity()) {
            @Override public void success(final AddToPlaylistResponse object, Response response) {
                super.success(object, response);
                // The response can arrive after the fragment is detached; there `getActivity` and
                // `getResources` would not be usable, so the snackbar is skipped.
                if(isAdded()){
                    SnackbarManager.show(
                            Snackbar.with(getActivity())
                                    .text(getResources().getString(object.isAlreadyInPlaylist() ? R.string.song_already_in_playlist : R.string.song_added_to_playlist))
                            , root);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                // Failure restores the button so the user can retry.
                addToPlaylistButton.setEnabled(true);
            }
        });
    }

    /**
     * A new `ShareDialog` is built on each tap. When `canShow` reports that link content cannot be
     * shown, the tap does nothing.
     */
    @OnClick(R.id.btn_song_info_share_on_facebook) public void shareOnFacebook(){
        mShareDialog = new ShareDialog(this);
        if(ShareDialog.canShow(ShareLinkContent.class)) {
            // The same localized string serves as both the title and the description of the shared
            // link.
            final String title = getResources().getString(R.string.title_facebook_track_share);
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            builder.setContentTitle(title);
            builder.setContentDescription(title);
            builder.setContentUrl(Uri.parse(songDetails.getPromoLink()));
            mShareDialog.show(builder.build());
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState){
        View mainView = inflater.inflate(R.layout.fragment_song_info, container ,false);
        ButterKnife.inject(this, mainView);
        setupViews();
        return mainView;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter receives `this` as its callback. Without song details the list keeps its
        // layout manager but gets no adapter.
        artistsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        artistsView.hasFixedSize();
        if(songDetails != null){
            artistsView.setAdapter(new ArtistAdapter(this, songDetails.getArtists(), false, getActivity()));
        }
    }

    /**
     * Registering in `onResume` and unregistering in `onPause` means `onSongCompleted` is
     * delivered only while the dialog is in the foreground.
     */
    @Override public void onResume() {
        super.onResume();
        bus.register(this);
    }

    @Override public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    /**
     * Fills the labels and enables link buttons from `songDetails`. When details are null, the
     * labels show empty text and all three link buttons are disabled.
     */
    private void setupViews(){

        String title = "";
        String genre = "";
        String youtubeLink = null;
        String itunesLink = null;
        String beatportLink = null;
        if(songDetails != null){
            title = songDetails.getTitle();
            genre = songDetails.getGenre().getName();
            youtubeLink = songDetails.getYoutubeUrl();
            itunesLink = songDetails.getItunesUrl();
            beatportLink = songDetails.getBeatportUrl();

        }

        titleLabel.setTypeface(font.EXOREGULAR);
        trackLabel.setTypeface(font.EXOMEDIUM);
        trackLabel.setText(title);
        genreLabel.setTypeface(font.EXOMEDIUM);
        genreLabel.setText(genre);

        // A link button is enabled only for a non-null URL, which keeps the matching opener from
        // parsing a null link.
        youtubeBtn.setEnabled(youtubeLink != null);

        itunesBtn.setEnabled(itunesLink != null);

        beatportBtn.setEnabled(beatportLink != null);


        performedLabel.setTypeface(font.EXOMEDIUM);

        // The picture is taken before the index advances: with three pictures, a pointer of 2
        // shows the third, becomes 3, and wraps to 0 below.
        headerImg.setImageDrawable(getResources().getDrawable(pictureArray[cyclePointer]));

        cyclePointer++;
        if (cyclePointer > pictureArray.length - 1) {
            cyclePointer = 0;
        }

        // Keeps the host window awake while the dialog is up; only `onSongCompleted` clears the
        // flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Dismissing the dialog triggers `onDismiss`, which notifies the callback.
     */
    @OnClick(R.id.song_info_skip_button) public void closeFragment(){
        getDialog().dismiss();
    }

    /**
     * Opens the URL with any app that handles `ACTION_VIEW`; the button is enabled only when this
     * link is non-null.
     */
    @OnClick(R.id.btn_youtube) public void toYoutube(){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(songDetails.getYoutubeUrl()));
        startActivity(intent);
    }
    @OnClick(R.id.btn_itunes) public void toItunes(){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(songDetails.getItunesUrl()));
        startActivity(intent);
    }
    @OnClick(R.id.btn_beatport) public void toBeatport(){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(songDetails.getBeatportUrl()));
        startActivity(intent);
    }

    /**
     * Clears the tracker's screen name and tells the opener the dialog closed; the callback must
     * have been supplied through `newInstance`.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        tracker.setScreenName(null);
        mCallback.closeDialog();
    }

    @Override
    public void followArtist(final String uuid, String source, boolean follow) {
        if(follow){
            mWebservice.follow(uuid, "vote_listen", prefsUtil.getUserToken(), new IdentifyCallback<GeneralResponse>(getActivity()) {
                @Override
                public void success(GeneralResponse object, Response response) {
                    super.success(object, response);
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("songDetail")
                            .setAction("follow")
                            .setLabel(uuid)
                            .build());
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("songDetail")
                            .setAction("follow-failure")
                            .setLabel(uuid)
                            .setValue(error.getResponse() == null ? 0 : error.getResponse().getStatus())
                            .build());
                }
            });
        }else{
            mWebservice.unfollow(uuid, prefsUtil.getUserToken(), new IdentifyCallback<GeneralResponse>(getActivity()) {
                @Override
                public void success(GeneralResponse object, Response response) {
                    super.success(object, response);
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("songDetail")
                            .setAction("unfollow")
                            .setLabel(uuid)
                            .build());
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("songDetail")
                            .setAction("unfollow-failure")
                            .setLabel(uuid)
                            .setValue(error.getResponse() == null ? 0 : error.getResponse().getStatus())
                            .build());
                }
            });
        }

    }

    @Subscribe
    public void onSongCompleted(Event.IdentifyPlayerEvent.Complete complete){
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Implemented by whoever opens the dialog, to learn when it has been dismissed.
     */
    public interface SongDialogCallback{
        public void closeDialog();
    }
}
