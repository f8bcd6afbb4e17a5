/*
 * Supplies the round-style drawables as a new three-item list on each call, ordered today,
 * available, unavailable, matching the positions 0, 1 and 2 that BagState reads.
 */
package com.elnenex.sandbox.business.mission.view.state.icon;

import com.elnenex.sandbox.business.R;

import java.util.ArrayList;
import java.util.List;

public class RoundIconSet implements IconSource {

    @Override
    public List<Integer> getIcons() {
        List<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.icon_mission_round_today);
        icons.add(R.drawable.icon_mission_round_available);
        icons.add(R.drawable.icon_mission_round_un_available);
        return icons;
    }
}
