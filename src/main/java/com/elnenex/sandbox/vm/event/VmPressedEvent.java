/*
 * Carries a single pressed boolean set at construction.
 */
package com.elnenex.sandbox.vm.event;

public class VmPressedEvent {

    public boolean pressed;

    public VmPressedEvent(boolean pressed) {
        this.pressed = pressed;
    }
}
