/*
 * Shows one message in an AlertDialog built from a custom layout with a title, the message text
 * and a button that dismisses it. newInstance stores the message in the fragment arguments.
 * onCreateDialog inflates the layout, binds the views, injects Font, applies typefaces and reads
 * the message back from the arguments.
 */
package be.tormenix.identify.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.ui.util.Font;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.idm.identify.R;

import javax.inject.Inject;

/**
 * A message dialog fragment.
 */
public class MessageDialogFragment extends DialogFragment {

    @Inject Font font;

    @InjectView(R.id.fragment_message_dialog_message) TextView txtMessage;
    @InjectView(R.id.fragment_message_dialog_button) Button button;
    @InjectView(R.id.fragment_message_dialog_title) TextView txtTitle;

    /**
     * Gets a new instance of the fragment.
     *
     * @param message the message to show
     * @return the fragment
     */
    public static MessageDialogFragment newInstance(String message) {
        // Passing the message through the arguments Bundle rather than a field lets it survive the
        // system recreating the fragment.
        final MessageDialogFragment frag = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_message_dialog, null);
        ButterKnife.inject(this, view);
        // font is used just below and is only set by this injection, so the injection has to come
        // before the typeface lines.
        Injector.inject(this);

        txtMessage.setTypeface(font.EXOLIGHT);
        // Expects arguments set by newInstance; on a fragment built otherwise getArguments()
        // returns null.
        txtMessage.setText(getArguments().getString("message"));
        txtTitle.setTypeface(font.EXOMEDIUM);
        button.setTypeface(font.EXOMEDIUM);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();

        return dialog;
    }

    @OnClick(R.id.fragment_message_dialog_button)
    public void buttonClicked() {
        dismiss();
    }
}
