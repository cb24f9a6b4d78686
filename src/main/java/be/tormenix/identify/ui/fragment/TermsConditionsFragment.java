/*
 * Terms-and-conditions screen. It shows the terms as HTML with tappable links and offers agree and
 * reject actions. Agreeing records acceptance in prefs and slides a `GenreFragment` into the
 * bottom container. Rejecting logs out of the Facebook SDK, blanks the stored user token, deletes
 * the cached profile and starts the login screen. Dependencies are injected in `onCreate`, before
 * the tracker is used.
 */
package be.tormenix.identify.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.ui.activity.LoginActivity;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.DBUtil;
import be.tormenix.identify.util.PrefsUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.idm.identify.R;

import javax.inject.Inject;

public class TermsConditionsFragment extends BaseFragment{

    public static TermsConditionsFragment newInstance() {
        return new TermsConditionsFragment();
    }

    @Inject Font font;
    @Inject Tracker tracker;
    @Inject PrefsUtil prefsUtil;
    @Inject DBUtil dbUtil;

    @InjectView(R.id.txt_terms_conditions_title) TextView txtTitle;
    @InjectView(R.id.txt_terms_conditions_text) TextView txtText;
    @InjectView(R.id.btn_terms_conditions_agree) Button agreeButton;
    @InjectView(R.id.btn_terms_conditions_reject) Button rejectButton;

    /**
     * A public no-argument constructor lets the framework recreate the fragment after a
     * configuration change.
     */
    public TermsConditionsFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills `tracker` and the other fields; the tracker calls that follow would fail
        // without it.
        Injector.inject(this);
        tracker.setScreenName("termsFragment");
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_terms_conditions, container, false);
        ButterKnife.inject(this, root);
        txtTitle.setTypeface(font.EXOREGULAR);
        txtText.setTypeface(font.EXOREGULAR);
        // `Html.fromHtml` turns the markup into spans, and `LinkMovementMethod` on the next line
        // makes the link spans respond to taps.
        txtText.setText(Html.fromHtml(getResources().getString(R.string.terms_info)));
        txtText.setMovementMethod(LinkMovementMethod.getInstance());
        rejectButton.setTypeface(font.EXOMEDIUM);
        agreeButton.setTypeface(font.EXOMEDIUM);
        return root;

    }

    /**
     * Acceptance is saved before the transaction, so it persists even if the replacement is
     * interrupted.
     */
    @OnClick(R.id.btn_terms_conditions_agree) public void agreed(){
        prefsUtil.markTermsAccepted(true);
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.containerBottom, new GenreFragment())
                .commit();

    }

    /**
     * The user token is overwritten with an empty string rather than removed, and the profile row
     * is deleted before the login activity starts.
     */
    @OnClick(R.id.btn_terms_conditions_reject) public void reject(){
        LoginManager.getInstance().logOut();
        prefsUtil.saveUserToken("");
        dbUtil.deleteProfileFromDB();
        LoginActivity.start(getActivity());
    }
}
