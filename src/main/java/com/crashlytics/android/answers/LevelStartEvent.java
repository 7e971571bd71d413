package com.crashlytics.android.answers;

public class LevelStartEvent extends PredefinedEvent<LevelStartEvent> {
    @Override
    String getPredefinedType() {
        // Fixed type string for this subclass; LevelEndEvent returns levelEnd.
        return "levelStart";
    }
}
