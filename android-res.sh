#!/usr/bin/env bash
# Build step called by Maven (pom.xml): unpacks the AARs that Maven copied to target/aar and
# target/aar-test, puts their classes on the class path, has Debian's aapt make R and the resource
# apk from the app's and the AARs' resources, and tells Robolectric where they are.
set -euo pipefail
t=$PWD/target
res=()
packages=()
unpack() { # unpack AAR_DIR CLASSES_DIR
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        d=${aar%.aar}
        mkdir -p "$d" && (cd "$d" && jar xf "$aar")
        if [ -f "$d/classes.jar" ]; then (cd "$2" && jar xf "$d/classes.jar"); fi
        if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
        if [ -s "$d/R.txt" ]; then packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
    done
}
unpack "$t/aar" "$t/classes"
unpack "$t/aar-test" "$t/test-classes"
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
printf 'android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/assets" "$t/resources.ap_" \
    > "$t/test-classes/com/android/tools/test_config.properties"
