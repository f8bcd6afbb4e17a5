package com.elnenex.sandbox.business.net;

import android.content.Intent;

import com.elnenex.sandbox.business.api.ApiService;
import com.elnenex.sandbox.business.api.AwardCenterApi;
import com.elnenex.sandbox.business.api.MissionApi;

import f.a0;
import f.d0;
import f.g0;
import f.i0;

import i.u;
import i.z.a.h_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class ServiceFactory {
    private static volatile u retrofit;
    public static Intent intent;

    private static final ConcurrentHashMap<Class, Object> serviceCache = new ConcurrentHashMap<>();
    private static Map<String, String> commonParams = new HashMap<>();

    public static <T> T getService(Class<T> clazz) {
        T s;
        // The check and the put are separate steps, so two threads can each create a service for
        // the same class. The later put then replaces the earlier one in the cache.
        if( serviceCache.containsKey(clazz)){
            s = (T)serviceCache.get(clazz);
        }
        else {
            s = createRetrofit().b(clazz);
            serviceCache.put(clazz, s);
        }
        return s;
    }

    public static ApiService getUserApi() {
        return getService(ApiService.class);
    }
    public static Map<String, String> getCommonParams() {
        return commonParams;
    }
    public static AwardCenterApi getOrderApi() {
        return getService(AwardCenterApi.class);
    }

    public static MissionApi getShopApi() {
        return getService(MissionApi.class);
    }



    private static u createRetrofit() {
        // Double-checked lazy creation. Because the field is volatile, other threads see the
        // instance only once it is fully assigned.
        if (retrofit == null) {
            synchronized (ServiceFactory.class) {
                if (retrofit == null) {
                    d0.b_2 builder = new d0.b_2();
                    builder.d(15L, TimeUnit.SECONDS);
                    builder.h(true);
                    builder.a(new HeaderInterceptor());
                    retrofit = new u.b_2()
                            .c("https://shop.example/api/v1/")
                            .b(i.a0.a.a_2.f())
                            .a(h_2.d())
                            .g(builder.b())
                            .e();
                }
            }
        }
        return retrofit;
    }

    public static void setCommonParams(Map<String, String> params) {
        // The map is refilled in place, so the object returned by getCommonParams stays the same
        // and shows the new entries. The interceptor reads this map on every request.
        commonParams.clear();
        commonParams.putAll(params);
    }




    // Adds the common params as request headers, skipping local-only entries.
    private static class HeaderInterceptor implements a0 {

        @Override
        public i0 intercept(a0.a_2 chain) throws IOException {
            g0 request = chain.d();
            g0.a_2 builder = request.g();
            for(String key : commonParams.keySet()){
                // Entries with this prefix stay in the map but are never sent.
                if(key.startsWith("local_")){
                    continue;
                }
                builder.a(key, commonParams.get(key));
            }
            return chain.c(builder.b());
        }
    }
}
