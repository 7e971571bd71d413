package com.calrator.tictactoe.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/** Function reference to {@link SettingsScreen#switchScreen()}. */
final class SwitchScreenFunction extends FunctionReference implements Function0<Unit> {
    /**
     * Wraps switchScreen on the given screen as a zero-argument function.
     */
    SwitchScreenFunction(SettingsScreen screen) {
        super(0, screen);
    }

    @Override
    public Unit a() {
        runSwitchScreen();
        return Unit.a;
    }

    public final void runSwitchScreen() {
        ((SettingsScreen) c).switchScreen();
    }

    @Override
    public final String e() {
        return "switchScreen";
    }

    @Override
    public final KDeclarationContainer f() {
        return Reflection.a(SettingsScreen.class);
    }

    @Override
    public final String g() {
        return "switchScreen()V";
    }
}
