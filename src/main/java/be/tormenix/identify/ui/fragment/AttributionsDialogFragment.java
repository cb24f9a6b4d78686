/*
 * Shows a dialog with a title, a fixed attributions text and one OK button. The button has no
 * listener, so tapping it only dismisses the dialog.
 */
package be.tormenix.identify.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.idm.identify.R;

/**
 * Lists the libraries the app is built with.
 */
@SuppressWarnings("deprecation")
public class AttributionsDialogFragment extends DialogFragment {

    /**
     * Needs no arguments, so the factory simply constructs the fragment.
     */
    public static AttributionsDialogFragment newInstance() {
        return new AttributionsDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.settings_attributions)
                .setMessage(R.string.attributions_text)
                .setPositiveButton(R.string.alert_ok, null)
                .create();
    }
}
