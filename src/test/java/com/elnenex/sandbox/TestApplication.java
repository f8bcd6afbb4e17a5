package com.elnenex.sandbox;

import com.elnenex.sandbox.ad.AdManager;
import com.elnenex.sandbox.app.X8Application;
import com.elnenex.sandbox.business.mission.event.MissionManager;
import com.elnenex.sandbox.model.DataManager;
import com.elnenex.sandbox.model.X8DataModel;
import com.elnenex.sandbox.pay.PayContract;
import com.elnenex.sandbox.user.AccountManager;
import com.elnenex.sandbox.user.PretiumManager;
import com.elnenex.sandbox.vm.VMEngine;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app under Robolectric: each test starts a new application in the same JVM, so the process-wide
 * singletons of the one before are dropped first.
 */
public class TestApplication extends X8Application {

    @Override
    public void onCreate() {
        try {
            for (Class<?> type : new Class<?>[]{DataManager.class, AccountManager.class, PretiumManager.class,
                    PayContract.class, MissionManager.class, AdManager.class, VMEngine.class, X8DataModel.class}) {
                Field field = type.getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
            // The subscribers of the test before (its screens are never destroyed) go with its bus.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
