package com.elnenex.sandbox.business.mission.event;

import com.elnenex.sandbox.business.model.IGsonBean;

/**
 * The body of a mission report (POST user_event), signed over nonce, type, value, from and the token.
 */
public class MissionEventBodyBean implements IGsonBean {
    public String type;
    public String value;
    public String nonce;
    public String sign;
    public long uid;
    public String from;

    public MissionEventBodyBean(String type, String value, String nonce, String sign, long uid, String from) {
        this.type = type;
        this.value = value;
        this.nonce = nonce;
        this.sign = sign;
        this.uid = uid;
        this.from = from;
    }
}
