/*
 * Gson-mapped result of a mission event report. The four counter getters turn missing values into
 * empty strings, and getAward turns a missing award into an empty AwardBean. Each replacement is
 * cached in its field, so MissionManager can chain getAward().getAwardContent().name without null
 * checks.
 */
package com.elnenex.sandbox.business.mission.event;

import com.google.gson.annotations.SerializedName;
import com.elnenex.sandbox.business.model.IGsonBean;

public class MissionEventBean implements IGsonBean {

    @SerializedName("mission_type")
    public String missionType;
    @SerializedName("mission_name")
    public String missionName;
    @SerializedName("current_condition_counter")
    private String currentConditionCounter;
    @SerializedName("current_repeat_num")
    private String currentRepeatNum;
    @SerializedName("condition_require_num")
    private String conditionRequireNum;
    @SerializedName("mission_repeat_num")
    private String missionRepeatNum;
    @SerializedName("mission_id")
    public String missionId;
    /**
     * With no SerializedName, Gson reads this field from the JSON key "award".
     */
    private AwardBean award;


    public AwardBean getAward() {
        if (award == null) {
            award = new AwardBean();
        }
        return award;
    }

    public String getConditionRequireNum() {
        // After the first call the field holds "", so the bean can no longer tell a missing value
        // from an empty one.
        if (conditionRequireNum == null) {
            conditionRequireNum = "";
        }
        return conditionRequireNum;
    }

    public String getCurrentConditionCounter() {
        if (currentConditionCounter == null) {
            currentConditionCounter = "";
        }
        return currentConditionCounter;
    }

    public String getCurrentRepeatNum() {
        if (currentRepeatNum == null) {
            currentRepeatNum = "";
        }
        return currentRepeatNum;
    }

    public String getMissionRepeatNum() {
        if (missionRepeatNum == null) {
            missionRepeatNum = "";
        }
        return missionRepeatNum;
    }
}
