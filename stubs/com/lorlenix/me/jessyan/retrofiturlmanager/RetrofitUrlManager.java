/*
 * Stand-in for the RetrofitUrlManager library, which no registry here serves: it keeps one global
 * domain and sends every request of the OkHttp client it is installed in to that scheme, host and
 * port.
 */
package com.lorlenix.me.jessyan.retrofiturlmanager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private volatile HttpUrl globalDomain;

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public void setGlobalDomain(String url) {
        globalDomain = HttpUrl.get(url);
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> {
            HttpUrl domain = globalDomain;
            if (domain == null) {
                return chain.proceed(chain.request());
            }
            HttpUrl url = chain.request().url().newBuilder()
                    .scheme(domain.scheme()).host(domain.host()).port(domain.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        });
    }
}
