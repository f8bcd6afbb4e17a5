/*
 * Holds a name, start and end ints, and optional text.
 */
package com.elnenex.sandbox.vm.event;

public class VmStringEvent {

    public String name;
    public int start;
    public String text;
    public int end;

    /**
     * Leaves text null; the four-argument form sets it.
     */
    public VmStringEvent(String name, int start, int end) {
        this.name = name;
        this.start = start;
        this.end = end;
    }

    public VmStringEvent(String name, int start, int end, String text) {
        this.name = name;
        this.start = start;
        this.end = end;
        this.text = text;
    }
}
