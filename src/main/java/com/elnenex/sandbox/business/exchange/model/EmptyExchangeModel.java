/*
 * Declares a model class with no fields or methods, so it carries no data.
 */
package com.elnenex.sandbox.business.exchange.model;

public class EmptyExchangeModel {
}
