/*
 * Shows one downloaded post as a pager page: an image loaded with Glide or a looping VideoView,
 * plus a row of action buttons. newInstance packs the six post fields into the arguments Bundle,
 * and onCreate reads them back and turns is_video into type. onCreateView then picks the layout,
 * hides buttons that do not apply and sizes the rest. count_icon_display is shared between
 * onCreateView and the sizing runnable it posts: each hidden button lowers it, so the visible ones
 * split the row width. onPause and onResume pause and restart the video as the page leaves and
 * regains focus.
 */
package com.bravilix.android.FragmentDownloaded.DisplayItems;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bravilix.android.AudioExtractor;
import com.bravilix.android.MyApplication;
import com.bravilix.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class fragments_img extends Fragment {

    /**
     * Root of the inflated page, kept as a field so the posted sizing runnable and
     * create_music_file can still reach it after onCreateView returns.
     */
    private View v;
    private String link;
    private String storge_path, profile_img, username, content_text;
    /**
     * 0 for an image, 1 for a video, set in onCreate from the "is_video" argument. It selects the
     * layout, the player and the MIME type used when reposting.
     */
    private int type;
    /**
     * Stays null on image pages, which is why onPause and onResume check it before use.
     */
    private VideoView videoView = null;
    private ImageView img_for_invasable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Image pages also drop count_icon_display by one. This matches the sizing runnable, which
        // sizes the audio-extract button only when type is 1.
        if (type == 0) {
            v = inflater.inflate(R.layout.pager, container, false);
            count_icon_display--;
        } else if (type == 1) {
            v = inflater.inflate(R.layout.pager_video, container, false);
        }


        Log.e("asfasfsf", "storge_path="+storge_path);
        if (this.type == 0) {

            img_for_invasable = v.findViewById(R.id.img_s);
            Glide.with(getActivity()).load(storge_path).into(img_for_invasable);


        } else {

            videoView = v.findViewById(R.id.videoView);
            videoView.setVideoPath(storge_path);

            // Playback begins only once the source is prepared. An exception from start() is
            // dropped, so the page stays on its current frame instead of failing.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    try {

                        videoView.start();

                    } catch (Exception e) {

                    }
                }
            });
            // Restarting on completion makes the video loop for as long as the page is shown.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoView.start();
                }
            });

            // Returning false reports the error as unhandled. MediaPlayer then goes on to call the
            // completion listener above.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {


                    return false;
                }
            });


            // On Android 13 (API 33) and later the audio-extract button is hidden and taken out of
            // the count. Its click listener below is still attached but cannot be tapped while the
            // button is gone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                v.findViewById(R.id.lin_audio_extractor).setVisibility(View.GONE);
                count_icon_display--;
            }


            v.findViewById(R.id.lin_audio_extractor).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    create_music_file();

                }
            });
        }

        // An empty caption hides both the copy and the hashtag buttons, since it has no '#'. For
        // example, an image page with an empty caption ends at 5 - 1 - 1 - 1 = 2 buttons sharing
        // the row. The count never goes below 2, so the division in the runnable always has a
        // non-zero divisor.
        if (this.content_text.isEmpty()) {

            v.findViewById(R.id.lin_copy).setVisibility(View.GONE);
            count_icon_display--;

        }
        if (!this.content_text.contains("#")) {

            v.findViewById(R.id.lin_hash).setVisibility(View.GONE);
            count_icon_display--;

        }


        HorizontalScrollView lin_con = v.findViewById(R.id.h_sc);
        // Posting defers the sizing until after layout, so getWidth() returns the measured width
        // rather than 0. Example: a width of 1000 px with four visible buttons gives 250, and each
        // button gets a minimum width of 235 px.
        lin_con.post(new Runnable() {
            @Override
            public void run() {
                int width = lin_con.getWidth();
                int width_item = width / count_icon_display;


                v.findViewById(R.id.lin_hash).setMinimumWidth(width_item - 15);
                v.findViewById(R.id.lin_open_insta).setMinimumWidth(width_item - 15);
                v.findViewById(R.id.lin_copy).setMinimumWidth(width_item - 15);
                v.findViewById(R.id.lin_repost).setMinimumWidth(width_item - 15);


                if (type == 1) {
                    v.findViewById(R.id.lin_audio_extractor).setMinimumWidth(width_item - 15);

                }


            }
        });


        v.findViewById(R.id.lin_hash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The '#' check repeats the one in onCreateView, so a tap still gives a message
                // even if the button is somehow visible for a caption without tags.
                if (content_text.contains("#")) {

                    // Splitting is on any whitespace, so "Hi #sun #sea" copies "#sun #sea "
                    // with a trailing space, and a tag after a line break is kept.
                    String[] words = content_text.split("\\s+");
                    String str = "";
                    for (String substring : words) {

                        if (substring.startsWith("#")) {

                            str += substring + " ";
                        }
                    }


                    // The clipboard gets plain text with an empty label. The same call pattern is
                    // used by the full-caption copy button below.
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                    ClipData clip = ClipData.newPlainText("", str);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getActivity(), getResources().getString(R.string.copied), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.There_is_no_hash), Toast.LENGTH_SHORT).show();


                }


            }
        });

        v.findViewById(R.id.lin_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Finishing the host activity closes the whole pager, not just this page.
                if (getActivity() != null) getActivity().finish();
            }
        });
        v.findViewById(R.id.lin_open_insta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Uri uri = Uri.parse(link.split("\\?")[0]);
                Intent instagram_intent = new Intent(Intent.ACTION_VIEW, uri);
                instagram_intent.setPackage("com.instagram.android");

                try {
                    startActivity(instagram_intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(link.split("\\?")[0])));
                }


            }
        });
        v.findViewById(R.id.lin_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText("", content_text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(), getResources().getString(R.string.copied), Toast.LENGTH_SHORT).show();


            }
        });
        v.findViewById(R.id.lin_repost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Images and videos are shared in different ways. In both cases the send
                    // intent is pinned to the same package used by the open button.
                    if (type == 0) {


                        Intent share = null;

                        // A non-null launch intent is used as the test that the target app is
                        // installed. Without it, the store page for that package is opened instead
                        // of sharing.
                        if (getActivity().getPackageManager()
                                .getLaunchIntentForPackage("com.instagram.android") != null) {
                            share = new Intent();


                            share.setAction(Intent.ACTION_SEND);
                            share.setPackage("com.instagram.android");
                            // A stored path that is already a content: URI is shared as is. A
                            // plain file path is first inserted into MediaStore, which adds the
                            // image to the gallery and returns a content URI string to share.
                            if(storge_path.startsWith("content:")){

                                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(storge_path));
                            }else{
                                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getActivity().
                                        getContentResolver(),
                                    storge_path, "", "")));

                            }

                            share.setType("image/*");

                            startActivity(share);
                        } else {


                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id=com.instagram.android"));
                            startActivity(intent);

                        }


                    } else {

                        File sharefile = new File(storge_path);

                        Intent share = new Intent();


                        share.setAction(Intent.ACTION_SEND);
                        share.setPackage("com.instagram.android");

                        // Plain file paths for videos go through the FileProvider authority, so
                        // the receiving app gets a content URI rather than a file path.
                        if(storge_path.startsWith("content:")){
                            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(storge_path));
                        }else{

                            share.putExtra(Intent.EXTRA_STREAM,
                                    FileProvider.getUriForFile(getActivity(), "com.bravilix.android.provider", sharefile));
                        }

                        share.setType("video/*");

                        startActivity(share);


                    }
                } catch (Exception e) {
                    Log.e("sdsdsd", "e=" + e.getMessage());
                }
            }
        });

        v.findViewById(R.id.lin_delete).setVisibility(View.GONE);

        v.findViewById(R.id.lin_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<String> storage = MyApplication.getSqldb().get_all_storge_path(link);
                for (String path : storage) {

                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();

                    }
                }

                getActivity().setResult(11);
                getActivity().finish();


                MyApplication.getSqldb().delete_media(link);


            }
        });


        return v;
    }

    private String copyFile(String inputPath, String inputFile, Uri destFolder) {
        InputStream in = null;
        OutputStream out = null;
        DocumentFile dFile = null;
        DocumentFile pickedDir = DocumentFile.fromTreeUri(getActivity(), destFolder);
        String extension = inputFile.substring(inputFile.lastIndexOf(".") + 1, inputFile.length());
        String type = "audio/";
        try {
            dFile = pickedDir.createFile(type + extension, inputFile);
            out = getActivity().getContentResolver().openOutputStream(dFile.getUri());
            in = new FileInputStream(inputPath + inputFile);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
            return null;
        } catch (FileNotFoundException fnfe) {
            return fnfe.getMessage();
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * Extracts the audio track of this page's video into an .mp3 in the public Music directory. It
     * then registers the file with the media scanner and offers a dialog that opens it. The output
     * name is the last path segment plus ".mp3", e.g. "/x/clip.mp4" becomes
     * ".../Music/clip.mp4.mp3".
     */
    private void create_music_file() {
        AudioExtractor mAudioExtractor = new AudioExtractor();
        String[] name = storge_path.split("/");
        String music_file = name[name.length - 1];

        try {

            // Both storage permissions must already be granted. Otherwise they are requested with
            // code 102 and nothing is extracted on this tap; extraction does not resume by itself,
            // and the user taps again once access is given.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {


                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 102);

            } else {


                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath());

                // mkdir creates only the last directory level. The parent public storage directory
                // is expected to exist.
                if (!file.exists()) file.mkdir();

                // The same output path string is rebuilt for the scan, the dialog message and both
                // open intents. All of them must change together.
                mAudioExtractor.VideotoAudio(storge_path, file.getAbsolutePath() + "/" + music_file + ".mp3", true, false, v.getContext());

                Log.e("sdsd", v.getContext().getFilesDir() + "");


                // Scanning adds the new file to MediaStore so media apps list it. The completion
                // callback does nothing.
                MediaScannerConnection.scanFile(v.getContext(), new String[]{file.getAbsolutePath() + "/" + music_file + ".mp3"}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });


                // The dialog is only built while the fragment is still attached, since every
                // string and the builder need the activity.
                if (getActivity() != null) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle(getActivity().getResources().getString(R.string.extray_a));
                    alertDialog.setMessage(getActivity().getResources().getString(R.string.File_extension) + " :\n\n" + file.getAbsolutePath() + "/" + music_file + ".mp3");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getActivity().getResources().getString(R.string.open_the_file),

                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {


                                    try {


                                        Intent intent = new Intent();
                                        intent.setAction(android.content.Intent.ACTION_VIEW);
                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.setDataAndType(FileProvider.getUriForFile(getActivity(), "com.bravilix.android.provider", new File(file.getAbsolutePath() + "/" + music_file + ".mp3")), "audio/*");
                                        startActivity(intent);


                                    } catch (Exception e) {


                                        Uri selectedUri = Uri.parse(file.getAbsolutePath() + "/" + music_file + ".mp3");

                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(selectedUri, "*/*");
                                        startActivity(intent);
                                    }


                                }
                            });
                    // The negative button has an empty handler, so tapping it only dismisses the
                    // dialog.
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getActivity().getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {


                                }
                            });
                    alertDialog.setCancelable(true);
                    alertDialog.show();
                }


            }

        } catch (Exception e) {


            // Any exception from the permission check, the extraction or the dialog lands here. It
            // is logged, and a Retry toast is shown if the fragment is still attached.
            Log.e("sdsd", e.getMessage() + "");


            if (getActivity() != null) {

                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.Retry), Toast.LENGTH_SHORT).show();

            }

        }


    }


    @Override
    public void onPause() {

        super.onPause();
        // Only a video that is actually playing is paused. Image pages have a null videoView and
        // are skipped.
        if (videoView != null && type == 1 && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // FragmentStateAdapter lets only the current page reach the resumed state. So only the
        // visible page's video restarts, and it restarts each time that page comes back into
        // focus.
        if (videoView != null && type == 1) {
            videoView.start();
        }
    }

    /**
     * Starts at 5, one for each button the sizing runnable can size: hashtag, open, copy, repost
     * and audio extract. Field initializers run at construction, before onCreateView decrements
     * it.
     */
    private int count_icon_display = 5;

    /**
     * Values go into the arguments Bundle rather than constructor parameters. The system restores
     * arguments when it recreates the fragment, and onCreate reads them back.
     */
    public static fragments_img newInstance(String link, String profile_img, String storge_path,
                                            String username, String content_text, String is_video) {
        fragments_img myFragment = new fragments_img();

        Bundle args = new Bundle();
        args.putString("link", link);
        args.putString("profile_img", profile_img);
        args.putString("storge_path", storge_path);
        Log.e("dddownler", storge_path);
        args.putString("username", username);
        args.putString("content_text", content_text);
        args.putString("is_video", is_video);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        storge_path = getArguments().getString("storge_path");
        link = getArguments().getString("link");
        storge_path = getArguments().getString("storge_path");
        profile_img = getArguments().getString("profile_img");
        username = getArguments().getString("username");
        content_text = getArguments().getString("content_text");
        // Only the exact string "false" gives an image (type 0). Any other value, such as "true",
        // gives a video (type 1).
        if (getArguments().getString("is_video").equals("false")) {
            type = 0;
        } else {
            type = 1;
        }

    }
}
