/*
 * Pairs a boolean flag with the VMEngine.VMInstance it refers to, both set at construction.
 */
package com.elnenex.sandbox.vm.event;

import com.elnenex.sandbox.vm.VMEngine;

public class VmBoolEvent {

    public boolean flag;
    public VMEngine.VMInstance target;

    public VmBoolEvent(boolean flag, VMEngine.VMInstance target) {
        this.flag = flag;
        this.target = target;
    }
}
