package com.calrator.tictactoe;

/**
 * A two-player connection over Bluetooth, as the host and join buttons use it.
 */
public interface Bluetooth {

    boolean isEnabled();

    void enable();

    void prepareHost();

    void startHost();

    void join();
}
