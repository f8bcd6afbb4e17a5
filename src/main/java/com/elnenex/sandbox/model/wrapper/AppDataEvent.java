/*
 * This class has no fields or methods, so an instance carries only its type.
 */
package com.elnenex.sandbox.model.wrapper;

public class AppDataEvent {
}
