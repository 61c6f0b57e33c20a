#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources), after maven-dependency-plugin has copied
#   the app's AARs (compile/runtime scope) to <target>/aar-files/<groupId>.<artifactId>.aar and
#   the test-only AARs (e.g. Robolectric's androidx.test:monitor) to <target>/aar-files-test/.
#  1. unpacks each AAR into <target>/aar/<groupId>.<artifactId>/
#  2. unpacks its classes.jar and libs/*.jar into <target>/classes (test AARs: <target>/test-classes),
#     which Maven puts on the compile and test class paths
#  3. runs Debian's aapt once over the app's res and every app AAR's res:
#     R.java for the app package and for each AAR package -> <r-java-dir>
#     compiled resources (resources.arsc, binary XML, manifest, assets) -> <resources-apk>
# Usage: aapt-aars.sh <basedir> <target> <r-java-dir> <resources-apk>   (env: AAPT, ANDROID_FRAMEWORK_RES)
set -euo pipefail
basedir=$1
target=$2
rdir=$3
apk=$4
aapt=${AAPT:-aapt}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

unpack() { # archive destdir
  if command -v unzip >/dev/null; then
    unzip -qo "$1" -d "$2"
  else
    local z; z=$(cd "$(dirname "$1")" && pwd)/$(basename "$1")
    (mkdir -p "$2" && cd "$2" && jar xf "$z")
  fi
}

rm -rf "$target/aar" "$rdir"
mkdir -p "$target/aar" "$rdir"

res_args=() asset_args=() pkgs=()
shopt -s nullglob
unpack_aars() { # dir-with-aars classes-dir with-resources(yes|no)
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    local d=$target/aar/$(basename "$f" .aar)
    mkdir -p "$d"
    unpack "$f" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unpack "$j" "$2"
    done
    [ "$3" = yes ] || continue
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ] && asset_args+=(-A "$d/assets")
    local pkg
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  done
  rm -rf "$2/META-INF"
}
unpack_aars "$target/aar-files" "$target/classes" yes
unpack_aars "$target/aar-files-test" "$target/test-classes" no

[ -d "$basedir/src/main/assets" ] && asset_args=(-A "$basedir/src/main/assets" "${asset_args[@]}")
extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")

set -x
# The first -S wins on conflicts, so the app's res comes first.
"$aapt" package -f -m --auto-add-overlay \
  -M "$basedir/src/main/AndroidManifest.xml" \
  -S "$basedir/src/main/res" "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$framework" \
  "${extra[@]}" \
  -J "$rdir" \
  -F "$apk"
