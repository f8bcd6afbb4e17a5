/*
 * Puts the nested Rule, a title and the rules' text, in as the payload type of
 * WrapperResponseModel.
 */
package com.elnenex.sandbox.business.mission.bean.response;

import com.elnenex.sandbox.business.model.IGsonBean;
import com.elnenex.sandbox.business.model.WrapperResponseModel;

public class MissionRuleResponse extends WrapperResponseModel<MissionRuleResponse.Rule> {

    /** The rules' title and text. */
    public static class Rule implements IGsonBean {
        public String title;
        public String rule;
    }
}
