/*
 * Defines a help page as a Fragment that reuses the help_main layout, as the other help pages do.
 * It keeps the first two texts and first two images of the help1 page and shows its own help2_*
 * texts and b* images in slots three to five. It moves help1_5 to the sixth slot, loads a sixth
 * image, and turns the lin_in section visible so the extra slots appear. The close button finishes
 * the hosting activity.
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

public class help_link extends Fragment {
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout file is shared with the other help fragments, so every view id looked up
        // below must exist in help_main.
        rootView = inflater.inflate(R.layout.help_main, container, false);
        TextView t1=rootView.findViewById(R.id.textView1);
        t1.setText(getResources().getString(R.string.help1_1));
        TextView t2=rootView.findViewById(R.id.textView2);
        t2.setText(getResources().getString(R.string.help1_2));
        TextView t3=rootView.findViewById(R.id.textView3);
        t3.setText(getResources().getString(R.string.help2_3));
        TextView t4=rootView.findViewById(R.id.textView4);
        t4.setText(getResources().getString(R.string.help2_4));
        TextView t5=rootView.findViewById(R.id.textView5);
        t5.setText(getResources().getString(R.string.help2_5));
        // The closing text help1_5 moves from slot five to slot six, because slots three to five
        // hold this page's own steps.
        TextView t6=rootView.findViewById(R.id.textView6);
        t6.setText(getResources().getString(R.string.help1_5));
        Glide.with(getActivity()).load(R.drawable.g1).into((ImageView)rootView.findViewById(R.id.imageView1));


        Glide.with(getActivity()).load(R.drawable.a2).into((ImageView)rootView.findViewById(R.id.imageView2));
        // Images three to five are replaced by the b* drawables to match the help2_* texts beside
        // them, while images one and two stay the same as on the help1 page.
        Glide.with(getActivity()).load(R.drawable.b3).into((ImageView)rootView.findViewById(R.id.imageView3));
        Glide.with(getActivity()).load(R.drawable.b4).into((ImageView)rootView.findViewById(R.id.imageView4));
        Glide.with(getActivity()).load(R.drawable.b5).into((ImageView)rootView.findViewById(R.id.imageView5));
        Glide.with(getActivity()).load(R.drawable.b6).into((ImageView)rootView.findViewById(R.id.imageView6));
        // lin_in holds the sixth text and image; making it VISIBLE here is what lets slot six show
        // on this page.
        LinearLayout l1=rootView.findViewById(R.id.lin_in);
        l1.setVisibility(View.VISIBLE);
        // Like the other help pages, the button ends the hosting activity instead of removing only
        // this fragment.
        rootView.findViewById(R.id.btn_close_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return rootView;
    }
}
