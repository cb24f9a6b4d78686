/*
 * A full-screen dialog that the user cannot cancel, which walks through a fixed run of tutorial
 * pages and shows one at a time in a child container. nextFragment names the page to show next.
 * replaceFragment shows that page and advances the pointer. Each page moves on by calling next
 * through the NextTip interface. When the START step is reached, the tutorial is marked viewed in
 * PrefsUtil, the dialog is dismissed and the optional HowToDialogCallback is told to close.
 * Dependencies are injected in onCreate and views are bound in onCreateView.
 */
package be.tormenix.identify.ui.fragment;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.PrefsUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.idm.identify.R;

import javax.inject.Inject;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 */
public class HowToFragment extends DialogFragment implements NextTip {
    /**
     * Set only by newInstance and not stored in the fragment arguments. A fragment rebuilt through
     * the empty constructor therefore has null here, which the START branch checks for.
     */
    private HowToDialogCallback callback;

    public interface HowToDialogCallback {
        void closeDialog();
    }

    @Inject
    Tracker tracker;
    @Inject
    Font font;
    @Inject
    PrefsUtil prefsUtil;
    @InjectView(R.id.fragment_howto_clock_txt)
    TextView clockText;
    @InjectView(R.id.fragment_howto_pause_btn)
    Button pauseBtn;
    @InjectView(R.id.fragment_howto_btn_shit)
    Button shitBtn;
    @InjectView(R.id.fragment_howto_btn_hit)
    Button hitBtn;
    /**
     * Step ids in the order they are shown. replaceFragment maps each id to a child page and sets
     * nextFragment to the following id, giving HIT, SHIT, MOTD, SKIP, SPAM, START.
     */
    private final int HIT = 1, SHIT = 2, MOTD = 3, SKIP = 4, SPAM = 5, START = 6;
    /**
     * Starts at HIT, so the first onCreateView shows the hit page and leaves SHIT queued.
     */
    private int nextFragment = HIT;

    public static HowToFragment newInstance(HowToDialogCallback callback) {
        HowToFragment fragment = new HowToFragment();
        fragment.callback = callback;
        return fragment;
    }

    public HowToFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the tracker calls below, which read the injected field.
        Injector.inject(this);
        tracker.setScreenName("profile");
        tracker.send(new HitBuilders.AppViewBuilder().build());
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        // Back presses and outside touches do not close the dialog, so the shown code closes it
        // only in the START branch.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_how_to, container, false);
        ButterKnife.inject(this, view);
        // Must follow ButterKnife.inject, because setupViews reads the bound views and the
        // injected font.
        setupViews();
        // Shows the page that nextFragment points to and advances the pointer by one step.
        replaceFragment(nextFragment);
        return view;
    }

    private void setupViews() {
        clockText.setTypeface(font.EXOLIGHT);
        hitBtn.setTypeface(font.EXOREGULAR);
        shitBtn.setTypeface(font.EXOREGULAR);
        pauseBtn.setTypeface(font.EXOREGULAR);
    }

    @Override
    public void next() {
        // Called by a child page. For example, after the hit page is shown nextFragment is SHIT,
        // so this call shows the shit page and queues MOTD.
        replaceFragment(nextFragment);
    }

    private void replaceFragment(int fragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        switch (fragment) {
            case HIT:
                ft.replace(R.id.container, HowToHitFragment.newInstance(this));
                nextFragment = SHIT;
                break;
            case SHIT:
                ft.replace(R.id.container, HowToShitFragment.newInstance(this));
                nextFragment = MOTD;
                break;
            case MOTD:
                ft.replace(R.id.container, HowToMotdFragment.newInstance(this));
                nextFragment = SKIP;
                break;
            case SKIP:
                ft.replace(R.id.container, HowToSkipFragment.newInstance(this));
                nextFragment = SPAM;
                break;
            case SPAM:
                ft.replace(R.id.container, HowToSpamFragment.newInstance(this));
                nextFragment = START;
                break;
            case START:
                // The START step adds no page. It saves the viewed flag before dismissing, then
                // notifies the callback if one was given.
                prefsUtil.markTutorialViewed(true);
                dismiss();
                if (callback != null) {
                    callback.closeDialog();
                }
                break;
        }
        // Commits in every case, including START, where the transaction holds no operation. An id
        // outside 1 to 6 matches no case, so the commit is empty and nextFragment keeps its value.
        ft.commit();
    }

}
