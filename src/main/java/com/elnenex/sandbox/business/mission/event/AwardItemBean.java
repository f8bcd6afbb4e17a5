package com.elnenex.sandbox.business.mission.event;

import com.elnenex.sandbox.business.model.IGsonBean;

/**
 * What an award pays in: its name, such as the coin's.
 */
public class AwardItemBean implements IGsonBean {
    public String name;

    public AwardItemBean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "AwardItemBean{name='" + name + "'}";
    }
}
