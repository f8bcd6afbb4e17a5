/*
 * Holds a PretiumStatus plus message, code and success; the constructor sets only status, leaving
 * null, 0 and false.
 */
package com.elnenex.sandbox.user.event;

import com.elnenex.sandbox.user.PretiumManager;

public class PretiumResult {
    public PretiumManager.PretiumStatus status;
    public String message;
    public int code;
    public boolean success;

    public PretiumResult(PretiumManager.PretiumStatus status) {
        this.status = status;
    }

}
