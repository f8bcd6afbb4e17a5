package com.elnenex.sandbox.business.mission.bean;

import com.elnenex.sandbox.business.model.IGsonBean;

/**
 * The coin figures of the mission centre's header: the balance and what today earned.
 */
public class MissionGoldBean implements IGsonBean {
    public long total_gold;
    public long today_gold;
}
