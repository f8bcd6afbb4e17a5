/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.elnenex.sandbox.business.event;

public class BenefitStub {
}
