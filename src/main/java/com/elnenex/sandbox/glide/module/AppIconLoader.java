/*
 * Glide model loader that turns a PackageIconModel into a fetcher for icon bytes. Glide calls
 * Factory.build to get loaders. Every loader built by the same factory shares that factory's model
 * cache, so equal models resolve to the first instance seen. Each request gets a new
 * AppIconFetcher bound to the loader's context.
 */
package com.elnenex.sandbox.glide.module;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.File;
import java.io.InputStream;

public class AppIconLoader implements ModelLoader<PackageIconModel, InputStream> {
    private Context context;
    private final ModelCache<PackageIconModel, PackageIconModel> cache;

    public AppIconLoader(Context context, ModelCache<PackageIconModel, PackageIconModel> inMemoryCache) {
        this.context = context;
        this.cache = inMemoryCache;
        // The .nomedia marker keeps media scanners from indexing this icon directory. Parent
        // directories are made first because createNewFile fails without them. Any failure is
        // printed and ignored, so the loader is still built.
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
    public DataFetcher<InputStream> getResourceFetcher(PackageIconModel model, int width, int height) {
        if (cache != null) {
            // Width and height are fixed at 0, so a single cache entry serves every requested size
            // for the same package.
            PackageIconModel cached = cache.get(model, 0, 0);
            if (cached == null) {
                cache.put(model, 0, 0, model);
            } else {
                model = cached;
            }
        }
        return new AppIconFetcher(context, model);
    }

    static class Factory implements ModelLoaderFactory<PackageIconModel, InputStream> {

        /**
         * There is one cache per factory, holding up to 500 models, and it is handed to every
         * loader this factory builds.
         */
        private final ModelCache<PackageIconModel, PackageIconModel> cache = new ModelCache<>(500);

        @Override
        public ModelLoader<PackageIconModel, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new AppIconLoader(context, cache);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
