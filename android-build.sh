#!/bin/bash
# Called by exec-maven-plugin at generate-sources (cwd = ${basedir}).
# Inputs: target/aar-main.txt, target/aar-all.txt (':'-separated .aar paths from dependency:build-classpath).
# 1) unzips every AAR, puts classes.jar + libs/*.jar classes into target/classes (test-only AARs: target/test-classes)
# 2) aapt2-compiles every AAR's res/ and src/main/res, links them with src/main/AndroidManifest.xml against
#    framework-res.apk into target/android/resources.apk; R.java (final ids) for the app package and a stub R
#    (subclasses of the app's R classes) for every library package, in target/generated-sources/r
# 3) writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
FW=${ANDROID_JAR:-/usr/share/android-framework-res/framework-res.apk}
T=target; W=$T/android; GEN=$T/generated-sources/r
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
mkdir -p $W/aar $T/classes $T/test-classes/com/android/tools
rm -rf $GEN; mkdir -p $GEN
overlays=(); pkgs=()
for aar in $(tr ':' ' ' < $T/aar-all.txt); do
  d=$W/aar/$(basename "$aar" .aar)
  if [ ! -f $d.done ]; then
    rm -rf $d; mkdir -p $d; unzip -qo "$aar" -d $d
    dest=$T/test-classes; grep -qF "$aar" $T/aar-main.txt && dest=$T/classes
    for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $dest; done
    if [ -d $d/res ]; then aapt2 compile --dir $d/res -o $d.flata; fi
    touch $d.done
  fi
  # Maven lists a library before its dependencies: prepend, so dependencies come first and dependents override them
  [ -f $d.flata ] && overlays=(-R $d.flata "${overlays[@]}")
  [ -s $d/R.txt ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
aapt2 compile --dir src/main/res -o $W/app.flata
aapt2 link -o $W/resources.apk -I "$FW" --manifest src/main/AndroidManifest.xml --java $GEN \
  --auto-add-overlay "${overlays[@]}" -R $W/app.flata --min-sdk-version 21 --target-sdk-version 29
# App R: final int ids (compile-time constants); its nested classes made non-final so that each library's R
# can subclass them: library code (compiled against its own R) then resolves R$attr.x etc. via the superclass.
APP_R=$GEN/${APP_PKG//.//}/R.java
sed -i 's/public static final class \([a-z]*\) {/public static class \1 {/' $APP_R
types=$(sed -n 's/^  public static class \([a-z]*\) {/\1/p' $APP_R)
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$APP_PKG"); do
  mkdir -p $GEN/${p//.//}
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $APP_PKG.R.$t {}"; done
    echo "}"; } > $GEN/${p//.//}/R.java
done
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$W/resources.apk
android_custom_package=$APP_PKG
EOP
