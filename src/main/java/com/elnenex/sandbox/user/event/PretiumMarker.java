/*
 * Empty class with no fields; only its type carries meaning.
 */
package com.elnenex.sandbox.user.event;

public class PretiumMarker {
}
