/*
 * Carries two booleans, visible and focused, set together at construction.
 */
package com.elnenex.sandbox.vm.event;

public class VmBoolPairEvent {

    public boolean visible;
    public boolean focused;

    public VmBoolPairEvent(boolean visible, boolean focused) {
        this.visible = visible;
        this.focused = focused;
    }
}
