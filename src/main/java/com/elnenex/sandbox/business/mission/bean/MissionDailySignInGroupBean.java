package com.elnenex.sandbox.business.mission.bean;

import com.elnenex.sandbox.business.model.IGsonBean;

import java.util.List;

/**
 * One sign-in record a day of the cycle, and the text of the days signed in so far.
 */
public class MissionDailySignInGroupBean implements IGsonBean {
    public List<MissionDailySignInBean> records;
    public String totalDay;
}
