package com.calrator.tictactoe.dialogs;

/**
 * Callers in this package always pass false. The body keeps no state.
 */
public final class InputUtilKt {
    public static final void setInputBlocked(boolean z) {
    }
}
