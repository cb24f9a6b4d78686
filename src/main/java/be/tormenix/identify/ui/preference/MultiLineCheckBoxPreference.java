package be.tormenix.identify.ui.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.TextView;

/**
 * A check box preference whose title wraps over several lines instead of being cut off.
 */
@SuppressWarnings("deprecation")
public class MultiLineCheckBoxPreference extends CheckBoxPreference {

    public MultiLineCheckBoxPreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        // Comes after the base binding, so turning off single-line mode is the last change made to
        // the title view.
        super.onBindView(view);
        ((TextView) view.findViewById(android.R.id.title)).setSingleLine(false);
    }
}
