/*
 * Chrome client for a WebView that handles fullscreen HTML video, page file uploads with an
 * optional camera shot, geolocation prompts and audio-capture permission, and forwards title,
 * icon, progress and permission events to a web_listener. onShowCustomView swaps the WebView for
 * the page's video view, forces landscape and fullscreen, and hides the views with ids
 * toolbarmainac and tablayput. onHideCustomView reverses this and restores sensor orientation
 * after one second. onShowFileChooser stores the page callback and starts a chooser under request
 * code 1, and the hosting activity must forward onActivityResult here so that the callback
 * receives its value. The activity must contain both toolbar ids.
 */
package com.bravilix.android.MainClasses;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bravilix.android.R;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds at most one fullscreen view at a time: mCustomView is non-null only while a video is shown
 * fullscreen.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {
    private Context context;
    private Activity activity;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private View mCustomView;
    private FrameLayout mCustomViewContainer;
    private WebView videoEnabledWebView;
    private View mVideoProgressView;
    private web_listener web_listener;
    private int MY_PERMISSIONS_REQUEST_RECORD_AUDIO;


    public View getmCustomView() {
        return mCustomView;
    }

    /**
     * Always returns 0.
     */
    public int getId() {

        return 0;
    }

    /**
     * context must be an Activity, because the cast throws ClassCastException for any other
     * Context.
     */
    public VideoEnabledWebChromeClient(Context context, FrameLayout layout, WebView webView, int P_MY_PERMISSIONS_REQUEST_RECORD_AUDIO, web_listener web_listener1) {
        this.context = context;
        this.activity = (Activity) context;
        this.mCustomViewContainer = layout;
        this.videoEnabledWebView = webView;
        this.web_listener = web_listener1;
        this.MY_PERMISSIONS_REQUEST_RECORD_AUDIO = P_MY_PERMISSIONS_REQUEST_RECORD_AUDIO;
    }


    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {


        // Orientation, fullscreen and hiding the WebView all happen before the duplicate check, so
        // a second show while one view is up still applies them, and the new view is then refused
        // through its callback.
        activity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        videoEnabledWebView.setVisibility(View.GONE);
        web_listener.onshow();
        // if a view already exists then immediately terminate the new one
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        mCustomViewContainer.addView(view);
        mCustomView = view;
        mCustomViewCallback = callback;


        mCustomViewContainer.setVisibility(View.VISIBLE);
        // Both toolbar views must exist in the activity's layout; otherwise findViewById returns
        // null and this call throws.
        activity.findViewById(R.id.toolbarmainac).setVisibility(View.GONE);
        activity.findViewById(R.id.tablayput).setVisibility(View.GONE);
    }

    /**
     * Background thread that performs the delayed orientation reset after fullscreen ends.
     */
    private Thread thread;

    @Override
    public void onHideCustomView() {

        // Does nothing when no view is shown, so calling hide twice has no further effect.
        if (mCustomView == null)
            return;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Hide the custom view.
        mCustomView.setVisibility(View.GONE);
        // A failure to remove the view is swallowed so that the rest of the teardown still runs.
        try {
            mCustomViewContainer.removeView(mCustomView);
        } catch (Exception e) {
        }
        mCustomView = null;
        mCustomViewContainer.setVisibility(View.GONE);
        activity.findViewById(R.id.toolbarmainac).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.tablayput).setVisibility(View.VISIBLE);
        // Show the content view.
        mCustomViewCallback.onCustomViewHidden();

        // Finally show the webview
        videoEnabledWebView.setVisibility(View.VISIBLE);
        web_listener.onHideCustomView();
        // Waits 1000 ms off the UI thread, then returns to sensor orientation on the UI thread so
        // the screen leaves forced landscape only after the layout is restored. If the wait is
        // interrupted, the stack trace is printed and the orientation stays landscape.
        thread = new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    thread.sleep(1000);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        };
        thread.start();


    }

    static final String TAG = "MainActivity";


    @Override
    public Bitmap getDefaultVideoPoster() {
        // Decoded once on first request and cached for later calls.
        if (mDefaultVideoPoster == null) {
            mDefaultVideoPoster = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_video_poster);
        }
        return mDefaultVideoPoster;
    }

    private Bitmap mDefaultVideoPoster;

    @Override
    public View getVideoLoadingProgressView() {
        // Inflated once with no parent and cached for later calls.
        if (mVideoProgressView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            mVideoProgressView = inflater.inflate(R.layout.video_loading_progress, null);
        }
        return mVideoProgressView;
    }


    /**
     * OK grants the origin location access and Cancel or dismissing the dialog denies it. retain
     * is false, so the answer is not remembered and the prompt appears again next time.
     */
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // Asks the user before sharing location with the requesting origin
        new AlertDialog.Builder(activity)
                .setTitle(origin)
                .setMessage("This site wants to use your location.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        {
            // Every page console message is written to the log at error level before the default
            // handling runs.
            Log.e("sadasddsa", "onConsoleMessage " + cm.message());
        }
        return super.onConsoleMessage(cm);
    }

    /**
     * Pending page callback for the Uri-array chooser path; it is replaced on each new request and
     * cleared once answered.
     */
    ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Pending callback for the single-Uri chooser path started by openFileChooser.
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * Request code shared by both chooser launches; onActivityResult acts only on this code.
     */
    final int FILE_CHOOSER_REQUEST = 1;
    /**
     * "file:" path of the last camera temp file, used as the result when the chooser returns OK
     * with no data.
     */
    String mCameraPhotoPath;

    /**
     * Launches a content picker for any MIME type and keeps the single-Uri callback until
     * onActivityResult answers it.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        if (multiple_files) {
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        startActivityForResult(activity, Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_REQUEST);
    }

    // The activity hands the chooser's result here: the picked file(s), else the camera photo,
    // or null when cancelled, goes to the waiting page callback.
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results with other request codes are ignored, so the activity can forward every result
        // here. Example: a pick with ClipData of 3 items yields an array of 3 Uris, and a single
        // pick yields an array of 1.
        if (requestCode != FILE_CHOOSER_REQUEST) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null && intent.getClipData() != null) {
                results = new Uri[intent.getClipData().getItemCount()];
                for (int i = 0; i < results.length; i++) {
                    results[i] = intent.getClipData().getItemAt(i).getUri();
                }
            } else if (intent != null && intent.getData() != null) {
                results = new Uri[]{intent.getData()};
            } else if (mCameraPhotoPath != null) {
                results = new Uri[]{Uri.parse(mCameraPhotoPath)};
            }
        }
        // The array callback takes priority, and each callback is cleared after delivery so that
        // it receives exactly one value.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null);
            mUploadMessage = null;
        }
    }


    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {


        // When a required permission is missing, file_permission requests it and this method
        // returns false without using filePathCallback.
        if (file_permission()) {

            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};

// Ask for permission if it wasn't granted earlier.
            if ((ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                // Requests whichever of storage and camera access is still missing. On newer
                // Android versions, file_permission can pass while storage is still ungranted, so
                // these requests can fire here.
                ActivityCompat.requestPermissions(activity, permissions, 1);
            } else if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                }, 1);
            } else if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
            }


            // An earlier unanswered request is resolved with null so that page is not left
            // waiting.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera option is added only if some app handles image capture, and it is dropped
            // if the temp file cannot be created.
            if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                }
                if (photoFile != null) {
                    mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    // The camera app writes to a content URI from the provider authority, while
                    // mCameraPhotoPath keeps the matching "file:" path for onActivityResult.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.bravilix.android.provider", photoFile));
                } else {
                    takePictureIntent = null;
                }
            }
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("*/*");
            if (multiple_files) {
                contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }
            // The chooser offers the content picker as its main intent and the camera intent, when
            // present, as an extra initial choice.
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            startActivityForResult(activity, chooserIntent, FILE_CHOOSER_REQUEST);

            return true;
        } else {
            return false;
        }
    }

    /**
     * When true, both chooser paths allow selecting several files; it starts false.
     */
    boolean multiple_files = false;

    /**
     * Camera permission is always required, and storage write permission only on Android 9 and
     * lower. If either is missing, both are requested and false is returned, so the user retries
     * the upload after granting. Example: on Android 11 with camera granted, this returns true.
     */
    private boolean file_permission() {

        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};


