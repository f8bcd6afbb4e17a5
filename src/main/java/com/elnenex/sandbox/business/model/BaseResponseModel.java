package com.elnenex.sandbox.business.model;

/**
 * The envelope of every server answer: code 0 is success, any other code comes with a message.
 */
public class BaseResponseModel implements IGsonBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
