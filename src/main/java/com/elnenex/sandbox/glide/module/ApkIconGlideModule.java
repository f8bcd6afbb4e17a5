package com.elnenex.sandbox.glide.module;

import android.content.Context;

import b.b.a.g_2;
import b.b.a.h_2;

import java.io.InputStream;

public class ApkIconGlideModule implements b.b.a.o.a_2 {

    @Override
    public void b(Context context, g_2 registry) {
        registry.s(PackageIconModel.class, InputStream.class, new AppIconLoader.Factory());
    }

    @Override
    public void a(Context context, h_2 builder) {

    }
}
