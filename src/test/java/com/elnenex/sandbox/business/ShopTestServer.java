package com.elnenex.sandbox.business;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnenex.sandbox.business.mission.event.MissionManager;
import com.elnenex.sandbox.business.net.ServiceFactory;
import com.elnenex.stub.server.StubServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The stub server for the business tests: one port for the whole run, as ServiceFactory keeps its base URL. */
public final class ShopTestServer {
    private static StubServer server;
    private static int port;

    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            server = new StubServer(port);
            port = server.port();
            System.setProperty("shop.base_url", server.baseUrl());
        }
        return server;
    }

    public static synchronized void stop() {
        server.stop();
        server = null;
    }

    /** Sets the bearer token as a sign-in does, and forgets that an earlier test reached the home screen. */
    public static void signIn(String token) throws Exception {
        ServiceFactory.setCommonParams(token == null ? Collections.emptyMap()
                : Collections.singletonMap("Authorization", "Bearer " + token));
        Field field = MissionManager.class.getDeclaredField("hasEnteredMainPage");
        field.setAccessible(true);
        field.set(null, false);
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        boolean reached = false;
        for (int i = 0; i < 200 && !(reached = condition.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertTrue("condition not reached", reached);
    }

    /** The texts of the shown TextViews under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The first shown TextView with this text, or null. */
    public static View withText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
