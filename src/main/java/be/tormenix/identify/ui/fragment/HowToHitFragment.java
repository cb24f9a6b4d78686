/*
 * The hit page of the tutorial dialog, which moves the tutorial on through the NextTip callback
 * given to newInstance. Pressing hitBtn once marks it selected. Pressing it again, or pressing
 * nextBtn, calls next on the callback. onCreateView inflates the layout, injects the Font, binds
 * views and applies typefaces, in that order.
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

public class HowToHitFragment extends BaseFragment {
    @Inject
    Font font;
    @InjectView(R.id.howto_hit_title)
    TextView title;
    @InjectView(R.id.howto_hit_single_tap_info)
    TextView singleTapInfo;
    @InjectView(R.id.howto_hit_double_tap_info)
    TextView doubleTapInfo;
    @InjectView(R.id.howto_hit_hit)
    Button hitBtn;
    @InjectView(R.id.howto_hit_next_tip)
    Button nextBtn;
    /**
     * Parent that receives next calls. It is set only by newInstance and is not kept when the
     * fragment is recreated through the empty constructor.
     */
    private NextTip mCallBack;

    public static HowToHitFragment newInstance(NextTip callback) {
        HowToHitFragment fragment = new HowToHitFragment();
        fragment.mCallBack = callback;
        return fragment;
    }
    public HowToHitFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_howto_hit, container, false);
        // Injection is done here rather than in onCreate, and it must come before setupViews,
        // which reads font.
        Injector.inject(this);
        ButterKnife.inject(this, view);
        setupViews();
        return view;
    }

    @OnClick(R.id.howto_hit_hit)
    public void hitClick() {
        // Two-press rule. On the first click the button is unselected, so it only becomes
        // selected. On the second click isSelected is true, so the parent shows the next page.
        if(hitBtn.isSelected()) {
            mCallBack.next();
        }
        else {
            hitBtn.setSelected(true);
        }
    }

    @OnClick(R.id.howto_hit_next_tip)
    public void nextTip() {
        mCallBack.next();
    }

    private void setupViews() {
        title.setTypeface(font.EXOMEDIUM);
        singleTapInfo.setTypeface(font.EXOREGULAR);
        doubleTapInfo.setTypeface(font.EXOREGULAR);
        nextBtn.setTypeface(font.EXOMEDIUM);
    }

}
