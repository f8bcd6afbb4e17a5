/*
 * Maps a numeric mission-bag state to one of three state objects, each telling which drawable to
 * show and whether it stands for today. create picks the subclass. Each subclass reads its icon
 * from the shared IconSource at a fixed position: 0 for today, 1 for available and 2 for
 * unavailable. Any IconSource used here must therefore list at least three icons in that order.
 */
package com.elnenex.sandbox.business.mission.view.state;

import com.elnenex.sandbox.business.mission.view.state.icon.IconSource;

public abstract class BagState {

    protected IconSource iconSource;

    public BagState(IconSource iconSource) {
        this.iconSource = iconSource;
    }

    public abstract int getIconRes();

    public abstract boolean isToday();

    /**
     * Only 0 and 1 are matched; every other value, such as 2, -1 or 7, falls through to
     * UnavailableState.
     */
    public static BagState create(int state, IconSource iconSource){
        if (state == 0){
            return new TodayState(iconSource);
        } else if (state == 1){
            return new AvailableState(iconSource);
        } else {
            return new UnavailableState(iconSource);
        }
    }

    public static class TodayState extends BagState {

        public TodayState(IconSource iconSource) {
            super(iconSource);
        }

        @Override
        public int getIconRes() {
            // getIcons is called again on each lookup, and the icon sets shown build a fresh list
            // every time; a list shorter than the index makes get throw IndexOutOfBoundsException.
            return iconSource.getIcons().get(0);
        }

        @Override
        public boolean isToday() {
            return true;
        }
    }

    public static class AvailableState extends BagState {

        public AvailableState(IconSource iconSource) {
            super(iconSource);
        }

        @Override
        public int getIconRes() {
            return iconSource.getIcons().get(1);
        }

        @Override
        public boolean isToday() {
            return false;
        }
    }

    public static class UnavailableState extends BagState {

        public UnavailableState(IconSource iconSource) {
            super(iconSource);
        }

        @Override
        public int getIconRes() {
            return iconSource.getIcons().get(2);
        }

        @Override
        public boolean isToday() {
            return false;
        }
    }
}
