/*
 * Wraps the android Configuration reference passed in at construction.
 */
package com.elnenex.sandbox.vm.event;

import android.content.res.Configuration;

public class VmConfigEvent {

    public Configuration config;

    public VmConfigEvent(Configuration config) {
        this.config = config;
    }
}
