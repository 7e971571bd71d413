/*
 * Wraps SettingsScreen.switchScreen() as a no-argument Kotlin function, so it can be passed where
 * a Function0 is expected, such as the consent loading screen's callback. invoke() runs that
 * method on the stored screen and returns Unit.
 */
package com.calrator.tictactoe.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/** Function reference to {@link SettingsScreen#switchScreen()}. */
final class SwitchScreenFunction extends FunctionReference implements Function0 {
    SwitchScreenFunction(SettingsScreen screen) {
        // Arity 0 with the screen as the bound receiver; getName, getOwner and getSignature
        // describe that method for Kotlin reflection.
        super(0, screen);
    }

    @Override
    public Unit invoke() {
        runSwitchScreen();
        return Unit.INSTANCE;
    }

    public final void runSwitchScreen() {
        ((SettingsScreen) receiver).switchScreen();
    }

    @Override
    public final String getName() {
        return "switchScreen";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(SettingsScreen.class);
    }

    @Override
    public final String getSignature() {
        return "switchScreen()V";
    }
}
