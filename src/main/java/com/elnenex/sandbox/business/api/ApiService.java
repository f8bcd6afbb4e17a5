/*
 * Declares no members; APIViewModelFactory passes one instance of it into view model constructors.
 */
package com.elnenex.sandbox.business.api;

public interface ApiService {
}
