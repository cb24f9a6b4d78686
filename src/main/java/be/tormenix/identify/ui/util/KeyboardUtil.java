package be.tormenix.identify.ui.util;

import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Util to manipulate the display of the soft keyboard
 */
public class KeyboardUtil {
    InputMethodManager inputManager;

    /**
     * The manager is fetched once; callers pass an activity each time because focus is per window.
     */
    public KeyboardUtil(Context context) {
        inputManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Does nothing when no view has focus, since the keyboard opens for the focused view.
     */
    public void showKeyboard(AppCompatActivity currentActivity) {
        View view = currentActivity.getCurrentFocus();
        if (view != null) {
            inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * HIDE_NOT_ALWAYS leaves a keyboard opened explicitly by the user on screen.
     */
    public void hideKeyboard(AppCompatActivity currentActivity) {
        View view = currentActivity.getCurrentFocus();
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
