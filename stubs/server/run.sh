#!/usr/bin/env bash
# Compiles and starts the stub backend on 127.0.0.1. Usage: stubs/server/run.sh [port]  (default 8090)
set -e
cd "$(dirname "$0")/../.."
mkdir -p target/stub-server
javac -encoding UTF-8 -d target/stub-server $(find stubs/server/src -name '*.java')
exec java -cp target/stub-server stub.server.StubServer "$@"
