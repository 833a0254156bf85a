#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied under target/aars/<scope> into what javac,
# surefire and Robolectric read:
#   aar.sh unpack             unzips each AAR under target/aars/unpacked/<scope>/<group.artifact>
#   aar.sh link FRAMEWORK_RES  puts the classes on the class paths (compile scope in target/classes,
#                             test scope in target/test-classes) and runs aapt over the app's and the
#                             libraries' res/, writing R.java and target/resources.apk
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aars
case "$1" in
unpack)
    for aar in "$aars"/*/*.aar; do
        scope=$(basename "$(dirname "$aar")")
        dir="$aars/unpacked/$scope/$(basename "$aar" .aar)"
        [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; }
    done
    ;;
link)
    mkdir -p target/classes target/test-classes target/generated-sources/r
    res=()
    for dir in "$aars"/unpacked/*/*/; do
        scope=$(basename "$(dirname "$dir")")
        jar="$dir/classes.jar"
        [ -f "$dir/relocated.jar" ] && jar="$dir/relocated.jar"
        if [ "$scope" = test ]; then out=target/test-classes; else out=target/classes; fi
        [ -f "$jar" ] && unzip -qqo "$jar" -d "$out"
        if [ "$scope" != test ] && [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    done
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$2" \
        -S src/main/res "${res[@]}" -J target/generated-sources/r \
        --extra-packages android.support.v7.appcompat:android.support.v7.cardview:android.support.coordinatorlayout:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.transition:dmax.dialog \
        -F target/resources.apk
    ;;
esac
