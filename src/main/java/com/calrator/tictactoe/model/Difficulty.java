/*
 * Two difficulty levels, EASY and HARD, carrying no extra data.
 */
package com.calrator.tictactoe.model;

public enum Difficulty {
    EASY,
    HARD
}
