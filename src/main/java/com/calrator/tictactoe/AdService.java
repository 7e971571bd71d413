/*
 * Declares the contract for an ad source: load, show, release, plus availability checks.
 */
package com.calrator.tictactoe;

public interface AdService {

    void load();

    void show();

    void release();

    boolean isAvailable();

    boolean isLoaded();

}
