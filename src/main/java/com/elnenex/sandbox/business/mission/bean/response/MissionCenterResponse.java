/*
 * Puts MissionCenter in as the payload type of WrapperResponseModel for the mission centre
 * request.
 */
package com.elnenex.sandbox.business.mission.bean.response;

import com.elnenex.sandbox.business.mission.bean.MissionCenter;
import com.elnenex.sandbox.business.model.WrapperResponseModel;

public class MissionCenterResponse extends WrapperResponseModel<MissionCenter> {
}
