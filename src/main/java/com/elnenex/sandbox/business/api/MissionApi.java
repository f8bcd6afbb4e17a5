/*
 * Retrofit service for the mission endpoints: reading the mission center and its rules, signing a
 * user in by id, and posting a user event. Retrofit builds each request from the method's
 * annotations and parameters, and the RxJava Observable it returns issues the request only when
 * subscribed.
 */
package com.elnenex.sandbox.business.api;

import com.elnenex.sandbox.business.mission.bean.response.MissionCenterResponse;
import com.elnenex.sandbox.business.mission.bean.response.MissionEventResponse;
import com.elnenex.sandbox.business.mission.bean.response.MissionRuleResponse;
import com.elnenex.sandbox.business.mission.bean.response.MissionSignInResponse;
import com.elnenex.sandbox.business.mission.event.MissionEventBodyBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 访问用户端任务相关API的接口
 */

public interface MissionApi {
    /**
     * Paths carry no leading slash, and each call returns an Observable wrapping its response bean.
     */
    @GET("mission_center")
    Observable<MissionCenterResponse> getMissionCenter();

    /**
     * Takes no parameters, so the same request is sent every time.
     */
    @GET("mission_center/rule")
    Observable<MissionRuleResponse> getMissionRule();

    /**
     * The uid goes into the query string of this POST, not into a request body.
     */
    @POST("sign_in")
    Observable<MissionSignInResponse> postSignIn(@Query("uid") long uid);

    /**
     * The bean is turned into the request body by the converter the Retrofit instance was built
     * with.
     */
    @POST("user_event")
    Observable<MissionEventResponse> postUserEvent(@Body MissionEventBodyBean bean);
}
