/*
 * A static slot for the shared Retrofit client, null until something assigns it.
 */
package com.allatix.hdvideodownloader.videodownloader.utils;

import retrofit2.Retrofit;

/** Holds the Retrofit client of the update server once MainActivity has built it. */
public class ApiClient {
    public static Retrofit retrofit;
}
