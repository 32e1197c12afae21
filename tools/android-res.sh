#!/usr/bin/env bash
# Android resource + AAR step of the Maven build (run by exec-maven-plugin in generate-sources).
#
#   1. unzip every AAR Maven resolved (lists written by maven-dependency-plugin:build-classpath);
#      classes.jar (+ libs/*.jar) of main AARs -> target/lib-classes, of test AARs -> target/lib-test-classes
#      (copied afresh into target/classes and target/test-classes on every build, so that no class of an
#      earlier build of the app's own sources stands in for one that is now left out)
#   2. rewrite aapt2-only resource syntax for aapt v1 (tools/AarRes.java fix) in copies of the res dirs
#   3. build a stub "android" package with the framework resources newer than API 29 (AarRes stub + aapt -x)
#   4. aapt package: R.java for the app and every library package, and target/resources.ap_
#      (the binary resource APK Robolectric loads, see src/test/resources/com/android/tools/test_config.properties)
#   5. javac R.java -> target/classes (so kotlinc and javac see R as classes, not as 70 MB of sources)
#
# Needs: aapt, android-framework-res, unzip (.ci/run installs them), a JDK (java, javac).
set -euo pipefail

BASEDIR=${BASEDIR:?project dir}
BUILD=${BUILD_DIR:?target dir}
ANDROID_ALL_JAR=${ANDROID_ALL_JAR:?path to org.robolectric:android-all jar}
AAR_MAIN_LIST=${AAR_MAIN_LIST:-$BUILD/aar-main.txt}
AAR_TEST_LIST=${AAR_TEST_LIST:-$BUILD/aar-test.txt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=${MANIFEST:-$BASEDIR/src/main/AndroidManifest.xml}
APP_RES=${APP_RES:-$BASEDIR/src/main/res}
APP_ASSETS=${APP_ASSETS:-$BASEDIR/src/main/assets}
JAVA_RELEASE=${JAVA_RELEASE:-11}
AAPT=${AAPT:-aapt}
TOOLS=$(cd "$(dirname "$0")" && pwd)

for tool in "$AAPT" unzip java javac; do
  command -v "$tool" >/dev/null || { echo "android-res: '$tool' not found; run .ci/run, which installs it" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-res: $FRAMEWORK_RES missing; run .ci/run, which installs it" >&2; exit 1; }

# Maven's path lists (":"-separated, in resolution order); an empty list is written as an empty file
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t MAIN_AARS < <(read_list "$AAR_MAIN_LIST")
mapfile -t TEST_AARS < <(read_list "$AAR_TEST_LIST")

# ---- up-to-date check: skip when nothing that feeds this step changed since the last run
STAMP=$BUILD/android-res.stamp
fresh_classes() {
  rm -rf "$BUILD/classes" "$BUILD/test-classes"
  cp -al "$BUILD/lib-classes" "$BUILD/classes"
  cp -al "$BUILD/lib-test-classes" "$BUILD/test-classes"
}
if [ -f "$STAMP" ] && [ -f "$BUILD/lib-classes/R.stamp" ] \
   && [ -z "$(find "$MANIFEST" "$APP_RES" "$AAR_MAIN_LIST" "$AAR_TEST_LIST" "$TOOLS" \
                 $( [ -d "$APP_ASSETS" ] && echo "$APP_ASSETS" ) -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  echo "android-res: up to date"
  fresh_classes
  exit 0
fi

AAR_DIR=$BUILD/aar
rm -rf "$AAR_DIR" "$BUILD/res-app" "$BUILD/generated-sources/r"
rm -rf "$BUILD/lib-classes" "$BUILD/lib-test-classes"
mkdir -p "$AAR_DIR" "$BUILD/lib-classes" "$BUILD/lib-test-classes" "$BUILD/generated-sources/r"

# ---- 1. unpack AARs
RES_DIRS=()
PACKAGES=()
N=0
unpack() { # aar-file dest-classes-dir collect-res(yes|no)
  local aar=$1 classes=$2 collect=$3
  N=$((N + 1))
  local dir=$AAR_DIR/$(printf '%03d' $N)-$(basename "$aar" .aar)   # 007-core-1.9.0: unique, in Maven's order
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'
  done
  if [ "$collect" = yes ]; then
    [ -d "$dir/res" ] && RES_DIRS+=("$dir/res")
    # only libraries whose R.txt lists symbols have code that reads an R class
    if [ -s "$dir/R.txt" ]; then
      PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  fi
  return 0
}
for aar in "${MAIN_AARS[@]}"; do unpack "$aar" "$BUILD/lib-classes" yes; done
for aar in "${TEST_AARS[@]}"; do unpack "$aar" "$BUILD/lib-test-classes" no; done
echo "android-res: ${#MAIN_AARS[@]} main AARs (${#RES_DIRS[@]} with res), ${#TEST_AARS[@]} test AARs unpacked"

# ---- 2. aapt2 -> aapt v1 rewrites, on copies
[ -d "$APP_RES" ] && cp -r "$APP_RES" "$BUILD/res-app" || mkdir -p "$BUILD/res-app"
java "$TOOLS/AarRes.java" fix "$BUILD/res-app" "${RES_DIRS[@]}"

# ---- 3. framework resources added after API 29 (android:lStar, @android:color/system_*, ...)
STUB=$BUILD/android-stub
if [ ! -f "$STUB/stub.apk" ] || [ "$TOOLS/AarRes.java" -nt "$STUB/stub.apk" ] \
   || [ "$(cat "$STUB/android-all.path" 2>/dev/null)" != "$ANDROID_ALL_JAR" ]; then
  rm -rf "$STUB"
  java "$TOOLS/AarRes.java" stub "$ANDROID_ALL_JAR" "$FRAMEWORK_RES" "$STUB"
  "$AAPT" package -f -x -M "$STUB/AndroidManifest.xml" -S "$STUB/res" -F "$STUB/stub.apk"
  echo "$ANDROID_ALL_JAR" > "$STUB/android-all.path"
fi

# ---- 4. aapt package. First -S wins; the others are overlays (--auto-add-overlay adds what only they define).
S_ARGS=(-S "$BUILD/res-app")
for r in "${RES_DIRS[@]}"; do S_ARGS+=(-S "$r"); done
A_ARGS=()
[ -d "$APP_ASSETS" ] && A_ARGS=(-A "$APP_ASSETS")
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${S_ARGS[@]}" "${A_ARGS[@]}" \
  -I "$FRAMEWORK_RES" -I "$STUB/stub.apk" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$BUILD/generated-sources/r" \
  -F "$BUILD/resources.ap_" 2> >(grep -v -e 'ResourceType W' -e 'Package not found for resource #0101' >&2)
echo "android-res: $BUILD/resources.ap_ and R for $(( ${#PACKAGES[@]} + 1 )) packages"

# ---- 5. compile R once; kotlinc/javac then read it from target/classes
find "$BUILD/generated-sources/r" -name R.java > "$BUILD/r-sources.txt"
javac -nowarn -encoding UTF-8 --release "$JAVA_RELEASE" -implicit:none -d "$BUILD/lib-classes" @"$BUILD/r-sources.txt"
touch "$BUILD/lib-classes/R.stamp" "$STAMP"
fresh_classes
