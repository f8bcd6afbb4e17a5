/*
 * Registers a loader factory with Glide so that PackageIconModel requests resolve to InputStream
 * data through AppIconLoader. applyOptions leaves the builder's defaults unchanged.
 */
package com.elnenex.sandbox.glide.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

public class ApkIconGlideModule implements GlideModule {

    @Override
    public void registerComponents(Context context, Glide registry) {
        registry.register(PackageIconModel.class, InputStream.class, new AppIconLoader.Factory());
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }
}
