#!/usr/bin/env bash
# Builds the stand-ins of the device's native libraries (stubs/native/lib*.c) for this machine
# into OUT_DIR as lib*.so, which the tests find through java.library.path.
# Usage: native.sh OUT_DIR
set -euo pipefail
out=$1
base=$(cd "$(dirname "$0")/.." && pwd)
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$out"
for c in "$base"/stubs/native/lib*.c; do
  gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$out/$(basename "$c" .c).so" "$c"
done
