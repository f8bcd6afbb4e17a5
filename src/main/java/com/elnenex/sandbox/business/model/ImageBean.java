/*
 * Holds an image URL and a colour string and passes them between components as a Parcelable. The
 * Parcel constructor reads url and then color, the same order in which writeToParcel writes them,
 * so the two must stay in step. CREATOR is the static field Android uses to rebuild instances and
 * arrays from a parcel.
 */
package com.elnenex.sandbox.business.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image URL with the colour (hex) shown while it loads or when it fails.
 */
public class ImageBean implements IGsonBean, Parcelable {
    private String url;
    private String color;

    public ImageBean(String url, String color) {
        this.url = url;
        this.color = color;
    }

    protected ImageBean(Parcel in) {
        url = in.readString();
        color = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public String getColor() {
        return color;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };
}
