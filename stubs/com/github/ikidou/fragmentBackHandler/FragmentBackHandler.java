/*
 * Stand-in for FragmentBackHandler (ikidou's FragmentBackHandler library), because the library is
 * not served by Maven Central. A fragment that implements it gets the back press first through
 * BackHandlerHelper and answers true when it has consumed it.
 */
package com.github.ikidou.fragmentBackHandler;

public interface FragmentBackHandler {

    boolean onBackPressed();
}
