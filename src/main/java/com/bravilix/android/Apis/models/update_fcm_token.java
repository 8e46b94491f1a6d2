/*
 * Gson model pairing an FCM token with a user token, serialized under the keys fcm_token and
 * userToken.
 */
package com.bravilix.android.Apis.models;

import com.google.gson.annotations.SerializedName;

public class update_fcm_token
{
    @SerializedName("fcm_token")
    public String fcm_token;

    @SerializedName("userToken")
    public String userToken;
    public update_fcm_token(String fcm_token,String userToken) {
        this.fcm_token = fcm_token;
        this.userToken=userToken;
    }
}
