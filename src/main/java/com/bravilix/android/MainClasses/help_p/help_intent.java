/*
 * Defines a help page as a Fragment that fills the shared help_main layout with the help1_* texts
 * and five images. Glide loads each picture into its ImageView, and the close button finishes the
 * hosting activity. Views this class does not touch, such as the sixth text view and the lin_in
 * section, keep whatever state the layout gives them.
 */
package com.bravilix.android.MainClasses.help_p;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bravilix.android.R;

public class help_intent extends Fragment {
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToRoot false is required here, because the fragment manager adds
        // the returned view to the container itself.
        rootView = inflater.inflate(R.layout.help_main, container, false);
        TextView t1=rootView.findViewById(R.id.textView1);
        t1.setText(getResources().getString(R.string.help1_1));
        TextView t2=rootView.findViewById(R.id.textView2);
        t2.setText(getResources().getString(R.string.help1_2));
        TextView t3=rootView.findViewById(R.id.textView3);
        t3.setText(getResources().getString(R.string.help1_3));
        TextView t4=rootView.findViewById(R.id.textView4);
        t4.setText(getResources().getString(R.string.help1_4));
        TextView t5=rootView.findViewById(R.id.textView5);
        t5.setText(getResources().getString(R.string.help1_5));
        // Glide.with(getActivity()) ties each image load to the activity's lifecycle, so pending
        // loads stop when the activity is destroyed.
        Glide.with(getActivity()).load(R.drawable.g1).into((ImageView)rootView.findViewById(R.id.imageView1));

        Glide.with(getActivity()).load(R.drawable.a2).into((ImageView)rootView.findViewById(R.id.imageView2));
        Glide.with(getActivity()).load(R.drawable.a3).into((ImageView)rootView.findViewById(R.id.imageView3));
        Glide.with(getActivity()).load(R.drawable.a4).into((ImageView)rootView.findViewById(R.id.imageView4));
        Glide.with(getActivity()).load(R.drawable.a5).into((ImageView)rootView.findViewById(R.id.imageView5));
        // The button finishes the whole hosting activity rather than popping this fragment, so
        // every help page closes at once.
        rootView.findViewById(R.id.btn_close_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


        return rootView;
    }
}
