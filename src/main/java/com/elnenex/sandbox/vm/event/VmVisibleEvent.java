/*
 * Carries a single enabled boolean set at construction.
 */
package com.elnenex.sandbox.vm.event;

public class VmVisibleEvent {

    public boolean enabled;

    public VmVisibleEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
