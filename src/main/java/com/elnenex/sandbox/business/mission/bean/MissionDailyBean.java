package com.elnenex.sandbox.business.mission.bean;

import com.elnenex.sandbox.business.model.IGsonBean;

/**
 * One mission: its name, its reward, and whether it is done today. isEnd marks the group's last row.
 */
public class MissionDailyBean implements IGsonBean {
    public String mission_type;
    public String title;
    public String award_num;
    public boolean is_done;
    public transient boolean isEnd;
}
