/*
 * Fetches media details for a link from the backend and hands them to an interface_frag_link
 * listener. get_tabs creates the Retrofit service on first use, signs a short JWT with a key from
 * the native library, and sends the link asynchronously. The callback parses the JSON reply and
 * chooses one of three result shapes (video, photo or slide list) by its type field. A non-ok
 * status, a parse error or a network failure calls the listener's login instead.
 */
package com.bravilix.android.Apis;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.bravilix.android.Apis.interfaces.MainApiInterface;
import com.bravilix.android.FragmentLink.interface_frag_link;
import com.bravilix.android.FragmentLink.slide_data;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainApi
{
    /**
     * Created on first use by CreateApiobj and reused by later calls on the same MainApi.
     */
    MainApiInterface mainApiInterface;

    public  void CreateApiobj()
    {
        if(mainApiInterface==null)
            mainApiInterface = APIClient.getClient().create(MainApiInterface.class);
    }
    /**
     * Accepts either JSON object text or a JSON string whose content is object text. The first
     * attempt parses directly, and the fallback unwraps the string with Gson and parses that.
     * Returns null when both fail.
     */
    public static JSONObject parse_string(String data)
    {
        try {
            return new JSONObject(data);
        } catch (Exception e) {
            try {
                return new JSONObject(JsonParser.parseString(data).getAsString());
            } catch (Exception ex) {
                return null;
            }
        }
    }
    public  void get_tabs(final String link,interface_frag_link interface_frag_link) {
        Log.e("asdasdasdas","main api"+link);
        CreateApiobj();
        // Issued-at time in whole seconds since the epoch, sent as the time claim beside the
        // platform claim.
        int iat=(int)(Calendar.getInstance().getTimeInMillis()/1000);
        String token = Jwts.builder().claim("platform", "android")
                .claim("time", iat)
                .signWith(SignatureAlgorithm.HS256,getEncryptedKey().getBytes())
                .compact();

        // The link goes as the url query parameter and the token as a bearer Authorization header.
        mainApiInterface.download(link,"Bearer " + token).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response)
            {

                try {

                    Log.e("asdasdasdas","main api="+response.body());
                    Log.e("asdasdasdas","main api="+response.code());
                    Log.e("asdasdasdas","main api="+response.message());
                    // A null body or a null parse result throws here and is caught below, which
                    // routes to login.
                    JSONObject result_json=parse_string(response.body().toString());
                    if(result_json.getString("status").equals("ok"))
                    {
                        // An ok reply whose type matches none of these branches calls neither
                        // get_result nor login.
                        if(result_json.getString("type").equals("Story-video")||result_json.getString("type").equals("Video"))
                        {
                            // The title is optional for single items, and a missing title leaves
                            // it empty.
                            String title="";
                            try{
                                title=result_json.getString("title");
                            }
                            catch (Exception r)
                            {

                            }
                            interface_frag_link.get_result(link,"",title,"",result_json.getString("thumb"),false,true,result_json.getString("media"),null,false);
                        }
                        else  if(result_json.getString("type").equals("Story-photo")||result_json.getString("type").equals("Photo"))
                        {
                            String title="";
                            try{
                                title=result_json.getString("title");
                            }
                            catch (Exception r)
                            {

                            }

                            interface_frag_link.get_result(link,"",title,"",result_json.getString("media"),false,false,"",null,false);
                        }
                        else  if(result_json.getString("type").equals("Multi-medie"))
                        {

                            // Each video slide keeps its own thumb and video URL. For a photo
                            // slide the media URL becomes the thumbnail and the video URL is
                            // empty.
                            ArrayList<slide_data> slides = new ArrayList<>();

                            JSONArray media_list=result_json.getJSONArray("media");
                            String thumb="";
                            String media="";
                            for(int r=0;r<media_list.length();r++)
                            {
                                thumb=media_list.getJSONObject(r).getString("thumb");
                                boolean is_video=media_list.getJSONObject(r).getString("type").equals("Video");
                                if(is_video)
                                {
                                    media=media_list.getJSONObject(r).getString("media");

                                }
                                else
                                {
                                    media="";
                                    thumb=media_list.getJSONObject(r).getString("media");
                                }
                                slides.add(new slide_data(is_video,media,thumb));
                            }

                            // Unlike single items, the multi-media case requires a title and a
                            // top-level thumb; if either is missing the lookup throws and the user
                            // is sent to login.
                            interface_frag_link.get_result(link,"",result_json.getString("title"),"",result_json.getString("thumb"),true,false,"",slides,false);
                        }
                    }
                    else
                    {
                        interface_frag_link.login();

                    }

                } catch (Exception e) {

                    interface_frag_link.login();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t)
            {
                Log.e("asdasdasdas","main api="+"onFailure");
                interface_frag_link.login();

            }
        });
    }


    /**
     * Supplies the HS256 signing key. It is implemented in native-lib, which the static block
     * loads when the class is initialized.
     */
    public native String getEncryptedKey();

    static {
        System.loadLibrary("native-lib");
    }
}
