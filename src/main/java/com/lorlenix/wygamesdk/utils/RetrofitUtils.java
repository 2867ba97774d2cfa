package com.lorlenix.wygamesdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.lorlenix.me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The one Retrofit service; requests go to RetrofitUrlManager's global domain, picked from
 * BaseUrlLists (the string-array wy_base_urls, read by InitUtil when the list is empty).
 */
public class RetrofitUtils {
    public static List<String> BaseUrlLists = new ArrayList<>();

    private static ApiService service;

    public static synchronized ApiService getService() {
        if (service == null) {
            OkHttpClient client = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder()).build();
            service = new Retrofit.Builder()
                    .baseUrl(BaseUrlLists.get(0))
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    /**
     * Sends the request off the main thread and hands its answer to the observer on the main thread.
     */
    public static void request(Observable<ResponseBody> call, Observer observer) {
        call.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .subscribe(observer);
    }

    /**
     * Form fields from name, value pairs; a null value is sent empty.
     */
    public static Map<String, String> fields(String... pairs) {
        Map<String, String> fields = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            fields.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return fields;
    }
}
