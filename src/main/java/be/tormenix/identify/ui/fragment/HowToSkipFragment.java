/*
 * Shows the skip tutorial page. newInstance keeps the caller's NextTip, and onCreateView inflates
 * the layout, fills the injected Font and the bound views, then styles the text. A tap on either
 * of two views is passed on to NextTip.next.
 */
package be.tormenix.identify.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.idm.identify.R;

import javax.inject.Inject;

public class HowToSkipFragment extends BaseFragment {

    private NextTip mCallBack;

    @InjectView(R.id.howto_skip_double_tap_info)
    TextView doubleTapInfo;

    @InjectView(R.id.howto_skip_next_tip)
    Button nextButton;

    @Inject
    Font font;

    public HowToSkipFragment() {

    }

    /**
     * The callback goes straight into the field that next later calls, not into the fragment's
     * arguments.
     */
    public static HowToSkipFragment newInstance(NextTip nextTip) {
        HowToSkipFragment howToSkipFragment = new HowToSkipFragment();
        howToSkipFragment.mCallBack = nextTip;
        return howToSkipFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_howto_skip, container, false);
        // Order matters here: Injector fills font, and ButterKnife fills doubleTapInfo and
        // nextButton, all of which setupViews reads next.
        Injector.inject(this);
        ButterKnife.inject(this, fragment);
        setupViews();
        return fragment;
    }

    /**
     * Bound to both the skip button and the next-tip button, and each tap only forwards to the
     * stored NextTip.
     */
    @OnClick({R.id.howto_skip_btn, R.id.howto_skip_next_tip})
    public void next() {
        mCallBack.next();
    }

    /**
     * The info text gets the regular face and the button the medium face of the injected Font.
     */
    private void setupViews() {
        doubleTapInfo.setTypeface(font.EXOREGULAR);
        nextButton.setTypeface(font.EXOMEDIUM);
    }
}
