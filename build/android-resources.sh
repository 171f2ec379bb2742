#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to <target>/aars: its classes (and libs/*.jar) go into
# <target>/classes, its res/ joins the app's resources. Then aapt makes R.java for the app and
# each library package, and the resource APK that Robolectric reads.
set -e
target=$1
mkdir -p "$target/classes" "$target/aar" "$target/generated-sources/r"
res=() packages=()
for aar in $(find "$target/aars" -name '*.aar' | sort); do
    dir="$target/aar/$(echo "${aar#$target/aars/}" | tr / _)"
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --extra-packages "$extra" -F "$target/resources.ap_"
