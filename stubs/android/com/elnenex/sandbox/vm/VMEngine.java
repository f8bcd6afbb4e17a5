// Stand-in for the virtual machine engine (a device; not rebuilt here). It knows the apps that the
// device has installed and the APKs installed into it, takes apps "into the VM" when they are first
// started, and reports each boot and launch step as the sticky VmStringEvent the start screen follows
// (codes in VMStartActivity), until the start's last step; with too little free space it reports 50.
// Its plugin injection only checks the APK and copies it.
package com.elnenex.sandbox.vm;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.elnenex.sandbox.app.X8Application;
import com.elnenex.sandbox.download.StorageManager;
import com.elnenex.sandbox.util.AppLauncher;
import com.elnenex.sandbox.vm.event.VmStringEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

public class VMEngine {
    private static final long STEP_MILLIS = 300;
    private static VMEngine instance;

    public static class AppInfo {
        public String packageName;
        public String iconPath;
        public String appName;
    }

    /** A running VM. */
    public static class VMInstance {
    }

    private final Context context = X8Application.getContext();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> inVM = new HashSet<>();

    public static synchronized VMEngine getInstance() {
        if (instance == null) {
            instance = new VMEngine();
        }
        return instance;
    }

    /** The app as the VM shows it (icon saved as a file), or null for no or an unknown package. */
    public AppInfo getAppInfo(String pkg) {
        if (pkg == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo app = archive(getApkPath(pkg));
            app = app != null && pkg.equals(app.packageName) ? app : pm.getApplicationInfo(pkg, 0);
            AppInfo info = new AppInfo();
            info.packageName = pkg;
            info.appName = String.valueOf(pm.getApplicationLabel(app));
            File icon = new File(getDataPath(), "icons/" + pkg + ".png");
            icon.getParentFile().mkdirs();
            Drawable drawable = pm.getApplicationIcon(app);
            Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, 96, 96);
            drawable.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(icon)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            info.iconPath = icon.getPath();
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /** Boots the VM, then (with a package) installs the app into it once and launches it. */
    public void startVM(String pkg) {
        stopApp(pkg);
        int[] steps;
        if (pkg == null) {
            steps = new int[]{0, 12, 14, 24};
        } else if (!inVM.contains(pkg)) {
            steps = new int[]{0, 12, 14, 23, 25, 27, 30};
        } else {
            steps = new int[]{0, 12, 14, 23, 27, 30};
        }
        boolean unknown = pkg != null && getAppInfo(pkg) == null;
        // Its data (and the APK that it installs) must fit where the VM keeps them.
        String apk = pkg == null || inVM.contains(pkg) ? null : getApkPath(pkg);
        boolean noSpace = !new StorageManager().checkFreeSpace(getDataPath(), apk == null ? 1 : new File(apk).length());
        for (int i = 0; i < steps.length; i++) {
            int code = noSpace && steps[i] == 12 ? 50 : unknown && steps[i] == 27 ? 26 : steps[i];
            boolean last = code == 26 || code == 50 || i == steps.length - 1;
            main.postDelayed(() -> {
                if (code == 25 && !unknown) {
                    inVM.add(pkg);
                } else if (code == 23 || code == 24) {
                    new File(getDataPath()).mkdirs();
                }
                EventBus.getDefault().postSticky(code == 26
                        ? new VmStringEvent(pkg, 26, -1, "the package is not on this device")
                        : new VmStringEvent(pkg, code, 0));
                if (last) {
                    // The start is over: a later start screen must not be handed its result.
                    EventBus.getDefault().removeStickyEvent(VmStringEvent.class);
                }
            }, STEP_MILLIS * (i + 1));
            if (last) {
                break;
            }
        }
    }

    public void stopApp(String pkg) {
        main.removeCallbacksAndMessages(null);
        EventBus.getDefault().removeStickyEvent(VmStringEvent.class);
    }

    /** Where the VM keeps its data. */
    public String getDataPath() {
        return new File(context.getFilesDir(), "vm").getPath();
    }

    public boolean needRomUpdate() {
        return false;
    }

    public boolean isFirstStartup() {
        return !new File(getDataPath()).exists();
    }

    /** The APK's application, with its path set, or null when it is none. */
    private ApplicationInfo archive(String apkPath) {
        PackageInfo info = AppLauncher.getArchiveInfo(context, apkPath);
        return info == null ? null : info.applicationInfo;
    }

    /** Installs the package's APK into the VM; false when the file is not that package's APK. */
    public boolean installApk(String pkg, String apkPath) {
        ApplicationInfo app = archive(apkPath);
        return app != null && pkg.equals(app.packageName) && copy(apkPath, vmApk(pkg));
    }

    /** Writes the APK with the plugin injected to outPath; false when the file is not an APK. */
    public boolean injectApk(String apkPath, String outPath) {
        return archive(apkPath) != null && copy(apkPath, new File(outPath));
    }

    private static boolean copy(String from, File to) {
        try {
            to.getParentFile().mkdirs();
            Files.copy(new File(from).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private File vmApk(String pkg) {
        return new File(getDataPath(), "app/" + pkg + ".apk");
    }

    /** The APK that the app was installed from (into the VM, else on the device), or null. */
    public String getApkPath(String pkg) {
        if (vmApk(pkg).exists()) {
            return vmApk(pkg).getPath();
        }
        try {
            return context.getPackageManager().getApplicationInfo(pkg, 0).sourceDir;
        } catch (Exception e) {
            return null;
        }
    }
}