// Ask for permission if it wasn't granted earlier.
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(activity, permissions, 1);
            return false;
        } else {
            return true;
        }

    }

    /**
     * Creates an empty .jpg in the public Pictures directory, named img_ plus a second-resolution
     * timestamp plus a random suffix, so two shots in the same second still get distinct files.
     */
    private File createImageFile() throws IOException {
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The title is forwarded with 0 as its second argument, just as the icon is.
        web_listener.onReceivedTitle(title, 0);
    }

    // favicon
    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        web_listener.onReceivedIcon(icon, 0);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        // The listener receives the progress together with the WebView's current URL before the
        // default handling runs.
        web_listener.onProgressChanged(newProgress, view.getUrl());
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // The listener sees every request first. This method itself neither grants nor denies the
        // request; it only checks system permission for audio capture.
        web_listener.onPermissionRequest(request);
        String[] requestedResources = request.getResources();
        for (String r : requestedResources) {
            if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(r)) {
                // Only audio capture triggers a runtime permission request
                askForPermission(request.getOrigin().toString(), MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
            }
        }
    }

    /**
     * If RECORD_AUDIO is already granted, the listener is told through askForPermission; otherwise
     * a system request is made with the code given in the constructor.
     */
    private void askForPermission(String origin, final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO) {
        Log.d("perm", "inside askForPermission for" + origin + "with" + Manifest.permission.RECORD_AUDIO);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Asked again after a denial too: the system shows its prompt until the user declines
            // for good.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
        } else {
            web_listener.askForPermission();

        }
    }

    /**
     * Logs a fixed marker line, ignores a null intent and otherwise starts the activity for a
     * result with the given code.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int Code) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null)
            return;
        activity.startActivityForResult(intent, Code);
    }
}
