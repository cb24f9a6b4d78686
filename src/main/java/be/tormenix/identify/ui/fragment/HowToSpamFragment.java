/*
 * Shows the spam tutorial page. newInstance keeps the caller's NextTip, and onCreateView inflates
 * the layout, fills the injected Font and the bound views, then styles them. Both the spam button
 * and the get-started button hand control back through NextTip.next.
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

public class HowToSpamFragment extends BaseFragment {

    private NextTip mCallBack;

    @InjectView(R.id.howto_spam_single_tap_info)
    TextView singleTapInfo;

    @InjectView(R.id.howto_spam_get_started)
    Button nextButton;

    @Inject
    Font font;

    /**
     * The callback goes straight into the field that next calls, not into the fragment's
     * arguments.
     */
    public static HowToSpamFragment newInstance(NextTip nextTip) {
        HowToSpamFragment howToSkipFragment = new HowToSpamFragment();
        howToSkipFragment.mCallBack = nextTip;
        return howToSkipFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_howto_spam, container, false);
        // Injection must come before setupViews, which reads font as well as the singleTapInfo and
        // nextButton fields bound on the following line.
        Injector.inject(this);
        ButterKnife.inject(this, fragment);
        setupViews();
        return fragment;
    }


    /**
     * Both listed ids lead here, and the method does nothing but forward to the stored NextTip.
     */
    @OnClick({R.id.howto_spam_btn,R.id.howto_spam_get_started})
    public void next() {
        mCallBack.next();
    }

    /**
     * The regular face goes to the info text and the medium face to the button.
     */
    private void setupViews() {
        singleTapInfo.setTypeface(font.EXOREGULAR);
        nextButton.setTypeface(font.EXOMEDIUM);
    }
}
