/*
 * Holds a list of ServerApi.PretiumItem entries, kept as the list passed in.
 */
package com.elnenex.sandbox.user.event;

import com.elnenex.sandbox.model.ServerApi;

import java.util.List;

public class PretiumAppList {
    public List<ServerApi.PretiumItem> apps;

    public PretiumAppList(List<ServerApi.PretiumItem> apps) {
        this.apps = apps;
    }
}
