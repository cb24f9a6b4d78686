/*
 * Base fragment with a short-toast helper that needs the fragment to be attached, so getActivity
 * is non-null.
 */
package be.tormenix.identify.ui.base;

import androidx.fragment.app.Fragment;
import android.widget.Toast;

public class BaseFragment extends Fragment
{
    public void showToastMessage(String message){
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
