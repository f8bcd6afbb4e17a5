/*
 * Carries a single checked boolean set at construction.
 */
package com.elnenex.sandbox.vm.event;

public class VmCheckedEvent {

    public boolean checked;

    public VmCheckedEvent(boolean checked) {
        this.checked = checked;
    }
}
