/*
 * Puts MissionEventBean in as the payload type of WrapperResponseModel for a mission report's
 * answer.
 */
package com.elnenex.sandbox.business.mission.bean.response;

import com.elnenex.sandbox.business.mission.event.MissionEventBean;
import com.elnenex.sandbox.business.model.WrapperResponseModel;

public class MissionEventResponse extends WrapperResponseModel<MissionEventBean> {
}
