/*
 * Queues media downloads and runs them one at a time through the system DownloadManager.
 * downloadvideo appends a request and calls check_and_start, which starts the head of the queue
 * only while is_run is false. download enqueues the file and polls its status on a single worker
 * thread, turning bytes into percentages for progress and calling download_finish on success.
 * download_finish saves the result in the database, notifies the fragment link, requests a media
 * scan, and calls check_and_start to chain the next item. is_run is the gate between items, and
 * last_progress counts finished files within the current multi-file group.
 */
package com.bravilix.android;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.bravilix.android.FragmentLink.interface_frag_link;
import com.bravilix.android.FragmentLink.list_download;
import com.bravilix.android.FragmentLink.list_download_manager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Download_manager_locally {

    private Context context;
    /**
     * Pending requests, oldest first. check_and_start removes the head once it has been started.
     */
    public List<list_download_manager> list_download_managers = new ArrayList<>();
    /**
     * Display rows addressed by the index carried with each request. Progress and storage paths
     * are written into them.
     */
    public List<list_download> list_downloads = new ArrayList<>();
    /**
     * Number of files already finished in the current group. It is reset to 0 when it reaches the
     * group's download_count.
     */
    private int last_progress=0;
    private interface_frag_link interface_frag_link;
    /**
     * The polling loops run on this one thread, so progress and download_finish are called off the
     * main thread.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * True from run_download until the current file succeeds (with a database present), fails, or
     * cannot be enqueued.
     */
    private boolean is_run=false;
    public Download_manager_locally(Context context) {
        this.context=context;
    }

    public void setInterface_frag_link(interface_frag_link interface_frag_link1) {
        interface_frag_link=interface_frag_link1;
    }



    /**
     * Everything after storing the path, including clearing is_run and starting the next queued
     * item, runs only when MyApplication.getSqldb() is non-null.
     */
    private  void download_finish(int index,int download_count,String title,String url,String path,String mimetype) {

        Log.e("dddownler",path) ;
        Log.e("dddownler","downloader = "+url) ;
        list_downloads.get(index).setStorage_path(path);
        if (MyApplication.getSqldb()!=null) {
            is_run=false;

            // In a group of 3, the first two finishes raise last_progress to 1 and 2. The third
            // makes it 3, which equals the count, so it resets to 0, forces the row to 100 and
            // notifies once.
            if (download_count>0){

                last_progress++;

                if (last_progress==download_count){
                    last_progress=0;
                    list_downloads.get(index).setProgress(100);

                    if (interface_frag_link!=null)
                        interface_frag_link.notifi_adapteer(index);
                }





                // Mime types starting with "video" store true. run_download only produces
                // video/mp4 or image/jpeg.
                if (mimetype.startsWith("video")) {

                    MyApplication.getSqldb().update_downloaded(path,url,true);
                }else {
                    MyApplication.getSqldb().update_downloaded(path,url,false);

                }
            }else {
                // A single download with a count of 0 or less notifies on every finish, with no
                // group counting.
                if (mimetype.startsWith("video")) {

                    MyApplication.getSqldb().update_downloaded(path,url,true);
                }else {
                    MyApplication.getSqldb().update_downloaded(path,url,false);

                }
                if (interface_frag_link!=null)
                    interface_frag_link.notifi_adapteer(index) ;
            }
            if (context!=null){
                // Passes the title string as the path to scan. The completion callback ignores its
                // result.
                MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{title}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });
            }
            Log.e("dddownler","done") ;
            // Chains to the next queued request now that is_run is cleared.
            check_and_start();
        }

    }

    /**
     * Maps one file's percentage onto its group's share of the row. Negative values are ignored.
     */
    private  void progress(int progress,int count,int index) {
        if (progress<0)
            return;

        if (progress!=100) {
            if (context!=null){
                if (count > 0) {
                    int last_progress_loc=0;
                    if (last_progress>0){
                        last_progress_loc=(100/count) * last_progress;
                    }
                    // Each finished file adds 100/count, and the current file adds progress/count.
                    // With count 4, two files done and 50 percent: 25*2 + 50/4 = 50 + 12 = 62. For
                    // 3 files all done: 33*2 + 33 = 99, which is why download_finish forces 100.
                    list_downloads.get(index).setProgress((progress / count) + last_progress_loc);
                } else {
                    list_downloads.get(index).setProgress(progress);
                }
            }
            // Compares against the raw per-file percentage, not the group value, so the adapter is
            // notified only when that percentage changes.
            if (list_downloads.get(index).getLast_progress()!=progress) {
                if (interface_frag_link!=null)
                    interface_frag_link.notifi_adapteer(index);
                list_downloads.get(index).setLast_progress(progress);
            }
        }else {
            if (context!=null){
                if (count>0){
                    int last_progress_loc=0;
                    if (last_progress>0){
                        last_progress_loc=(100/count) * last_progress;
                    }

                    // Same group formula as above, applied to the final 100.
                    list_downloads.get(index).setProgress((progress/count)+last_progress_loc);
                }else {
                    list_downloads.get(index).setProgress(progress);
                }
            }
            if (list_downloads.get(index).getLast_progress()!=progress) {
                if (interface_frag_link!=null)
                    interface_frag_link.notifi_adapteer(index) ;
                list_downloads.get(index).setLast_progress(progress);
            }
        }
    }

    /**
     * Builds a request that allows Wi-Fi or mobile data, forbids roaming, hides the system
     * notification and saves under the public Downloads folder with the given filename. A worker
     * task then polls the enqueued id.
     */
    private  void download(String url, String title, String MimeType, String filename, String directory, int count, int index) {

        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle(title)
                    .setMimeType(MimeType)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, File.separator + filename).allowScanningByMediaScanner();

            // The returned id is the only link between this request and the polling loop below.
            long downloadId = downloadManager.enqueue(request);

            executor.execute(new Runnable() {
                @Override
                public void run() {

                    // Polls the download status until it succeeds or fails
                    boolean downloading = true;
                    while (downloading) {
                        DownloadManager.Query q = new DownloadManager.Query();
                        q.setFilterById(downloadId);

                        Cursor cursor = downloadManager.query(q);
                        // When the query returns no row, no case runs and polling continues.
                        if (cursor.moveToFirst() ) {
                            int status = cursor.getInt(cursor
                                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
                            switch (status) {
                                case DownloadManager.STATUS_SUCCESSFUL:
                                    if (!cursor.isClosed()) {
                                        cursor.close();
                                    }
                                    // Reports 100 first so the row reaches its full share before
                                    // download_finish records the result.
                                    progress(100, count, index);

                                    // The content URI from the download manager is what gets
                                    // stored as the storage path.
                                    Uri downloadUrl = downloadManager.getUriForDownloadedFile(downloadId);
                                    download_finish(index, count, title, url, downloadUrl.toString(), MimeType);

                                    downloading = false;
                                    break;
                                // Paused and pending downloads only close the cursor and keep
                                // polling.
                                case DownloadManager.STATUS_PAUSED:
                                    if (!cursor.isClosed()) {
                                        cursor.close();
                                    }
                                    break;
                                case DownloadManager.STATUS_PENDING:
                                    if (!cursor.isClosed()) {
                                        cursor.close();
                                    }
                                    break;
                                case DownloadManager.STATUS_RUNNING:
                                    // The total size may not be known yet. The total > 0 check
                                    // skips those rounds and avoids division by zero.
                                    long total = cursor.getLong(cursor
                                            .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                                    if (total > 0) {

                                        long downloaded = cursor.getLong(cursor
                                                .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

                                        // For example, 2,500,000 of 10,000,000 bytes gives 25. The
                                        // multiply is done in long before the division.
                                        int progress = (int) ((downloaded * 100L) / total);
                                        progress(progress, count, index);
                                    }

                                    if (!cursor.isClosed()) {
                                        cursor.close();
                                    }

                                    break;
                                // A failure ends polling without download_finish; clearing
                                // is_run lets the next queued file start.
                                case DownloadManager.STATUS_FAILED:
                                    if (!cursor.isClosed()) {
                                        cursor.close();
                                    }

                                    downloading = false;
                                    is_run = false;
                                    check_and_start();
                                    break;
                            }
                        }
                        // Closes the cursor in cases that did not close it, including when no row
                        // was found.
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }


                    }
                }
            });

            Log.e("dddownler", "Image download started");
        }catch (SecurityException e){
            // The three lines log the exception's message, its cause, and the exception itself.
            Log.e("dddownler", "Image download failed e="+e.getMessage());
            Log.e("dddownler", "Image download failed e="+e.getCause());
            Log.e("dddownler", "Image download failed e="+e);
            // Nothing was enqueued, so no poll will clear is_run; the next request can start.
            is_run=false;
        }
    }


    /**
     * is_run is set before the context check, so the gate is already closed when the method
     * returns early.
     */
    public void run_download(String url, String type,int index,int download_count) {
        is_run=true;
        long time= System.currentTimeMillis();
        if (context==null)
            return;

        // Builds the name from a prefix, the time and the type, with ".profile" and ".jpeg" both
        // mapped to ".jpg". For example, time 12345 and ".jpeg" give "bravilix-12345.jpg".
        String name="bravilix-"+time+ type.replace(".profile", ".jpg").replace(".jpeg", ".jpg");
        // Only a type ending in ".mp4" is requested as video/mp4. Every other type is requested as
        // image/jpeg.
        if (type.endsWith(".mp4")) {

            download(url, "bravilix-"+time,"video/mp4" ,name,Environment.DIRECTORY_MOVIES,download_count,index);
        }else {
            download(url, "bravilix-"+time,"image/jpeg",name,Environment.DIRECTORY_PICTURES,download_count,index);
        }
    }

    /**
     * Starts at most one request per call, and only when idle. Being synchronized keeps queue
     * reads and removals from the caller and the polling thread from interleaving.
     */
    public synchronized void check_and_start() {
        if (!is_run && list_download_managers.size()>0) {


            run_download(list_download_managers.get(0).getUrl(), list_download_managers.get(0).getType(),list_download_managers.get(0).getIndex(),list_download_managers.get(0).getCount());
            // The head is removed only after run_download has been called with its values.
            list_download_managers.remove(0);
        }


    }

    /**
     * Appends the request, then starts it at once if nothing is running. Otherwise it waits until
     * the current file ends and check_and_start is called again.
     */
    public synchronized void downloadvideo(String url, String type,int index,int count) {
            list_download_managers.add(new list_download_manager(url,type,index,count));
            check_and_start();

    }
}
