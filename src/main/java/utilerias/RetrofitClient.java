/*
 * getApiService builds a new Retrofit service on every call. Because of that, a change to the
 * ws.url property takes effect on the next request. MostrarEsfera uses getBaseUrl directly to
 * resolve OkHttp URLs against the same server.
 */
package utilerias;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client of the web service. Its base URL is the system property "ws.url", by default the
 * stand-in server on this machine.
 */
public class RetrofitClient
{
    public static String getBaseUrl()
    {
        return System.getProperty("ws.url", "http://127.0.0.1:8089/");
    }

    public static WS getApiService()
    {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, as Retrofit does on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(WS.class);
    }
}
