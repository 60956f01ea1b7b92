#!/bin/sh
# Run by exec-maven-plugin at generate-sources, after dependency:copy-dependencies has put every
# AAR (any scope) into target/aar. Puts the AARs' classes into target/classes, links the app's and
# the AARs' resources with Debian's aapt into target/resources.ap_ (read by Robolectric through
# com/android/tools/test_config.properties) and writes R.java files to target/generated-sources/r.
set -e
rm -rf target/aar-x target/generated-sources/r && mkdir -p target/aar-x target/generated-sources/r target/classes
RES="-S src/main/res" PKGS=""
for f in target/aar/*.aar; do
  d=target/aar-x/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d target/classes; fi; done
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then PKGS="$PKGS:$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"; fi
done
if [ -d src/main/assets ]; then RES="$RES -A src/main/assets"; fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${PKGS#:}" -J target/generated-sources/r -F target/resources.ap_
