/*
 * Shows downloaded items as image tiles in a RecyclerView and reports taps back through
 * interface_frag_download. The owner assigns the public list directly and must call a notify
 * method after replacing it. onBindViewHolder loads each item's path with Glide and ties the
 * card's click to the holder's current adapter position.
 */
package com.bravilix.android.FragmentDownloaded;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bravilix.android.R;

import java.util.List;

public class RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from outside rather than through the constructor; getItemCount treats null as empty.
     */
    public List<array_class> list ;
    private Context context;
    private interface_frag_download interface_frag_download;
    public RecycleViewAdapter(Activity context,interface_frag_download interface_frag_download) {
        this.context = context;
        this.interface_frag_download = interface_frag_download;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_rows, parent, false);
        return new MenuitemViewHolder(view);
    }

    /**
     * Grabs a frame from a video. On failure it shows a toast and returns null.
     */
    private Bitmap createVideoThumb(Context context, Uri path){
        Bitmap bitmap = null;
        try {

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context,path);
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            Toast toast = Toast.makeText(context, "Error retrieving bitmap", Toast.LENGTH_SHORT);
            toast.show();
        }
        return bitmap;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final   MenuitemViewHolder menuitemViewHolder = (MenuitemViewHolder) holder;
        Log.e("dddownler","path ="+list.get(position).getPath());
        Log.e("dddownler","position ="+position);
        Log.e("dddownler","size ="+list.size());
        Log.e("dddownler","list.get(position).isIs_video() ="+list.get(position).isIs_video());

        // The video flag is compared as the text false, so any other value, including true, takes
        // the Uri branch.
        if(list.get(position).isIs_video().equals("false"))
            Glide.with(holder.itemView.getContext()).load(list.get(position).getPath()).into(menuitemViewHolder.imageView1);
        else
        {

            Log.e("dddownler", "size =" + Uri.parse(list.get(position).getPath()).getPath());
            // For videos the path is passed as a Uri, from which Glide can decode a frame for the
            // tile.
            Glide.with(holder.itemView.getContext()).load(Uri.parse(list.get(position).getPath())).into(menuitemViewHolder.imageView1);
        }


        menuitemViewHolder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is read when the tap happens, not taken from the bound position, so
                // the index stays correct after items shift.
                interface_frag_download.click((menuitemViewHolder.getAdapterPosition()));
            }
        });


        Log.e("dddownler","----------------------------------");

    }

    private void show_image_intent(int pos)
    {

    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the tile image and the card that receives the tap; both ids come from list_rows.
     */
    private class MenuitemViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView1;
        private CardView cv;


        private MenuitemViewHolder(View view) {
            super(view);
            imageView1 = view.findViewById(R.id.img);
            cv=view.findViewById(R.id.cv);



        }
    }

}
