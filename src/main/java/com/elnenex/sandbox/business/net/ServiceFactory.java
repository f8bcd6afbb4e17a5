/*
 * Builds one shared Retrofit instance, with a 15-second connect timeout, connection retries and a
 * header interceptor, and caches one service proxy per interface. The base URL comes from the
 * shop.base_url system property or a default, read only when Retrofit is first built. Common
 * params are replaced through setCommonParams and copied under the same lock by getCommonParams,
 * and the interceptor turns every entry not starting with local_ into a header on each request.
 */
package com.elnenex.sandbox.business.net;

import android.content.Intent;

import com.elnenex.sandbox.business.api.ApiService;
import com.elnenex.sandbox.business.api.AwardCenterApi;
import com.elnenex.sandbox.business.api.MissionApi;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class ServiceFactory {
    /**
     * Volatile so the double-checked creation in createRetrofit publishes a fully built instance.
     */
    private static volatile Retrofit retrofit;
    public static Intent intent;

    private static final ConcurrentHashMap<Class, Object> serviceCache = new ConcurrentHashMap<>();
    private static Map<String, String> commonParams = new HashMap<>();

    /**
     * The first request for an interface builds its proxy through the shared Retrofit and stores
     * it; later requests get the stored one.
     */
    public static <T> T getService(Class<T> clazz) {
        T s;
        if( serviceCache.containsKey(clazz)){
            s = (T)serviceCache.get(clazz);
        }
        else {
            s = createRetrofit().create(clazz);
            serviceCache.put(clazz, s);
        }
        return s;
    }

    public static ApiService getUserApi() {
        return getService(ApiService.class);
    }
    public static Map<String, String> getCommonParams() {
        synchronized (commonParams) {
            // Returns a copy, so callers can iterate or change it without the lock and without
            // touching the shared map.
            return new HashMap<>(commonParams);
        }
    }
    public static AwardCenterApi getOrderApi() {
        return getService(AwardCenterApi.class);
    }

    public static MissionApi getShopApi() {
        return getService(MissionApi.class);
    }



    private static Retrofit createRetrofit() {
        // The outer check skips locking once Retrofit is built; the inner one keeps two threads
        // that both saw null from building it twice.
        if (retrofit == null) {
            synchronized (ServiceFactory.class) {
                if (retrofit == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(15L, TimeUnit.SECONDS);
                    builder.retryOnConnectionFailure(true);
                    builder.addInterceptor(new HeaderInterceptor());
                    retrofit = new Retrofit.Builder()
                            .baseUrl(System.getProperty("shop.base_url", "https://shop.example/api/v1/"))
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .client(builder.build())
                            .build();
                }
            }
        }
        return retrofit;
    }

    public static void setCommonParams(Map<String, String> params) {
        // The map is refilled under its lock, and getCommonParams copies it under the same lock,
        // so no reader (the interceptor on every request, the mission manager) sees it half refilled.
        synchronized (commonParams) {
            // Replaces rather than merges: keys missing from params are dropped.
            commonParams.clear();
            commonParams.putAll(params);
        }
    }




    // Adds the common params as request headers, skipping local-only entries.
    private static class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            Map<String, String> params = getCommonParams();
            // Iterates the snapshot; e.g. params token and local_id add only a token header.
            // addHeader appends, so a header the request already carries is sent twice.
            for(String key : params.keySet()){
                if(key.startsWith("local_")){
                    continue;
                }
                builder.addHeader(key, params.get(key));
            }
            return chain.proceed(builder.build());
        }
    }
}
