/*
 * Carries a single enabled boolean set at construction.
 */
package com.elnenex.sandbox.user.event;

public class PretiumFlag {
    public boolean enabled;

    public PretiumFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
