/*
 * A process-wide singleton that reports mission events and the daily sign-in to the server with
 * RxJava. It shows reward toasts and tells registered callbacks about success or failure. Both
 * requests are skipped when there is no bearer token. A sign-in reward that arrives before
 * onEnterMainPage is stored in the "sign_in" SharedPreferences and is shown once the main page is
 * entered on the same day. Network results are handled on the Android main thread.
 */
package com.elnenex.sandbox.business.mission.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.event.BenefitStub;
import com.elnenex.sandbox.business.net.HttpObserver;
import com.elnenex.sandbox.business.net.ServiceFactory;
import com.elnenex.sandbox.business.util.DateFormatUtil;
import com.elnenex.sandbox.business.util.MissionToast;
import com.elnenex.sandbox.business.util.SignUtils;
import com.elnenex.sandbox.business.mission.bean.response.MissionEventResponse;
import com.elnenex.sandbox.business.mission.bean.response.MissionSignInResponse;

import java.util.ArrayList;
import java.util.List;
import java.security.SecureRandom;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MissionManager {

    /**
     * The volatile field, together with the double check in getInstance, makes other threads see a
     * fully built instance.
     */
    private static volatile MissionManager instance;
    private Context mContext;
    /**
     * The singleton outlives whoever registers here, so each owner must remove its own callback.
     */
    private List<MissionEventCallback> callbacks = new ArrayList<>();

    /**
     * Static and never cleared, so once set it lasts for the process. It decides whether a sign-in
     * reward is shown at once or stored for later.
     */
    private static boolean hasEnteredMainPage;

    /**
     * Keeps the application context of the first getInstance call, so no activity is held.
     */
    private MissionManager(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public static MissionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MissionManager.class) {
                if (instance == null) {
                    instance = new MissionManager(context);
                }
            }
        }
        return instance;
    }

    private String getAccessToken() {
        Map<String, String> params = ServiceFactory.getCommonParams();
        // Strips the "Bearer " prefix, so "Bearer abc" gives "abc". A missing header gives "",
        // which makes both requests return early.
        return params.containsKey("Authorization") ? params.get("Authorization").replace("Bearer ", "") : "";
    }

    public void requestTask(String missionType, String current) {
        requestTask(missionType, current, "client");
    }

    /**
     * 签到
     */
    public void signIn() {
        String token = getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // The request runs on the io scheduler and the results come back on the main thread, so
        // toasts and callbacks run there.
        ServiceFactory.getShopApi().postSignIn(0L).compose(response -> response.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())).subscribe(new HttpObserver<MissionSignInResponse>() {

            @Override
            public void onFail(int code, String msg) {
                notifyMissionFail();
                // Error code 101 still records today's sign_date, as success does; other failures
                // leave it unchanged.
                if (code == 101) {
                    putString("sign_date", DateFormatUtil.formatCompactDate(System.currentTimeMillis()));
                }
            }

            @Override
            public void onSuccess(MissionSignInResponse missionSignInResponse) {
                MissionSignInBean response = missionSignInResponse.getData();
                // The reward is handled only when nums is non-empty; sign_date is written either
                // way.
                if (!TextUtils.isEmpty(response.nums)) {
                    handleSignInResponse(response);
                }
                putString("sign_date", DateFormatUtil.formatCompactDate(System.currentTimeMillis()));
            }
        });
    }

    /**
     * 处理后台的响应消息
     */
    private void handleSignInResponse(MissionSignInBean response) {
        String title = response.title;
        String content = response.content;
        String nums = response.nums;
        String name = response.getAwardContent().name;
        if (TextUtils.isEmpty(name)) {
            name = mContext.getString(R.string.coin);
        }

        // Before the main page is entered, the reward is stored instead of shown. The dot-format
        // date lets onEnterMainPage replay it only on the same day.
        if (hasEnteredMainPage) {
            MissionToast.showShortMissionToastWithSuffix(mContext, name, title, content, nums);
            notifyMissionSuccess();
        } else {
            putString("firstSignIn", DateFormatUtil.formatDotDate(System.currentTimeMillis()));
            putString("sign_title", title);
            putString("sign_content", content);
            putString("sign_coin", nums);
            putString("sign_name", name);
        }
    }

    public void requestTask(String missionType, String current, String from) {
        SecureRandom random = new SecureRandom();
        // The nonce (0 to 999) is prepended to the query string, and the token is appended before
        // signing. For nonce 42, type "a", value "1" and from "client", the signed text is
        // "42type=a&value=1&from=client" followed by the token.
        int nonce = random.nextInt(1000);
        // A null or empty source defaults to "client".
        if (TextUtils.isEmpty(from)) {
            from = "client";
        }
        String missionRequestBody = String.format("type=%s&value=%s&from=%s", missionType, current, from);//构建请求参数
        missionRequestBody = nonce + missionRequestBody;//构建请求参数
        String sign = SignUtils.sign(missionRequestBody + getAccessToken());//构建签名
        requestTask(new MissionEventBodyBean(missionType, current, String.valueOf(nonce), sign, 0L, from));
    }

    /**
     * 任务量记录、更新进度
     */
    public void requestTask(MissionEventBodyBean request) {
        String token = getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        ServiceFactory.getShopApi().postUserEvent(request).compose(response -> response.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))  .subscribe(new HttpObserver<MissionEventResponse>() {

            @Override
            public void onFail(int code, String msg) {
                // BenefitStub is posted whether the request fails or succeeds.
                EventBus.getDefault().post(new BenefitStub());
                notifyMissionFail();
            }

            @Override
            public void onSuccess(MissionEventResponse missionEventResponse) {
                MissionEventBean response = missionEventResponse.getData();

                // The toast and success callbacks happen only when the award has a non-empty nums;
                // otherwise only BenefitStub is posted.
                if (!TextUtils.isEmpty(response.getAward().nums)) {
                    String name = response.getAward().getAwardContent().name;
                    if (TextUtils.isEmpty(name)) {
                        name = mContext.getString(R.string.coin);
                    }
                    MissionToast.showShortMissionToast(mContext, name, response.getAward().title, response.getAward().nums);
                    notifyMissionSuccess();
                }
                EventBus.getDefault().post(new BenefitStub());
            }
        });
    }

    public void onEnterMainPage() {
        hasEnteredMainPage = true;

        String firstSignInDate = getString("firstSignIn");
        // The stored reward is replayed only if it was saved today. Removing firstSignIn
        // afterwards stops it from showing twice, while the other sign_* keys stay.
        if (!TextUtils.isEmpty(firstSignInDate) && DateFormatUtil.formatDotDate(System.currentTimeMillis()).equals(firstSignInDate)) {
            String name = getString("sign_name");
            String title = getString("sign_title");
            String content = getString("sign_content");
            String nums = getString("sign_coin");

            MissionToast.showShortMissionToastWithSuffix(mContext, name, title, content, nums);
            notifyMissionSuccess();

            removeString("firstSignIn");
        }
    }

    private SharedPreferences getPrefs() {
        return mContext.getSharedPreferences("sign_in", Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        return getPrefs().getString(key, "");
    }

    private void putString(String key, String value) {
        // commit writes to disk synchronously on the calling thread.
        getPrefs().edit().putString(key, value).commit();
    }

    private void removeString(String key) {
        getPrefs().edit().remove(key).commit();
    }

    public void addCallback(MissionEventCallback callback) {
        this.callbacks.add(callback);
    }

    public void removeCallback(MissionEventCallback callback) {
        this.callbacks.remove(callback);
    }

    private void notifyMissionSuccess() {
        for (MissionEventCallback callback : callbacks) {
            callback.onMissionSuccess();
        }
    }

    private void notifyMissionFail() {
        for (MissionEventCallback callback : callbacks) {
            callback.onMissionFail();
        }
    }

    /**
     * onMissionSuccess fires when a reward toast is shown; onMissionFail fires when either request
     * fails.
     */
    public interface MissionEventCallback {
        void onMissionSuccess();

        void onMissionFail();
    }
}
