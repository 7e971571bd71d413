package com.crashlytics.android.d;

import e.a.a.a.c_2;
import e.a.a.a.i;
import e.a.a.a.n.b.n;
import e.a.a.a.n.b.s;

import java.util.Collections;
import java.util.Map;

public class a extends i<Boolean> implements n {

    @Override
    public String r() {
        return "com.crashlytics.sdk.android:beta";
    }

    @Override
    public String u() {
        return "1.2.10.27";
    }

    @Override
    protected Boolean k() {
        c_2.f().e("Beta", "Beta kit initializing...");
        // Initialization only logs a message and always reports success.
        return true;
    }

    @Override
    public Map<s.a, String> g() {
        // Always supplies an empty map.
        return Collections.emptyMap();
    }
}
