/*
 * Copies the four child views of a NavDrawerProfileHeaderView into its fields by resource id, and
 * can null them again.
 */
package be.tormenix.identify.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idm.identify.R;

/**
 * A view injector for {@link NavDrawerProfileHeaderView}.
 * <p/>
 * <p>
 * Auto-generated file. Do not modify.
 * </p>
 */
public class NavDrawerProfileHeaderView$$ViewInjector {

    /**
     * findRequiredView fails when an id is absent from source, using the quoted field name in its
     * message; each result is cast to the field's widget type.
     */
    public static void inject(final ButterKnife.Finder finder, final be.tormenix.identify.ui.view.NavDrawerProfileHeaderView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_navdrawer_profile, "field 'profilePicture'");
        target.profilePicture = (ImageView) view;
        view = finder.findRequiredView(source, R.id.img_navdrawer_flag, "field 'flagPicture'");
        target.flagPicture = (ImageView) view;
        view = finder.findRequiredView(source, R.id.txt_navdrawer_profile, "field 'profileText'");
        target.profileText = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_navdrawer_view, "field 'viewText'");
        target.viewText = (TextView) view;
    }

    /**
     * Drops the references so the header no longer holds its child views.
     */
    public static void reset(be.tormenix.identify.ui.view.NavDrawerProfileHeaderView target) {
        target.profilePicture = null;
        target.flagPicture = null;
        target.profileText = null;
        target.viewText = null;
    }
}
