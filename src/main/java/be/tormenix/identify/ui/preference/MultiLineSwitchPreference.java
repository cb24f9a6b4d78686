package be.tormenix.identify.ui.preference;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A switch preference whose title wraps over several lines instead of being cut off.
 */
@SuppressWarnings("deprecation")
public class MultiLineSwitchPreference extends SwitchPreference {

    public MultiLineSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        // Must follow the base binding, so that turning off single-line mode is the last change
        // made to the title.
        super.onBindView(view);
        ((TextView) view.findViewById(android.R.id.title)).setSingleLine(false);
    }
}
