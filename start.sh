#!/usr/bin/env bash
# Starts the stub server and the app under Robolectric at its LAUNCHER activity, and prints what the screen shows
# (then the screen it goes on to). Usage: ./start.sh [-Dstub.port=8090]
cd "$(dirname "$0")"
exec mvn -B -q test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false "$@"
