#!/usr/bin/env bash
# Build step run by Maven after it copied the AARs to <target>/aar: unpacks each AAR, puts its
# classes on the class path (target/classes, or target/test-classes for androidx.test), then makes
# R for the app and every library with Debian's aapt, and the resources package that Robolectric reads.
set -euo pipefail
target=$1
res=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar-unpacked/$name
    rm -rf "$dir"
    mkdir -p "$dir" "$target/classes" "$target/test-classes"
    unzip -qo "$aar" -d "$dir"
    classes=$target/classes
    case $name in androidx.test.*) classes=$target/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
    done
    [ "$classes" = "$target/classes" ] || continue
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --extra-packages "$extra" -F "$target/resources.ap_"
