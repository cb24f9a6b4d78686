/*
 * The motd page of the tutorial dialog; its only action is advancing. Both bound views call next,
 * which forwards to the NextTip callback passed to newInstance. onCreateView inflates the layout,
 * injects the Font, binds the views and sets typefaces, and the last step depends on the two
 * before it.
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

public class HowToMotdFragment extends BaseFragment {
    @Inject
    Font font;
    @InjectView(R.id.howto_motd_single_tap_info)
    TextView singleTapInfo;
    @InjectView(R.id.howto_motd_next_tip)
    Button nextButton;
    /**
     * Parent receiving next calls. It is set only through newInstance.
     */
    private NextTip mCallBack;

    public static HowToMotdFragment newInstance(NextTip callback) {
        HowToMotdFragment fragment = new HowToMotdFragment();
        fragment.mCallBack = callback;
        return fragment;
    }

    public HowToMotdFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_howto_motd, container, false);
        Injector.inject(this);
        ButterKnife.inject(this, view);
        setupViews();
        return view;
    }

    /**
     * One click on either view moves on. The hit and shit pages instead need two presses on their
     * main button.
     */
    @OnClick({R.id.howto_motd_next_tip, R.id.howto_motd_btn})
    public void next() {
        mCallBack.next();
    }

    private void setupViews() {
        singleTapInfo.setTypeface(font.EXOREGULAR);
        nextButton.setTypeface(font.EXOMEDIUM);
    }

}
