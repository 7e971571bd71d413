package com.crashlytics.android.answers;

public class LevelEndEvent extends PredefinedEvent<LevelEndEvent> {
    @Override
    String getPredefinedType() {
        // Fixed type string for this subclass; LevelStartEvent returns levelStart.
        return "levelEnd";
    }
}
