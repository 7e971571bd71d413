package com.crashlytics.android.c;

public class v extends x<v> {
    @Override
    String c() {
        // Fixed type string for this subclass; w returns levelStart.
        return "levelEnd";
    }
}
