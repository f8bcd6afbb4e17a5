/*
 * A Glide DataFetcher that looks up an installed package's icon through PackageManager and draws
 * the drawable into an ARGB bitmap. It returns the bitmap as an in-memory PNG stream for Glide to
 * decode.
 */
package com.elnenex.sandbox.glide.module;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Loads the icon of an installed app, by package name, as a PNG stream.
 */
public class AppIconFetcher implements DataFetcher<InputStream> {
    private final Context context;
    private final PackageIconModel model;

    public AppIconFetcher(Context context, PackageIconModel model) {
        // The application context is kept so the fetcher holds no activity.
        this.context = context.getApplicationContext();
        this.model = model;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        PackageManager pm = context.getPackageManager();
        // A package that is not installed makes getApplicationInfo throw NameNotFoundException,
        // which loadData passes on to Glide as a failed load.
        Drawable icon = pm.getApplicationIcon(pm.getApplicationInfo(model.getPackageName(), 0));
        // Icons with no intrinsic size report -1, so each side is raised to at least 1, because
        // createBitmap rejects sizes that are zero or negative.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()),
                Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless and keeps transparency; the quality value of 100 does not change its
        // output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return new ByteArrayInputStream(png.toByteArray());
    }

    @Override
    public void cleanup() {
    }

    @Override
    public String getId() {
        // The package name serves as the id for this data.
        return model.getPackageName();
    }

    /**
     * There is nothing to interrupt or release, since the data is built fully in memory.
     */
    @Override
    public void cancel() {
    }
}
