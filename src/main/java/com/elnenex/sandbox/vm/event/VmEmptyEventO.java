/*
 * Empty class with no fields; only its type carries meaning.
 */
package com.elnenex.sandbox.vm.event;

public class VmEmptyEventO {
}
