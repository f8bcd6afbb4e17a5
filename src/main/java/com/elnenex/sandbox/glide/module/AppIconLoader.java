package com.elnenex.sandbox.glide.module;

import android.content.Context;
import android.os.Environment;

import b.b.a.n.j.k;
import b.b.a.n.j.l;
import b.b.a.n.j.m;

import java.io.File;
import java.io.InputStream;

public class AppIconLoader implements l<PackageIconModel, InputStream> {
    private Context context;
    private final k<PackageIconModel, PackageIconModel> cache;

    public AppIconLoader(Context context, k<PackageIconModel, PackageIconModel> inMemoryCache) {
        this.context = context;
        this.cache = inMemoryCache;
        try {
            File f = new File(Environment.getExternalStorageDirectory(), "x8zs/app_icon/.nomedia");
            if (!f.exists()) {
                f.getParentFile().mkdirs();
                f.createNewFile();
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // Reuses an already cached equal model instance, or caches this one.
    @Override
    public b.b.a.n.h.c_2<InputStream> a(PackageIconModel model, int width, int height) {
        if (cache != null) {
            PackageIconModel cached = cache.a(model, 0, 0);
            if (cached == null) {
                cache.b(model, 0, 0, model);
            } else {
                model = cached;
            }
        }
        return new AppIconFetcher(context, model);
    }

    static class Factory implements m<PackageIconModel, InputStream> {

        private final k<PackageIconModel, PackageIconModel> cache = new k<>(500);

        @Override
        public l<PackageIconModel, InputStream> b(Context context, b.b.a.n.j.c_2 multiFactory) {
            return new AppIconLoader(context, cache);
        }

        @Override
        public void a() {
            // Do nothing.
        }
    }
}
