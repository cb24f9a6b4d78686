/*
 * On Lollipop and later, builds a TaskDescription from the app's label and the white_full color
 * and applies it to the given activity; on earlier versions it does nothing. The class is a static
 * helper that cannot be instantiated.
 */
package be.tormenix.identify.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.res.Resources;
import android.os.Build;

import com.idm.identify.R;

/**
 * Sets the label and color of the app's entry in the recent tasks overview.
 */
public class RecentTasksStyler {

    /**
     * TargetApi silences the API lint check, because the runtime version check guards the call.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void styleRecentTasksEntry(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Resources resources = activity.getResources();
            final int colorPrimary = resources.getColor(R.color.white_full);
            final String label = resources.getString(activity.getApplicationInfo().labelRes);

            // A null icon keeps the app's own icon in the overview.
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(label, null, colorPrimary);
            activity.setTaskDescription(taskDescription);
        }
    }

    private RecentTasksStyler() {
        // No instances.
    }

}
