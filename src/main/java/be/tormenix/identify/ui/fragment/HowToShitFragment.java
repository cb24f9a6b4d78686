/*
 * The shit page of the tutorial dialog, which advances through the NextTip callback given to
 * newInstance. The first press on shitBtn only marks it selected. A second press, or a press on
 * nextBtn, calls next on the callback. onCreateView inflates the layout, injects the Font, binds
 * the views and then applies typefaces, and setupViews relies on all three.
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

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 */
public class HowToShitFragment extends BaseFragment {

    @Inject
    Font font;
    @InjectView(R.id.howto_shit_single_tap_info)
    TextView singleTapInfo;
    @InjectView(R.id.howto_shit_double_tap_info)
    TextView doubleTapInfo;
    @InjectView(R.id.howto_shit_shit)
    Button shitBtn;
    @InjectView(R.id.howto_shit_next_tip)
    Button nextBtn;
    /**
     * Parent receiving next calls. It is set only by newInstance and not restored when the
     * fragment is rebuilt through the empty constructor.
     */
    private NextTip mCallBack;

    public static HowToShitFragment newInstance(NextTip callback) {
        HowToShitFragment fragment = new HowToShitFragment();
        fragment.mCallBack = callback;
        return fragment;
    }
    public HowToShitFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_howto_shit, container, false);
        // Injection happens here instead of onCreate, and it has to precede setupViews, which
        // reads font.
        Injector.inject(this);
        ButterKnife.inject(this, view);
        setupViews();
        return view;
    }

    @OnClick(R.id.howto_shit_shit)
    public void shitClick() {
        // Two-press rule. The first click finds the button unselected and only selects it. The
        // second click finds isSelected true and asks the parent for the next page.
        if(shitBtn.isSelected()) {
            mCallBack.next();
        }
        else {
            shitBtn.setSelected(true);
        }
    }

    @OnClick(R.id.howto_shit_next_tip)
    public void next() {
        mCallBack.next();
    }

    private void setupViews() {
        singleTapInfo.setTypeface(font.EXOREGULAR);
        doubleTapInfo.setTypeface(font.EXOREGULAR);
        shitBtn.setTypeface(font.EXOREGULAR);
        nextBtn.setTypeface(font.EXOMEDIUM);
    }

}
