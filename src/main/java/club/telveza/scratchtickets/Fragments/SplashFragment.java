/*
 * Fragment that inflates the splash layout and lets the caller change its text afterwards. The
 * inflated view is kept so setText can reach the text view.
 */
package club.telveza.scratchtickets.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import club.telveza.scratchtickets.R;

public class SplashFragment extends Fragment {
    private View view = null;
    public SplashFragment() {}

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_splash, container, false);
        return view;
    }

    public void setText(String text){
        // A call made before onCreateView has run finds no view and is silently dropped.
        if(view!=null){
            TextView textView =  view.findViewById(R.id.text);
            textView.setText(text);
        }
    }
}
