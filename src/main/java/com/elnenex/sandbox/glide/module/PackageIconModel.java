package com.elnenex.sandbox.glide.module;

public class PackageIconModel {
    private String packageName;
    public PackageIconModel(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    /** Equal package names are one model, so the loader's model cache can find it again. */
    @Override
    public boolean equals(Object o) {
        return o instanceof PackageIconModel && java.util.Objects.equals(packageName, ((PackageIconModel) o).packageName);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(packageName);
    }
}
