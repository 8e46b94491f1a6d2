/*
 * Gson model carrying one user token, serialized under the key userToken.
 */
package com.bravilix.android.Apis.models;

import com.google.gson.annotations.SerializedName;

public class Users
{
    @SerializedName("userToken")
    public String userToken;


    public Users(String userToken) {
        this.userToken = userToken;
    }


}
