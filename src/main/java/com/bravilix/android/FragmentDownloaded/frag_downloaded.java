/*
 * Displays the downloaded items from the local database in a three-column grid and opens the
 * details screen for a tapped item. The adapter's list is loaded in onCreateView and reloaded when
 * the details screen returns, since items may be removed there. Both launchers are registered as
 * field initializers, so registration happens before the fragment is created, as the activity
 * result API requires.
 */
package com.bravilix.android.FragmentDownloaded;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravilix.android.FragmentDownloaded.DisplayItems.display_items;
import com.bravilix.android.MyApplication;
import com.bravilix.android.R;

public class frag_downloaded  extends Fragment implements interface_frag_download{

    private View v;

    RecycleViewAdapter recycleViewAdapter;
    private GridLayoutManager gridLayoutManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.frag_downloaded, container, false);
        RecyclerView rv = v.findViewById(R.id.lista);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter contents
        // change.
        rv.setHasFixedSize(true);
        rv.setDrawingCacheEnabled(true);
        rv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv.setLayoutManager(gridLayoutManager);
        // With no item animator, the full reload after notifyDataSetChanged redraws without
        // animation.
        rv.setItemAnimator(null);
        recycleViewAdapter = new RecycleViewAdapter(getActivity(),this);
        recycleViewAdapter.list = MyApplication.getSqldb().select_downloaded();
        rv.setAdapter(recycleViewAdapter);
        Log.e("dddownler","frag_downloader = oncreate");
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Index of the item that the permission callback opens.
     */
    private int last_pos=0;
    @Override
    public void click(int position) {
        // Passes only the item's link as the link extra, and launches for a result so the grid
        // reloads on return.
        Intent intent = new Intent(getActivity(), display_items.class);
        intent.putExtra("link", recycleViewAdapter.list.get(position).getLink());
        actitvi_display_items.launch(intent);
    }
    ActivityResultLauncher<Intent> actitvi_display_items = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // reload the list, items may have been removed in the details screen
            recycleViewAdapter.list = MyApplication.getSqldb().select_downloaded();
            // A full refresh is needed because the list object is replaced and removals are not
            // tracked per item.
            recycleViewAdapter.notifyDataSetChanged();
        }
    });
    /**
     * Opens the details screen for last_pos whatever the grant result. A failure, such as an empty
     * list, is swallowed.
     */
    private ActivityResultLauncher<String> mPermissionResult = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            try {
                Intent intent = new Intent(getActivity(), display_items.class);
                intent.putExtra("link", recycleViewAdapter.list.get(last_pos).getLink());

                actitvi_display_items.launch(intent);
            } catch (Exception e) {

            }
        }
    });
}
