/*
 * Carries a single active boolean set at construction.
 */
package com.elnenex.sandbox.user.event;

public class PretiumToggle {
    public boolean active;

    public PretiumToggle(boolean active) {
        this.active = active;
    }
}
