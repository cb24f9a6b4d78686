/*
 * A settings entry that keeps the standard Preference behaviour but shows the app's
 * preference_action layout in place of the default row.
 */
package be.tormenix.identify.ui.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.idm.identify.R;

/**
 * Preference that is shown with the custom action layout.
 */
public class ActionPreference extends Preference {

    public ActionPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ActionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionPreference(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the preference list adds the returned row to its parent
        // itself.
        return inflater.inflate(R.layout.preference_action, parent, false);
    }

}
