/*
 * Gson award payload. getAwardContent replaces a missing award_item with a blank AwardItemBean, so
 * callers can read its name without a null check.
 */
package com.elnenex.sandbox.business.mission.event;

import com.google.gson.annotations.SerializedName;
import com.elnenex.sandbox.business.model.IGsonBean;

public class AwardBean implements IGsonBean {
    public String title;
    public String content;
    public String nums;
    @SerializedName("award_item")
    private AwardItemBean awardContent;

    public AwardItemBean getAwardContent() {
        // The replacement is stored in the field, so later calls return the same object.
        if (awardContent == null) {
            awardContent = new AwardItemBean("");
        }
        return awardContent;
    }

    @Override
    public String toString() {
        return "AwardBean{" + "title='" + title + '\'' + ", content='" + content + '\'' + ", nums='" + nums + '\'' + ", award_item=" + awardContent + '}';
    }
}
