/*
 * Event that carries a list of app data models. The constructor stores the list reference it is
 * given.
 */
package com.elnenex.sandbox.model.wrapper;

import com.elnenex.sandbox.model.X8DataModel;

import java.util.List;

public class AppListEvent {
    public List<X8DataModel.AppDataModel> apps;
    public AppListEvent(List<X8DataModel.AppDataModel> apps) {
        this.apps = apps;
    }
}
