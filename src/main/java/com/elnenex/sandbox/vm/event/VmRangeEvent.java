/*
 * Holds a start and end int; no order between them is checked.
 */
package com.elnenex.sandbox.vm.event;

public class VmRangeEvent {
    public int start;
    public int end;

    public VmRangeEvent(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
