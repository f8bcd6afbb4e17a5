/*
 * Carries a single enabled boolean set at construction.
 */
package com.elnenex.sandbox.vm.event;

public class VmEnabledEvent {

    public boolean enabled;

    public VmEnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
