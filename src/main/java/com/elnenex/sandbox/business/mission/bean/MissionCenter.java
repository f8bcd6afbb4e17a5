package com.elnenex.sandbox.business.mission.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnenex.sandbox.business.model.IGsonBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The mission centre's data: the sign-in strip, the coin figures and the mission groups. Without
 * groups it is the header row (type 1), with them the group list row (type 2).
 */
public class MissionCenter implements IGsonBean, MultiItemEntity {
    @SerializedName("sign_in")
    private MissionDailySignInGroupBean signIn;
    @SerializedName("gold_stat")
    private MissionGoldBean goldStat;
    private List<MissionGroupBean> groups;

    public MissionDailySignInGroupBean getSignIn() {
        return signIn;
    }

    public void setSignIn(MissionDailySignInGroupBean signIn) {
        this.signIn = signIn;
    }

    public MissionGoldBean getGoldStat() {
        return goldStat;
    }

    public void setGoldStat(MissionGoldBean goldStat) {
        this.goldStat = goldStat;
    }

    public List<MissionGroupBean> getGroups() {
        return groups;
    }

    @Override
    public int getItemType() {
        return groups == null ? 1 : 2;
    }
}
