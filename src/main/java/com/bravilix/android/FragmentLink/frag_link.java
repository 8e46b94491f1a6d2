/*
 * Runs the link screen: a one-column list backed by the shared list in
 * Global_oj.download_manager_locally, plus a WebView used to fetch post data. DownloadClick cleans
 * a pasted link, shows a waiting dialog and hands the link to api or MainApi, which report back
 * through the interface_frag_link methods (progress_tring, login, get_result, notifi_adapteer).
 * get_result adds a row, writes the post to the local database and queues each media file with the
 * download manager. The fragment registers itself with the manager in onResume and unregisters in
 * onStop, and each callback that touches views first moves to the UI thread with runOnUiThread.
 */
package com.bravilix.android.FragmentLink;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravilix.android.Apis.MainApi;
import com.bravilix.android.Global_oj;
import com.bravilix.android.Login.login;
import com.bravilix.android.MainClasses.MainActivity;
import com.bravilix.android.MyApplication;
import com.bravilix.android.R;
import com.bravilix.android.api;

import java.io.File;
import java.util.ArrayList;

public class frag_link extends Fragment implements interface_frag_link {

    private View v;
    /**
     * Link from the most recent DownloadClick, kept so the login result callback can run it again.
     */
    private String last_url;
    private RecyclerView recyclerView;
    private RecycleViewAdapter_frag_link recycleViewAdapter_frag_link;
    /**
     * alertDialog is the login prompt and dialog is the waiting dialog whose content is
     * v_progress; each dismiss listener sets its field back to null, so null means no dialog of
     * that kind is open.
     */
    private AlertDialog alertDialog,dialog;
    /**
     * Reset to 0 each time create_progress builds a new waiting dialog.
     */
    int last_message = 0;
    int hast_link = 0;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started. Whatever result code the login screen returns, the prompt is
     * closed and last_url goes through DownloadClick again, so the user does not have to paste the
     * link a second time.
     */
    ActivityResultLauncher<Intent> actitvi_login = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result){

                    if (getActivity()!=null){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (alertDialog!=null){
                                    alertDialog.dismiss();
                                }
                                // Cleared after dismissing so the next login() call builds a new
                                // prompt instead of returning early.
                                alertDialog=null;
                                DownloadClick(last_url);
                            }
                        });
                    }
                }
            });

    private GridLayoutManager gridLayoutManager;
    private View v_progress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.frag_link,container,false);

        // The list lives in Global_oj and outlives this view, so the placeholder (empty strings,
        // last value 0) is added only when the list is empty; otherwise each onCreateView would
        // add another one.
        if (Global_oj.download_manager_locally.list_downloads.size()==0){
            Global_oj.download_manager_locally.list_downloads.add(new list_download("","",false,false,0));
        }
        recycleViewAdapter_frag_link=new RecycleViewAdapter_frag_link(this);

        recyclerView= v.findViewById(R.id.rec);
        recyclerView.setHasFixedSize(true);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Span count 1 gives one full-width item per row.
        gridLayoutManager=new GridLayoutManager(getActivity(),1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // With no item animator, the frequent notifyItemChanged calls redraw rows directly instead
        // of running change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(recycleViewAdapter_frag_link);
        // Unless remove_ads is set, a second placeholder with value 1 is inserted, but only while
        // the list holds nothing except the first placeholder. Real downloads therefore start at
        // index 2 with this extra entry, or at index 1 without it.
        boolean no_ads=getActivity().getSharedPreferences("get_data",Context.MODE_PRIVATE).getBoolean("remove_ads",false);
        if (!no_ads){
            if (Global_oj.download_manager_locally.list_downloads.size()==1){
                Global_oj.download_manager_locally.list_downloads.add(new list_download("","",false,false,1));
            }
        }

        return v;
    }

    /**
     * Posting to the RecyclerView queues DownloadClick on the UI thread after the work already
     * queued there. Any exception thrown while posting is only logged.
     */
    public void start_download(int pos, String link) {
        try {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {


                        DownloadClick(link);

                    }
                });
        }catch (Exception e){
            Log.e("dddownler", "start_download e="+e.getMessage() );
        }
    }

    /**
     * Detaches the WebView from any earlier parent first, because addView throws
     * IllegalStateException for a view that already has one. It is then sized to fill lin_web.
     */
    public void add_new_web(WebView wv) {
        LinearLayout lin_web=v.findViewById(R.id.lin_web);
        wv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        if (wv.getParent()!=null){
            ((ViewGroup)wv.getParent()).removeView(wv);
        }
        lin_web.addView(wv);
    }
    @Override
    public void onStop() {
        super.onStop();

        // Together with onResume, this limits manager callbacks to the time between resume and
        // stop.
        Global_oj.download_manager_locally.setInterface_frag_link(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        Global_oj.download_manager_locally.setInterface_frag_link(this);
        // Refreshes every row from index 1 to catch progress made while callbacks were detached.
        // With 5 entries it updates positions 1 to 4 (count 4). It runs only when the list holds
        // more than two entries.
        if (recycleViewAdapter_frag_link!=null){
            if (Global_oj.download_manager_locally.list_downloads.size()>2){
                recycleViewAdapter_frag_link.notifyItemRangeChanged(1,Global_oj.download_manager_locally.list_downloads.size()-1);
            }
        }

    }

    @Override
    public void login() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable because the fragment can detach between
                    // posting and running.
                    if (getActivity()!=null){

                        if (dialog!=null){
                            if (dialog.isShowing()){
                                dialog.dismiss();
                            }
                        }
                        if (alertDialog!=null){
                            if (alertDialog.isShowing()){
                                return;
                            }
                        }
                        alertDialog=new AlertDialog.Builder(getActivity()).create();
                        View view1=getLayoutInflater().inflate(R.layout.alert_login,null,false);
                        Button btn_login= view1.findViewById(R.id.btn_login);
                        btn_login.setText(getResources().getString(R.string.login_and_download));
                        btn_login.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), login.class);
                                actitvi_login.launch(intent);
                            }
                        });
                        alertDialog.setView(view1);

                        alertDialog.setCancelable(true);
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                if (alertDialog!=null) {
                                    alertDialog.dismiss();
                                }
                                alertDialog=null;
                            }
                        });
                        alertDialog.show();
                    }

                }
            });
        }
    }
    /**
     * One WebView shared by every fetch path. It is created on first use and attached to lin_web,
     * then reused by later requests.
     */
    WebView wv;
    @Override
    public void try_with_emdeded_story(String url) {

        if (getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (wv==null){
                        wv=new WebView(getActivity());
                        add_new_web(wv);
                    }

                    new api(getActivity(),frag_link.this).download_posts_normmaly(url.split("\\?")[0],wv,false);
                }
            });
        }

    }

    /**
     * Same as the one-argument form, but is_private is passed on to api unchanged.
     */
    @Override
    public void try_with_emdeded_story(String url, boolean is_private) {

        if (getActivity()!=null){

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (wv==null){
                        wv=new WebView(getActivity());
                        add_new_web(wv);
                    }
                    new api(getActivity(),frag_link.this).download_posts_normmaly(url.split("\\?")[0],wv,is_private);

                }
            });
        }

    }

    /**
     * Unlike the story path, the url goes to api with its query string intact.
     */
    @Override
    public void try_with_webview(String url) {

        if (getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (wv==null){
                        wv=new WebView(getActivity());
                        add_new_web(wv);
                    }
                    new api(getActivity(),frag_link.this).download_posts_normmaly(url,wv,false);
                }
            });
        }

    }

    /**
     * Uses api.try_with_webview_api rather than download_posts_normmaly. DownloadClick calls this
     * for every link that is not a story.
     */
    @Override
    public void try_with_webview_api(String url) {
        if (getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (wv==null){
                        wv=new WebView(getActivity());
                        add_new_web(wv);
                    }

                    new api(getActivity(),frag_link.this).try_with_webview_api(url,wv);
                }
            });
        }
    }


    /**
     * Passes the user id, story id, username and from_where straight to api's media lookup, using
     * the shared WebView.
     */
    @Override
    public void get_story_userId_mediaId(String id_user, String id_story, String username, int from_where) {
        if (getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (wv==null){
                        wv=new WebView(getActivity());
                        add_new_web(wv);
                    }
                    new api(getActivity(),frag_link.this).get_data_story_item_by_media(id_user, id_story,username,wv,from_where);
                }
            });
        }
    }

    /**
     * Unlike the other fetch methods, this one does not switch to the UI thread. It removes the
     * query string and asks MainApi for tabs, with this fragment as the callback.
     */
    @Override
    public void myapi(String url) {
        MainApi mainApi = new MainApi();
        String new_url=url.split("\\?")[0];
        mainApi.get_tabs(new_url, this);
    }

    /**
     * Redraws one row, for example after a download at that index changes state.
     */
    @Override
    public void notifi_adapteer(int pos) {
        if (getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recycleViewAdapter_frag_link.notifyItemChanged(pos);
                }
            });

        }


    }

    /**
     * id selects one of three steps in the waiting dialog (0, 1 or 2), and is_filed selects
     * started (0) or failed (1). Started shows that step's row. Failed hides its spinner, turns
     * its label red and, for steps 0 and 1, shows an extra text. For example, id=1 with is_filed=1
     * hides progress_bar2, colours text_progress3 red and shows text_progress4. Calls are ignored
     * when no waiting dialog is showing, or when the pair matches none of these cases.
     */
    @Override
    public void progress_tring(int id, int is_filed) {
        if (getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (v_progress!=null ){
                        if (dialog!=null){
                            if (dialog.isShowing()){
                                if (id==0&is_filed==0){
                                    v_progress.findViewById(R.id.lin_progress_1).setVisibility(View.VISIBLE);
                                }else if (id==0&is_filed==1){
                                    v_progress.findViewById(R.id.progress_bar1).setVisibility(View.GONE);
                                    TextView text_progress1=v_progress.findViewById(R.id.text_progress1);
                                    text_progress1.setTextColor(getResources().getColor(R.color.red));
                                    v_progress.findViewById(R.id.text_progress2).setVisibility(View.VISIBLE);
                                }else if (id==1&is_filed==0){
                                    v_progress.findViewById(R.id.lin_progress_2).setVisibility(View.VISIBLE);
                                }else if (id==1&is_filed==1){
                                    v_progress.findViewById(R.id.progress_bar2).setVisibility(View.GONE);
                                    TextView text_progress2=v_progress.findViewById(R.id.text_progress3);
                                    text_progress2.setTextColor(getResources().getColor(R.color.red));
                                    v_progress.findViewById(R.id.text_progress4).setVisibility(View.VISIBLE);
                                }else if (id==2&is_filed==0){
                                    v_progress.findViewById(R.id.lin_progress_3).setVisibility(View.VISIBLE);
                                }else if (id==2&is_filed==1){
                                    v_progress.findViewById(R.id.progress_bar3).setVisibility(View.GONE);
                                    TextView text_progress3=v_progress.findViewById(R.id.text_progress5);
                                    text_progress3.setTextColor(getResources().getColor(R.color.red));
                                }
                            }
                        }
                    }

                }
            });

        }
    }

    private String url_clean(String link){

        try {
            String the_link=link.replace("https://instagram.com","https://www.instagram.com");
            if (!the_link.startsWith("https://www.instagram.com")){
                // The www form is split, so text before a link without www is dropped too.
                the_link=the_link.split("https://www.instagram.com")[1];
                the_link="https://www.instagram.com"+the_link;
                if (the_link.contains(" ")){
                    the_link=the_link.split(" ")[0];
                }
            }
            return the_link;
        }catch (Exception e){
            return link;
        }
    }

    // Probes with a hidden test download whether files can be saved without asking for storage permission
    private boolean check_if_start_download(){
        // Once a probe or a permission grant has succeeded, the flag is saved and the probe is
        // skipped from then on.
        if (Global_oj.sharedPreferences.getBoolean("can_without_per",false)){
            return true;
        }else {
            try {
                DownloadManager dm =
                        (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse("https://placebear.com/g/50/50");
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false).setTitle("test_download")
                        .setMimeType("image/jpeg")
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, File.separator+".test_download.jpg")
                        .allowScanningByMediaScanner();
                // The enqueue throws SecurityException when writing to the public Downloads folder
                // is not allowed. The request is removed straight after enqueueing, and success is
                // saved with commit.
                long reference = dm.enqueue(request);
                dm.remove(reference);
                Global_oj.sharedPreferences.edit().putBoolean("can_without_per",true).commit();
                return true;
            }catch (SecurityException e){

                    Log.e("dddownler","Image download failed e="+e.getMessage() );
                    Log.e("dddownler","Image download failed e="+e.getCause());
                    Log.e("dddownler","Image download failed e="+e);

                // If both storage permissions are granted, downloading goes ahead. Otherwise write
                // permission is requested and false is returned, so DownloadClick stops. The link
                // is not retried after the user grants permission; mPermissionResult only saves
                // the flag.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    return true;
                }else {

                    mPermissionResult.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    return false;
                }
            }

        }
    }



    @Override
    public void DownloadClick(String link) {
        // Saved before the permission check so a later login can replay the link even if this call
        // stops early.
        this.last_url=link;
        if (!check_if_start_download()){
            return;
        }

        if (dialog!=null){
            if (dialog.isShowing())
                dialog.dismiss();
        }

        Log.e("dddownler", "DownloadClick");

        if (getActivity()!=null){
            if (link.contains("instagram.com")){
                // Removes the query string, then appends the request suffix, adding a slash only
                // when one is missing. For example, "…/p/abc" becomes "…/p/abc/?__a=1&__d=dis",
                // while "…/p/abc/" only gets the suffix.
                String the_link=url_clean(link).split("\\?")[0];
                String new_link;
                if (the_link.endsWith("/")){
                    new_link=the_link+"?__a=1&__d=dis";
                }else {
                    new_link=the_link+"/?__a=1&__d=dis";

                }
                create_progress();
                // Story links are sent to api's lookup by username, with the suffix just added
                // stripped off again. Every other link goes to try_with_webview_api.
                if (!new_link.contains("instagram.com/stories/")){
                    try_with_webview_api(new_link);
                }else {
                    if (wv==null){
                        wv=new WebView(getActivity());
                        add_new_web(wv);
                    }
                    new api(getActivity(),frag_link.this).get_data_story_data_by_username(new_link.split("\\?")[0],wv,1);
                }

            }else {
                // Links without the expected host only show a toast, and no waiting dialog is
                // opened.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.this_applaction_download_video_from_facebook_onle), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void review_app(){

        // Starts the in-app review flow only when the review request succeeds. The completion
        // listener does nothing.
        ReviewManager manager = ReviewManagerFactory.create(getActivity());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(getActivity(), reviewInfo);
                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
            }
        });

    }

    /**
     * Receives the parsed post. On the UI thread it closes the waiting dialog, then either asks
     * for a rating or shows an ad, and increases count_show by one. The counter is checked before
     * it is increased: results 1 to 3 see 0, 1 and 2 and show ads, while from the fourth result on
     * (count 3) the rating prompt appears until "rated" is set.
     */
    @Override
    public void get_result(String link,String username,String content_text,String profile_pic,String display_resources,boolean is_slide, boolean is_video,String video_src,ArrayList<slide_data>slide_data,boolean new_open) {
        Log.e("dddownler", "link = "+link );
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog!=null){
                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
                int count=Global_oj.sharedPreferences.getInt("count_show",0);
                if (count>=3&!Global_oj.sharedPreferences.getBoolean("rated",false)){
                    if (getActivity()!=null){
                        ((MainActivity)getActivity()).rate_the_app();
                    }

                }else {
                    Global_oj.show_ads();
                }
                count++;
                Global_oj.sharedPreferences.edit().putInt("count_show",count).commit();
                MyApplication.getSqldb().delete_all_dow(link);
                Global_oj.download_manager_locally.list_downloads.add(new list_download(link,display_resources,is_slide,is_video));
                // Index of the row just added. It is passed with each queued file, together with
                // the slide count, or 0 for a single item.
                int index_downlodad=Global_oj.download_manager_locally.list_downloads.size()-1;
                recycleViewAdapter_frag_link.notifyItemInserted(Global_oj.download_manager_locally.list_downloads.size()-1);
                recyclerView.scrollToPosition(Global_oj.download_manager_locally.list_downloads.size()-1);
                // For a slide post, the first slide's image URL is stored with the post record.
                // Each slide is then stored with its position i and queued as ".mp4" if it is a
                // video, or ".jpg" otherwise.
                if (is_slide){
                    MyApplication.getSqldb().insert_downloaded(link,username,content_text,profile_pic,slide_data.get(0).getDisplay_resources());
                    for (int i=0;i<slide_data.size();i++){
                        MyApplication.getSqldb().insert_downloaded_media(link,slide_data.get(i).getDisplay_resources(),slide_data.get(i).isIs_video(),slide_data.get(i).getVideo_url(),false,i,"");
                        if (slide_data.get(i).isIs_video()){

                            Global_oj.download_manager_locally.downloadvideo(slide_data.get(i).getVideo_url(),".mp4",index_downlodad,slide_data.size());
                        }else {
                            Global_oj.download_manager_locally.downloadvideo(slide_data.get(i).getDisplay_resources(),".jpg",index_downlodad,slide_data.size());

                        }

                    }
                }else {
                    // For a single item, the video is fetched from video_src and an image from
                    // display_resources; the database rows are written after the download is
                    // queued.
                    if (is_video){
                        Log.e("dddownler", "video_src = "+video_src );
                        Global_oj.download_manager_locally.downloadvideo(video_src,".mp4",index_downlodad,0);
                    }else {
                        Log.e("dddownler", "display_resources = "+display_resources );
                        Global_oj.download_manager_locally.downloadvideo(display_resources,".jpg",index_downlodad,0);
                    }
                    MyApplication.getSqldb().insert_downloaded(link,username,content_text,profile_pic,display_resources);
                    MyApplication.getSqldb().insert_downloaded_media(link,display_resources,is_video,video_src,false,0,"");
                }

            }
        });

    }

    /**
     * Logs an analytics event named by the argument, carrying click_ads=0.
     */
    public void log_click_ads(String click_ads) {

        FirebaseAnalytics firebaseAnalytics=FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle =new Bundle();
        bundle.putInt("click_ads",0);
        firebaseAnalytics.logEvent(click_ads,bundle);
    }

    /**
     * Ignores the Boolean it receives and checks both read and write permissions again. Only when
     * both are granted does it save can_without_per, which makes later check_if_start_download
     * calls skip the probe.
     */
    private ActivityResultLauncher<String> mPermissionResult = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean result) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Global_oj.sharedPreferences.edit().putBoolean("can_without_per",true).commit();
                    }
                }
            });
    boolean is_reated=false;

    /**
     * Closes any open waiting dialog and builds a new one from the progress layout, so
     * progress_tring always updates the current v_progress. When the dialog is dismissed, dialog
     * is set to null, which progress_tring and the other dismiss checks rely on.
     */
    private void create_progress() {
        if (dialog!=null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }
        if (getActivity()!=null){
            v_progress=getActivity().getLayoutInflater().inflate(R.layout.progress_dialog_waiting,null,false);

            dialog=new AlertDialog.Builder(getActivity()).create();
            dialog.setView(v_progress);
            last_message=0;
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialog=null;
                }
            });
            dialog.setCancelable(true);
            dialog.show();

        }
    }

}
