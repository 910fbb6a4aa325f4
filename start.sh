#!/usr/bin/env bash
# Starts the demo app: builds what is out of date, then runs the stand-in server and the app in
# Robolectric (start.StartApp). Commands are read from stdin; type "help".
#   ./start.sh [port [strategy-file]]      port 0 (default) takes a free one
# Environment: BUILD_DIR (default target), START_SETTLE_MS (time given to each step, default 800),
# START_LOGCAT=1 adds the app's log lines to the log. The app's stderr (stack traces it prints and
# Robolectric's warnings) goes to $BUILD_DIR/start.log.
# MAIN=example.AdExample runs the ad example instead of the app.
set -e
cd "$(dirname "$0")"
BUILD_DIR=${BUILD_DIR:-$PWD/target}
MVN="mvn -B -q -DbuildDir=$BUILD_DIR"

stamp=$BUILD_DIR/start.stamp
if [ ! -f "$stamp" ] || [ -n "$(find pom.xml src stubs -newer "$stamp" -print -quit)" ]; then
	echo "building..." >&2
	$MVN test-compile </dev/null >&2
	$MVN dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$BUILD_DIR/test.classpath" </dev/null >&2
	touch "$stamp"
fi

echo "app log: $BUILD_DIR/start.log" >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
	-Dstart.settleMs="${START_SETTLE_MS:-800}" -Dstart.logcat="${START_LOGCAT:-0}" \
	-cp "$BUILD_DIR/test-classes:$BUILD_DIR/classes:$BUILD_DIR/monitor/classes.jar:$(cat "$BUILD_DIR/test.classpath")" \
	"${MAIN:-start.StartApp}" "$@" 2>"$BUILD_DIR/start.log"
