#!/usr/bin/env bash
# Called by the build (generate-sources): unpacks each AAR dependency (classes into target/classes,
# res/ to aapt), then Debian's aapt makes R for the app and the libraries, and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mvn -q -o dependency:copy-dependencies -DincludeScope=runtime -DincludeTypes=aar -DoutputDirectory=$T/aar 2>/dev/null \
  || mvn -q dependency:copy-dependencies -DincludeScope=runtime -DincludeTypes=aar -DoutputDirectory=$T/aar
# Test-only AARs (androidx.test, used by Robolectric): classes only, into target/test-classes.
mvn -q -o dependency:copy-dependencies -DincludeScope=test -DincludeGroupIds=androidx.test,androidx.test.espresso -DincludeTypes=aar -DoutputDirectory=$T/aar-test 2>/dev/null \
  || mvn -q dependency:copy-dependencies -DincludeScope=test -DincludeGroupIds=androidx.test,androidx.test.espresso -DincludeTypes=aar -DoutputDirectory=$T/aar-test
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
for aar in $T/aar-test/*.aar; do
  unzip -p "$aar" classes.jar > $T/aar-test/classes.jar && unzip -q -o $T/aar-test/classes.jar -d $T/test-classes
done
res=(); pkgs=()
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  ${extra:+--extra-packages "$extra"} -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
