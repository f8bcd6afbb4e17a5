/*
 * Carries a single text string set at construction.
 */
package com.elnenex.sandbox.vm.event;

public class VmTextEvent {

    public String text;

    public VmTextEvent(String text) {
        this.text = text;
    }

}
