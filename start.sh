#!/usr/bin/env bash
# Starts the demo app: builds what is out of date, then runs the stand-in server and the app in
# Robolectric (start.StartApp). Commands are read from stdin; type "help".
#   ./start.sh [port [strategy-file]]      port 0 (default) takes a free one
# Environment: BUILD_DIR (default target), START_SETTLE_MS (time given to each step, default 800),
# START_LOGCAT=1 prints the app's log lines to stderr.
set -e
cd "$(dirname "$0")"
BUILD_DIR=${BUILD_DIR:-$PWD/target}
MVN="mvn -q -DbuildDir=$BUILD_DIR"

stamp=$BUILD_DIR/start.stamp
if [ ! -f "$stamp" ] || [ -n "$(find pom.xml src stubs -newer "$stamp" -print -quit)" ]; then
	echo "building..." >&2
	$MVN test-compile >&2
	$MVN dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$BUILD_DIR/test.classpath" >&2
	touch "$stamp"
fi

exec java -Drobolectric.usePreinstrumentedJars=false \
	-Dstart.settleMs="${START_SETTLE_MS:-800}" -Dstart.logcat="${START_LOGCAT:-0}" \
	-cp "$BUILD_DIR/test-classes:$BUILD_DIR/classes:$BUILD_DIR/monitor/classes.jar:$(cat "$BUILD_DIR/test.classpath")" \
	start.StartApp "$@"
