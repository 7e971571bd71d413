package com.calrator.common.dialog;

/**
 * The action behind a dialog button.
 */
public interface Callback {
    void call();
}
