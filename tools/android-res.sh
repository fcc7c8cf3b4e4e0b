#!/bin/bash
# Build step run by Maven (antrun, generate-sources): unpacks each AAR that
# copy-dependencies left in target/aar, puts its classes on the class path,
# and compiles src/main/res with every AAR's res/ into R classes and the
# resource package that Robolectric's binary resource mode reads.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/aar-test $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES=(-S src/main/res)
PKGS="com.selnevia.frame:com.miratia.media:com.example.paylib:com.lornebex.record"
for aar in $T/aar/*.aar; do
  [ -f "$aar" ] || continue
  d=$T/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d"
  (cd "$d" && jar xf "../../../$aar")
  if [ -f "$d/classes.jar" ]; then
    case "$aar" in
      */monitor.aar|*/tracing.aar|*/espresso-idling-resource.aar) (cd $T/test-classes && jar xf "../../$d/classes.jar") ;;
      *) (cd $T/classes && jar xf "../../$d/classes.jar") ;;
    esac
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
rm -rf $T/classes/META-INF/*.kotlin_module
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$PKGS" -J $T/generated-sources/r -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.lornebex.selnevia
P
