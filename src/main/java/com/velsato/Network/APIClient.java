package com.velsato.Network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for every request in APIRequests. The server comes from the setting
 * velsato.base_url (a system property, so a run can point the app at a server on this machine)
 * and defaults to ConstantValues.BASE_URL. Callbacks run on the main thread, as screens touch
 * their views in them.
 */
public class APIClient
{
    public static final String BASE_URL_SETTING = "velsato.base_url";

    private static APIRequests apiRequests;
    private static String baseUrl;

    public static synchronized APIRequests getInstance()
    {
        String url = System.getProperty(BASE_URL_SETTING, ConstantValues.BASE_URL);
        // Built again only when the setting names another server.
        if (apiRequests == null || !url.equals(baseUrl))
        {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiRequests = retrofit.create(APIRequests.class);
            baseUrl = url;
        }
        return apiRequests;
    }
}
