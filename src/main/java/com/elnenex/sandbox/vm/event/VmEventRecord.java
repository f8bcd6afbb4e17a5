/*
 * Holds an int kind and a VMInstance target, with an optional count and label.
 */
package com.elnenex.sandbox.vm.event;

import com.elnenex.sandbox.vm.VMEngine;

public class VmEventRecord {
    public int kind;
    public VMEngine.VMInstance target;
    public int count;
    public String label;

    /**
     * This form leaves count at 0 and label null.
     */
    public VmEventRecord(int kind, VMEngine.VMInstance target) {
        this.kind = kind;
        this.target = target;
    }

    public VmEventRecord(int kind, VMEngine.VMInstance target, int count, String label) {
        this.kind = kind;
        this.target = target;
        this.count = count;
        this.label = label;
    }
}
