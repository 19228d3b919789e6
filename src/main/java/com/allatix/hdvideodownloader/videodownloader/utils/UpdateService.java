/*
 * Retrofit interface: a GET of "update" under the client's base URL, with the reply read as
 * UpdateInfo.
 */
package com.allatix.hdvideodownloader.videodownloader.utils;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UpdateService {

    @GET("update")
    Call<UpdateInfo> checkUpdate();
}
