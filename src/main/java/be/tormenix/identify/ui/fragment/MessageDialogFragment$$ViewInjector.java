/*
 * Binds the message dialog's views to the fragment. inject looks up each view id in source, casts
 * it into the matching field and wires the button to buttonClicked, and reset nulls the same three
 * fields. Each lookup is required, so a layout lacking one of the ids fails inside inject instead
 * of leaving a field null.
 */
package be.tormenix.identify.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idm.identify.R;

public class MessageDialogFragment$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final MessageDialogFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_message_dialog_message, "field 'txtMessage'");
        target.txtMessage = (TextView) view;
        view = finder.findRequiredView(source, R.id.fragment_message_dialog_button, "field 'button' and method 'buttonClicked'");
        target.button = (Button) view;
        // The debouncing listener keeps a fast double tap from calling buttonClicked twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View view) {
                        target.buttonClicked(
                        );
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_message_dialog_title, "field 'txtTitle'");
        target.txtTitle = (TextView) view;
    }

    public static void reset(MessageDialogFragment target) {
        target.txtMessage = null;
        target.button = null;
        target.txtTitle = null;
    }
}
