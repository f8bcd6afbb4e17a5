package com.elnenex.sandbox.business.mission.bean;

import com.elnenex.sandbox.business.model.IGsonBean;

import java.util.List;

/**
 * A titled group of missions (daily, newcomer, ...).
 */
public class MissionGroupBean implements IGsonBean {
    public String title;
    public List<MissionDailyBean> missions;
}
