/*
 * Source of drawable resource ids that BagState reads by position, so the order of the returned
 * list is the contract.
 */
package com.elnenex.sandbox.business.mission.view.state.icon;

import java.util.List;

public interface IconSource {
    List<Integer> getIcons();
}
