#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars/{compile,test} onto the class
# paths (Maven puts no AAR on one), then has Debian's aapt build R for the app, for com.brabevel.common
# and for every AAR package with resources, and the resource package (.ap_) that Robolectric loads.
# Usage: prepare-android.sh TARGET_DIR GEN_DIR RESOURCE_APK
set -euo pipefail
target=$1 gen=$2 apk=$3
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aars/unpacked
stamp=$target/aars/.unpacked

res_args=() packages=()
unpack() { # scope, classes dir
  local scope=$1 classes=$2 aar name dir pkg
  mkdir -p "$classes"
  for aar in "$target/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir=$unpacked/$name
    if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      (cd "$dir" && jar xf "$aar")
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$classes" && jar xf "$jar" && rm -rf META-INF)
      done
    fi
    if [ "$scope" = compile ] && [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
      res_args+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      packages+=("$pkg")
    fi
  done
}
unpack compile "$target/classes"
unpack test "$target/test-classes"
touch "$stamp"

mkdir -p "$gen" "$(dirname "$apk")"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}:com.brabevel.common")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -J "$gen" --extra-packages "$extra" -F "$apk"
