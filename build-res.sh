#!/usr/bin/env bash
# Called by the pom (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aar/{main,test}, puts the classes of the main ones into the main output (on the compile
# and test classpaths) and those of the test ones into target/aar/test-classes (on surefire's),
# and has Debian's aapt make R (app and AAR packages) and the resource package that Robolectric
# loads.
# Arguments: project dir, build dir, framework-res.apk.
set -e
base=$1 target=$2 framework=$3
mkdir -p "$target/classes" "$target/aar/test-classes" "$target/generated-sources/r"
res=() pkgs=""
for kind in main test; do
  out="$target/classes"; [ "$kind" = test ] && out="$target/aar/test-classes"
  for a in "$target/aar/$kind"/*.aar; do
    d="${a%.aar}"; rm -rf "$d"; unzip -qo "$a" -d "$d"
    unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$out"
    if [ "$kind" = main ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      res+=(-S "$d/res")
      pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
  done
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" --extra-packages "${pkgs#:}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
