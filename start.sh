#!/usr/bin/env bash
# Starts AndroidLauncher on the Robolectric device stand-in and reads console commands from standard input.
# An optional argument sets the device's locale, e.g. ./start.sh de-DE
set -e
cd "$(dirname "$0")"
mvn -q -B -DskipTests test-compile >&2
exec java -Ddevice.locale="${1:-}" -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
    -cp "target/test-classes:target/classes:target/monitor/classes.jar:$(cat target/classpath.txt)" \
    org.junit.runner.JUnitCore com.calrator.tictactoe.device.Console
