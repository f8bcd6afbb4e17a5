/*
 * Drives X8DataModel and its screens under Robolectric against a stub shop server. The cases cover
 * an APK injected from a path; a listed game that is downloaded, sandboxed and started; and
 * downloads that are paused, failed, retried and read back by a fresh model. They also cover the
 * text and action AppStateButton chooses, and the report panel. setUp starts the server, sets
 * app.base_url to its address, gives the files directory free space and then fetches the shared
 * model. Private listener fields and the cached instance are reached by reflection, screens are
 * checked through their visible texts, and started activities through their intents.
 */
package com.elnenex.sandbox.model;

import static com.elnenex.sandbox.business.ShopTestServer.await;
import static com.elnenex.sandbox.business.ShopTestServer.texts;
import static com.elnenex.sandbox.business.ShopTestServer.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.elnenex.sandbox.business.ShopTestServer;
import com.elnenex.sandbox.model.X8DataModel.AppDataModel;
import com.elnenex.sandbox.model.X8DataModel.AppTaskModel;
import com.elnenex.sandbox.ui.AppDetailActivity;
import com.elnenex.sandbox.ui.FeedbackActivity;
import com.elnenex.sandbox.ui.InstallOrInjectFlowActivity;
import com.elnenex.sandbox.ui.MainActivity;
import com.elnenex.sandbox.ui.VMStartActivity;
import com.elnenex.sandbox.ui.task.TaskManagerActivity;
import com.elnenex.sandbox.ui.view.AppStateButton;
import com.elnenex.sandbox.vm.VMEngine;
import com.elnenex.stub.server.AppApi;
import com.elnenex.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppModelTest {
    private Application app;
    private StubServer server;
    private X8DataModel model;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ShopTestServer.start();
        System.setProperty("app.base_url", server.baseUrl());
        // Gives the files directory the same 1 << 20 free blocks as the download tests, so
        // downloads there do not run short of space.
        ShadowStatFs.registerStats(app.getFilesDir(), 1 << 20, 1 << 20, 1 << 20);
        model = X8DataModel.getInstance(app);
    }

    private File apk(String pkg, String name) throws Exception {
        File file = new File(app.getCacheDir(), pkg + ".apk");
        // The stub's AppApi builds the APK bytes for the given package and app name.
        Files.write(file.toPath(), AppApi.apk(pkg, name));
        return file;
    }

    private static Intent nextStarted(Activity activity) {
        // An activity started through the application context is recorded on the application's
        // shadow, not the activity's, so both are checked in turn.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The model's listeners of the given field (appListeners by package, or taskListListeners). */
    private List<?> listeners(String field, String pkg) throws Exception {
        Field f = X8DataModel.class.getDeclaredField(field);
        f.setAccessible(true);
        Object value = f.get(model);
        // A null pkg reads the field as a list; otherwise the field is a map keyed by package, and
        // a package with no entry gives an empty list.
        return pkg == null ? (List<?>) value : ((java.util.Map<String, List<?>>) value).getOrDefault(pkg, List.of());
    }

    /** The listed game 101 of the stub server, as the hot list hands it on. */
    private AppDataModel listedGame() throws Exception {
        // The callback does nothing; the test polls findListedApp until game 101 shows up.
        model.requestHotList("test", X8DataModel.HotType.WEEKLY, (version, type, result) -> { });
        await(() -> model.findListedApp(101) != null);
        return model.findListedApp(101);
    }

    @Test
    public void anInjectedApkJoinsTheTaskListAndTheAppList() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before any task exists, the home screen shows its empty message.
        await(() -> texts(home.getWindow().getDecorView()).contains("No apps in the sandbox yet"));

        org.robolectric.android.controller.ActivityController<TaskManagerActivity> missingScreen = Robolectric.buildActivity(
                TaskManagerActivity.class, new Intent().putExtra("app_path", "/no/such.apk")).setup();
        Activity missing = missingScreen.get();
        assertEquals("The file is not there", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(missing.getWindow().getDecorView()).contains("No tasks yet"));

        File apk = apk("com.example.sample", "Sample Game");
        org.robolectric.android.controller.ActivityController<TaskManagerActivity> taskScreen = Robolectric.buildActivity(
                TaskManagerActivity.class, new Intent().putExtra("app_path", apk.getPath())).setup();
        Activity tasks = taskScreen.get();
        await(() -> texts(tasks.getWindow().getDecorView()).contains("Install X8 app"));
        assertTrue(texts(tasks.getWindow().getDecorView()).contains("Sample Game"));
        // The injected APK becomes the first task, and its type, status and copied apk_path are
        // checked below.
        AppTaskModel task = model.getAppTasks().get(0);
        assertEquals(2, task.task_type);
        assertEquals(11, task.status);
        assertTrue(new File(task.apk_path).exists());

        await(() -> texts(home.getWindow().getDecorView()).contains("Sample Game"));
        // The home list's button for the new app starts the install flow with action 1 and the
        // task's id.
        withText(home.getWindow().getDecorView(), "Install X8 app").performClick();
        Intent flow = nextStarted(home);
        assertEquals(InstallOrInjectFlowActivity.class.getName(), flow.getComponent().getClassName());
        assertEquals(1, flow.getIntExtra("action", 0));
        assertEquals(task.task_id, flow.getIntExtra("task_id", 0));

        // What is not an APK fails to inject, and shows the retry.
        File text = new File(app.getCacheDir(), "notes.txt");
        Files.writeString(text.toPath(), "not an APK");
        model.injectFromPath(text.getPath());
        await(() -> texts(tasks.getWindow().getDecorView()).contains("Retry"));

        // A closed task list no longer hears of the tasks.
        missingScreen.pause().stop().destroy();
        taskScreen.pause().stop().destroy();
        assertTrue(listeners("taskListListeners", null).stream().noneMatch(l -> l instanceof com.elnenex.sandbox.ui.task.TaskFragment));
    }

    @Test
    public void aDownloadedGameGoesIntoTheSandboxAndStartsInTheVm() throws Exception {
        AppDataModel game = listedGame();
        Activity detail = Robolectric.buildActivity(AppDetailActivity.class, new Intent().putExtra("app_id", 101)).setup().get();
        withText(detail.getWindow().getDecorView(), "Download").performClick();
        // The detail button changes to "Add to sandbox" once the download is done, and status 5 is
        // checked at that point.
        await(() -> texts(detail.getWindow().getDecorView()).contains("Add to sandbox"));
        assertEquals(5, game.task.status);
        assertTrue(new File(game.task.apk_path).length() > 0);

        withText(detail.getWindow().getDecorView(), "Add to sandbox").performClick();
        Intent flow = nextStarted(detail);
        assertEquals(4, flow.getIntExtra("action", 0));
        // The flow screen for action 4 finishes during setup, and the sandboxing carries on after
        // it.
        assertTrue(Robolectric.buildActivity(InstallOrInjectFlowActivity.class, flow).setup().get().isFinishing());
        // Polled until the game's sandboxed field is 1 and its task status is 15.
        await(() -> game.sandboxed == 1 && game.task.status == 15);
        // The VM engine now knows the package under the name from the stub's listing.
        assertEquals("Racing Star", VMEngine.getInstance().getAppInfo("com.example.game101").appName);

        withText(detail.getWindow().getDecorView(), "Start").performClick();
        Intent start = nextStarted(detail);
        assertEquals(VMStartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("com.example.game101", start.getStringExtra("pkg"));
    }

    @Test
    public void downloadsPauseResumeFailRetryAndOutliveTheModel() throws Exception {
        AppDataModel game = listedGame();
        model.startDownload(game, "test");
        AppTaskModel task = game.task;
        model.pauseTask(task);
        // pauseTask sets status 3 at once, without waiting for the server.
        assertEquals(3, task.status);
        // The sleep and the main-looper idle let any answer still on its way arrive before the
        // status is checked again.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a late answer does not undo the pause", 3, task.status);
        model.startTask(task, "test");
        await(() -> task.status == 5);
        // In the task list (the task alone), a finished download of an app outside the sandbox installs.
        game.enable_sandbox = false;
        Activity list = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        AppStateButton taskOnly = new AppStateButton(list);
        // setAppTaskModelOnly binds the task without its app, so the task's status 5 gives
        // "Install", and the click starts the flow with action 3.
        taskOnly.setAppTaskModelOnly(task);
        assertEquals("Install", taskOnly.getText().toString());
        taskOnly.performClick();
        assertEquals(3, nextStarted(list).getIntExtra("action", 0));

        AppDataModel broken = new AppDataModel();
        broken.app_pkg = "com.example.broken";
        broken.app_name = "Broken";
        // Replaces the API path in the base URL with a file the server does not have, so the
        // download fails.
        broken.download_url = server.baseUrl().replace("api/v1/", "files/none.apk");
        Activity host = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        AppStateButton button = new AppStateButton(host);
        button.setAppDataModel(broken);
        button.performClick();
        await(() -> "Retry".contentEquals(button.getText()));
        AppTaskModel failed = broken.task;
        assertEquals(4, failed.status);
        button.performClick();
        // The retry reuses the same task object, restarted at status 1, and it then fails again to
        // status 4.
        assertTrue("the retry starts the same task anew", broken.task == failed && failed.status == 1);
        await(() -> failed.status == 4);

        // A new model (the app started again) reads its apps and tasks back.
        Field field = X8DataModel.class.getDeclaredField("instance");
        field.setAccessible(true);
        // Clearing the static instance field makes getInstance build a new model.
        field.set(null, null);
        X8DataModel again = X8DataModel.getInstance(app);
        assertEquals(5, again.findAppByPkg("com.example.game101").task.status);
        assertEquals(4, again.findAppByPkg("com.example.broken").task.status);
        // The two tasks are the game's and the broken app's.
        assertEquals(2, again.getAppTasks().size());
    }

    @Test
    public void theButtonFollowsTheAppBeforeItsTask() throws Exception {
        Activity host = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        AppStateButton button = new AppStateButton(host);
        AppDataModel app = new AppDataModel();
        app.app_pkg = "com.example.local";
        app.installed = true;
        app.app_version = 5;
        app.enable_sandbox = true;
        // An installed app with the sandbox enabled offers "Add to sandbox", which starts the flow
        // with action 4.
        button.setAppDataModel(app);
        assertEquals("Add to sandbox", button.getText().toString());
        button.performClick();
        assertEquals(4, nextStarted(host).getIntExtra("action", 0));

        app.enable_sandbox = false;
        button.setAppDataModel(app);
        // With the sandbox off, the same app offers "Load plugin"; with support_status -1 it
        // offers "Start".
        assertEquals("Load plugin", button.getText().toString());
        app.support_status = -1;
        button.setAppDataModel(app);
        assertEquals("Start", button.getText().toString());

        // A task of a newer version than the installed app shows the task's state.
        AppTaskModel task = new AppTaskModel();
        task.task_id = 7;
        task.app_pkg = app.app_pkg;
        task.app_version = 6;
        task.task_type = 1;
        task.status = 3;
        app.task = task;
        button.setAppDataModel(app);
        // Task version 6 against installed version 5, with task status 3, gives "Resume".
        assertEquals("Resume", button.getText().toString());

        // Rebound to another app (a recycled row), the button no longer listens for the first.
        AppDataModel other = new AppDataModel();
        other.app_pkg = "com.example.other";
        button.setAppDataModel(other);
        // Reads appListeners for the first package by reflection; the button must no longer be in
        // it.
        assertFalse(listeners("appListeners", app.app_pkg).contains(button));

        app.sandboxed = 2;
        button.setAppDataModel(app);
        // A sandboxed value of 2 gives "Upgrade", and a disabled button that is bound again shows
        // "Download".
        assertEquals("Upgrade", button.getText().toString());
        button.setEnabled(false);
        button.setAppDataModel(app);
        assertEquals("Download", button.getText().toString());
    }

    @Test
    public void theReportPanelAsksBeforeReportingAndOpensFeedback() throws Exception {
        File apk = apk("com.example.sample", "Sample Game");
        PackageInfo installed = app.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        // sourceDir points at the APK file, and installPackage registers the package with the
        // shadow package manager before the app is sandboxed from that file.
        installed.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(installed);
        model.sandboxFromPath(apk.getPath());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> texts(home.getWindow().getDecorView()).contains("Start"));

        // Nothing reaches the server until the confirmation dialog's positive button is pressed.
        withText(home.getWindow().getDecorView(), "Not a game").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(server.app.notGames.isEmpty());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !server.app.notGames.isEmpty());
        // The server records the package name and the app name, and the panel's entry then
        // disappears from the home screen.
        assertEquals(List.of("com.example.sample", "Sample Game"), List.of(server.app.notGames.get(0)));
        assertFalse(texts(home.getWindow().getDecorView()).contains("Not a game"));

        // A new home screen shows the Feedback entry, whose intent opens a FeedbackActivity that
        // names the reported game.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> texts(again.getWindow().getDecorView()).contains("Feedback"));
        withText(again.getWindow().getDecorView(), "Feedback").performClick();
        Intent feedback = nextStarted(again);
        Activity shown = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
        assertTrue(texts(shown.getWindow().getDecorView()).contains("Sample Game"));
    }
}
