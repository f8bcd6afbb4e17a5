/*
 * Pairs a GameBenefit with an int amount; both fields are final, set once in the constructor and
 * only read back through the getters.
 */
package com.elnenex.sandbox.business.event;

import com.elnenex.sandbox.business.exchange.model.GameBenefit;

public class GameBenefitItem {

    private final GameBenefit benefit;

    private final int amount;

    public GameBenefitItem(GameBenefit benefit, int amount) {
        this.benefit = benefit;
        this.amount = amount;
    }

    public GameBenefit getBenefit() {
        return benefit;
    }

    public int getAmount() {
        return amount;
    }
}
