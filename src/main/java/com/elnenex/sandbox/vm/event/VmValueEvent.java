/*
 * Carries a single value string set at construction.
 */
package com.elnenex.sandbox.vm.event;

public class VmValueEvent {

    public String value;

    public VmValueEvent(String value) {
        this.value = value;
    }
}
