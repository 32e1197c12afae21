#!/usr/bin/env bash
# The sources of the build: src/main/java and stubs/ copied to $BUILD_SRC, src/test/java to
# $BUILD_TEST_SRC, less every file that left-out.txt names (one path a line, relative to the project;
# '#' starts a comment).
set -euo pipefail
BASEDIR=${BASEDIR:?project dir}
BUILD_SRC=${BUILD_SRC:?build source dir}
BUILD_TEST_SRC=${BUILD_TEST_SRC:?build test source dir}
rm -rf "$BUILD_SRC" "$BUILD_TEST_SRC"
mkdir -p "$BUILD_SRC" "$BUILD_TEST_SRC"
[ -d "$BASEDIR/src/test/java" ] && cp -r "$BASEDIR/src/test/java/." "$BUILD_TEST_SRC/"
cp -r "$BASEDIR/src/main/java/." "$BUILD_SRC/"
[ -d "$BASEDIR/stubs" ] && cp -r "$BASEDIR/stubs/." "$BUILD_SRC/"
# ALL_FILES=1 keeps only the hand-written sections (not "# auto:"), to see every file's errors at once
awk -v all="${ALL_FILES:-}" '/^# auto:/ { auto = 1; next } /^# / { auto = 0 } !(all && auto)' "$BASEDIR/left-out.txt" \
  | sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' | while read -r path; do
  case $path in
    stubs/*) rm -f "$BUILD_SRC/${path#stubs/}" ;;
    src/test/java/*) rm -f "$BUILD_TEST_SRC/${path#src/test/java/}" ;;
    *) rm -f "$BUILD_SRC/${path#src/main/java/}" ;;
  esac
done
total=$(git -C "$BASEDIR" ls-tree -r --name-only "$(git -C "$BASEDIR" rev-list --max-parents=0 HEAD | tail -1)" -- src/main/java | wc -l)
left=$(grep -c '^src/main/java/' "$BASEDIR/left-out.txt")
# first-commit files gone from the tree (not renamed): their lines stand in other files (pieces joined, copies dropped)
joined=$(git -C "$BASEDIR" diff --find-renames --diff-filter=D --name-only "$(git -C "$BASEDIR" rev-list --max-parents=0 HEAD | tail -1)" -- src/main/java | wc -l)
echo "$((total - left - joined)) of $total first-commit files in the build, $joined joined into others (pieces and copies whose lines stand there)" | tee "$BUILD_SRC/../in-build.txt"
