/*
 * Carries an x and y integer pair set at construction.
 */
package com.elnenex.sandbox.vm.event;

public class VmPositionEvent {

    public int x;
    public int y;

    public VmPositionEvent(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
