package com.crashlytics.android.c;

public class w extends x<w> {
    @Override
    String c() {
        // Fixed type string for this subclass; v returns levelEnd.
        return "levelStart";
    }
}
