/*
 * The two sides plus NULL, which marks an unowned board cell; side ordinals also index coins and
 * colours.
 */
package com.calrator.tictactoe.model;

public enum PlayerSide {
    FIRST,
    SECOND,
    NULL
}
