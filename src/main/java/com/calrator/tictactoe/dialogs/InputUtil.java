/*
 * Static setInputBlocked hook that the win and replay code call with false.
 */
package com.calrator.tictactoe.dialogs;

public final class InputUtil {
    public static final void setInputBlocked(boolean blocked) {
    }
}
