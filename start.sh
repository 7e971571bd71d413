#!/usr/bin/env bash
# Starts AndroidLauncher on the Robolectric device stand-in and reads console commands from standard input.
set -e
cd "$(dirname "$0")"
mvn -q -B -DskipTests test-compile >&2
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
    -cp "target/test-classes:target/classes:target/monitor/classes.jar:$(cat target/classpath.txt)" \
    org.junit.runner.JUnitCore com.calrator.tictactoe.device.Console
