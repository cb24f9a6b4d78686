package be.tormenix.identify.util;

import android.app.Activity;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.EventListener;

import timber.log.Timber;

/**
 * Shows at most one snackbar at a time.
 */
public class NetworkSnackbarManager {

    private Snackbar currentSnackbar;
    private boolean currentlyShowingSnackbar;

    /**
     * Attempt to show a new snackbar; nothing happens while another one is showing.
     * The snackbar's event listener is replaced by one that keeps track of
     * whether a snackbar is currently showing.
     *
     * @param snackbar - a new snackbar to show.
     */
    public void show(Snackbar snackbar) {
        try {
            Activity activity = (Activity) snackbar.getContext();
            show(snackbar, activity);
        } catch (ClassCastException e) {
            Timber.e(e, "Couldn't get Activity from the Snackbar's Context. Try calling #show(Snackbar, Activity) instead");
        }
    }

    /**
     * While the flag is set, a new snackbar is dropped rather than queued.
     */
    public void show(Snackbar snackbar, Activity activity) {
        if (!currentlyShowingSnackbar) {
            // Replaces any listener the caller set, so that the flag follows this snackbar's
            // lifecycle.
            snackbar.eventListener(defaultEventListener);
            currentSnackbar = snackbar;
            currentSnackbar.show(activity);
        }
    }

    public void dismissCurrentSnackbar() {
        if (currentSnackbar != null) {
            currentSnackbar.dismiss();
        }
        // Cleared here straight away instead of waiting for onDismissed, so the next show call is
        // not blocked.
        currentlyShowingSnackbar = false;
    }

    EventListener defaultEventListener = new EventListener() {
        @Override
        public void onShow(Snackbar snackbar) {
            // The flag is set only when onShow fires, not when show is called. Two show calls made
            // before onShow runs could therefore both go through.
            currentlyShowingSnackbar = true;
        }

        public void onShowByReplace(Snackbar snackbar) {
        }

        public void onShown(Snackbar snackbar) {
        }

        public void onDismiss(Snackbar snackbar) {
        }

        public void onDismissByReplace(Snackbar snackbar) {
        }

        public void onDismissed(Snackbar snackbar) {
            currentlyShowingSnackbar = false;
        }
    };

}
