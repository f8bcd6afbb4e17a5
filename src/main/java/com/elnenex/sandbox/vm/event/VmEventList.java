/*
 * Holds a list of VMEngine.VMInstance references, kept as the list passed in.
 */
package com.elnenex.sandbox.vm.event;

import com.elnenex.sandbox.vm.VMEngine;

import java.util.List;

public class VmEventList {

    public List<VMEngine.VMInstance> targets;

    public VmEventList(List<VMEngine.VMInstance> targets) {
        this.targets = targets;
    }
}
