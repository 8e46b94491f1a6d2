/*
 * Defines a help page as a Fragment that uses the shared help_main layout but shows only two
 * steps. Their texts come from help3_1 and help3_2, and the images c1 and c2 are loaded through
 * Glide. The fragment hides four optional LinearLayout sections so that the unused slots
 * disappear. The close button finishes the hosting activity.
 */
package com.bravilix.android.MainClasses.help_p;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bravilix.android.R;

public class help_main extends Fragment {
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first two text views and images are filled; the rest of the shared layout is
        // hidden below.
        rootView = inflater.inflate(R.layout.help_main, container, false);
        TextView t1=rootView.findViewById(R.id.textView1);
        t1.setText(getResources().getString(R.string.help3_1));
        TextView t2=rootView.findViewById(R.id.textView2);t2.setText(getResources().getString(R.string.help3_2));

        Glide.with(getActivity()).load(R.drawable.c1).into((ImageView)rootView.findViewById(R.id.imageView1));
        Glide.with(getActivity()).load(R.drawable.c2).into((ImageView)rootView.findViewById(R.id.imageView2));

        // GONE, unlike INVISIBLE, also removes the space these sections take, so the page
        // collapses to the two filled steps.
        LinearLayout lin_in=rootView.findViewById(R.id.lin_in);lin_in.setVisibility(View.GONE);LinearLayout lin_in2=rootView.findViewById(R.id.lin_in2);lin_in2.setVisibility(View.GONE);
        // All four sections must be hidden, or the layout's default content in slots that were
        // never filled would show.
        LinearLayout lin_in3=rootView.findViewById(R.id.lin_in3);lin_in3.setVisibility(View.GONE);LinearLayout lin_in1=rootView.findViewById(R.id.lin_in1);lin_in1.setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_close_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity closes the help screen entirely, which matches the other
                // help fragments.
                getActivity().finish();
            }
        });

        return rootView;
    }
}
