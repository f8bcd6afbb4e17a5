/*
 * Puts MissionSignInBean in as the payload type of WrapperResponseModel for a sign-in's answer.
 */
package com.elnenex.sandbox.business.mission.bean.response;

import com.elnenex.sandbox.business.mission.event.MissionSignInBean;
import com.elnenex.sandbox.business.model.WrapperResponseModel;

public class MissionSignInResponse extends WrapperResponseModel<MissionSignInBean> {
}
