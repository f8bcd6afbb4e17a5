package com.elnenex.sandbox.glide.module;

public class PackageIconModel {
    private String packageName;
    public PackageIconModel(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
