package com.elnenex.sandbox.business.api;

import com.elnenex.sandbox.business.mission.bean.response.MissionCenterResponse;
import com.elnenex.sandbox.business.mission.bean.response.MissionEventResponse;
import com.elnenex.sandbox.business.mission.bean.response.MissionRuleResponse;
import com.elnenex.sandbox.business.mission.bean.response.MissionSignInResponse;
import com.elnenex.sandbox.business.mission.event.MissionEventBodyBean;

import d.a.f_2;

import i.b0.o;
import i.b0.t;

/**
 * 访问用户端任务相关API的接口
 */

public interface MissionApi {
    /**
     * Paths carry no leading slash, and each call returns an f_2 wrapping its response bean.
     */
    @i.b0.f_2("mission_center")
    f_2<MissionCenterResponse> getMissionCenter();

    @i.b0.f_2("mission_center/rule")
    f_2<MissionRuleResponse> getMissionRule();

    /**
     * Sign-in takes only the uid and, unlike postUserEvent, has no request bean.
     */
    @o("sign_in")
    f_2<MissionSignInResponse> postSignIn(@t("uid") long uid);

    @o("user_event")
    f_2<MissionEventResponse> postUserEvent(@i.b0.a_2 MissionEventBodyBean bean);
}
