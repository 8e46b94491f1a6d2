package com.bravilix.android.FragmentLink;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bravilix.android.Global_oj;
import com.bravilix.android.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.List;

/**
 * The link screen's list over Global_oj.download_manager_locally.list_downloads: row type 0 is the
 * link field with Paste and Download, 1 a banner ad, 2 a download with its progress.
 */
public class RecycleViewAdapter_frag_link extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final frag_link frag_link;

    public RecycleViewAdapter_frag_link(frag_link frag_link) {
        this.frag_link = frag_link;
    }

    private List<list_download> list() {
        return Global_oj.download_manager_locally.list_downloads;
    }

    @Override
    public int getItemViewType(int position) {
        return list().get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new link_holder(inflater.inflate(R.layout.rec_url, parent, false));
        } else if (viewType == 1) {
            return new ad_holder(inflater.inflate(R.layout.rec_ads, parent, false));
        }
        return new download_holder(inflater.inflate(R.layout.list_frag_link, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof download_holder) {
            download_holder row = (download_holder) holder;
            list_download item = list().get(position);
            Glide.with(row.itemView.getContext()).load(item.getDisplay_resources()).into(row.img_post);
            if (item.isIs_slide()) {
                row.img_type.setImageResource(R.drawable.ic_slides);
            } else if (item.isIs_video()) {
                row.img_type.setImageResource(R.drawable.ic_video);
            } else {
                row.img_type.setImageResource(R.drawable.ic_instagram);
            }
            row.progress_download.setProgress(item.getProgress());
            row.text_view_progress.setText(item.getProgress() + "%");
            row.img_checked.setVisibility(item.getProgress() == 100 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list().size();
    }

    private class link_holder extends RecyclerView.ViewHolder {
        private link_holder(View view) {
            super(view);
            EditText txt_link = view.findViewById(R.id.txt_link);
            view.findViewById(R.id.btn_paste).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemCount() > 0) {
                        txt_link.setText(clipboard.getPrimaryClip().getItemAt(0).coerceToText(v.getContext()));
                    }
                }
            });
            view.findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frag_link.DownloadClick(txt_link.getText().toString());
                }
            });
        }
    }

    /**
     * Loads one banner; the row collapses when no ad comes.
     */
    private static class ad_holder extends RecyclerView.ViewHolder {
        private ad_holder(View view) {
            super(view);
            FrameLayout fl_adplaceholder = view.findViewById(R.id.fl_adplaceholder);
            AdView adView = new AdView(view.getContext());
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(view.getContext(), 320));
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    fl_adplaceholder.removeAllViews();
                    fl_adplaceholder.addView(adView);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    fl_adplaceholder.setVisibility(View.GONE);
                }
            });
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    private static class download_holder extends RecyclerView.ViewHolder {
        private final ImageView img_post, img_type, img_checked;
        private final ProgressBar progress_download;
        private final TextView text_view_progress;

        private download_holder(View view) {
            super(view);
            img_post = view.findViewById(R.id.img_post);
            img_type = view.findViewById(R.id.img_type);
            img_checked = view.findViewById(R.id.img_checked);
            progress_download = view.findViewById(R.id.progress_download);
            text_view_progress = view.findViewById(R.id.text_view_progress);
        }
    }
}
