/*
 * Holds the last VIP status fetched from the server and answers queries on it. refreshStatus and
 * activateSn both go through run, which needs a signed-in user and queues the request on
 * AccountManager's WORKER. On success run stores the new status, and either way it posts a
 * PretiumResult on EventBus.
 */
package com.elnenex.sandbox.user;

import com.elnenex.sandbox.model.ServerApi;
import com.elnenex.sandbox.app.X8Application;
import com.elnenex.sandbox.user.event.PretiumResult;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The signed-in user's VIP ("pretium") status as the app server reports it: status 1 is active
 * until expire_date (ms; 0 for a lifetime VIP), 2 expired, 0 and 3 none.
 */
public class PretiumManager {
    private static PretiumManager instance;

    public static class PretiumStatus {
        public int status;
        public long expire_date;
    }

    private final ServerApi serverApi = new ServerApi(X8Application.getContext());
    /**
     * Volatile because it is written on WORKER and read by the query methods on other threads.
     * Null means not yet known or cleared.
     */
    private volatile PretiumStatus status;

    public static synchronized PretiumManager getInstance() {
        if (instance == null) {
            instance = new PretiumManager();
        }
        return instance;
    }

    public PretiumStatus getStatus() {
        return status;
    }

    public boolean isPretiumActive() {
        PretiumStatus current = status;
        return current != null && current.status == 1;
    }

    public boolean isLifetime() {
        PretiumStatus current = status;
        return isPretiumActive() && current.expire_date == 0;
    }

    public boolean isVip() {
        PretiumStatus current = status;
        // Status 1 counts only while unexpired. An expire_date of 0 counts forever, and status 1
        // with an expire_date already past is active but not VIP.
        return isPretiumActive() && (current.expire_date == 0 || current.expire_date > System.currentTimeMillis());
    }

    void clear() {
        status = null;
    }

    /** Asks the server again; a non-forced refresh keeps a status already known. */
    public void refreshStatus(String from, boolean force) {
        if (!force && status != null) {
            return;
        }
        run(null);
    }

    /** Activates a paid order's SN, then takes the status that the server answers. */
    public void activateSn(String sn, String from) {
        run(sn);
    }

    private void run(String sn) {
        AccountManager.UserInfo user = AccountManager.getInstance().getUserInfo();
        // With no user there is no request and no PretiumResult event.
        if (user == null) {
            return;
        }
        AccountManager.WORKER.execute(() -> {
            // Starts from the previous status, so a failed request still carries the last known
            // one.
            PretiumResult result = new PretiumResult(status);
            try {
                JSONObject json = sn == null ? serverApi.getPretiumStatus(user.accessToken)
                        : serverApi.activateSn(user.accessToken, sn);
                PretiumStatus fresh = new PretiumStatus();
                // Missing fields read as 0, so an answer without status counts as none.
                fresh.status = json.optInt("status");
                fresh.expire_date = json.optLong("expire_date");
                status = fresh;
                result = new PretiumResult(fresh);
                result.success = true;
            } catch (ServerApi.ApiException e) {
                result.code = e.code;
                result.message = e.getMessage();
            } catch (Exception e) {
                result.code = 1;
                result.message = String.valueOf(e.getMessage());
            }
            EventBus.getDefault().post(result);
        });
    }
}
