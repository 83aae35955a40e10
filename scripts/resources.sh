#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes go where the compiler and
# Surefire already look), then runs aapt once for the app's R, the libraries' R and the resource
# package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
framework_res=$1
target=target
res_args=(-S src/main/res)
packages=()

unpack() { # unpack <aar> <classes folder>
    local dir=$target/aar/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" "$2"
    unzip -qq -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$2"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
}

for aar in $target/aars/main/*.aar; do unpack "$aar" $target/classes; done
for aar in $target/aars/test/*.aar; do
    unzip -qq -o "$aar" classes.jar -d $target/aar-test-tmp
    unzip -qq -o $target/aar-test-tmp/classes.jar -x 'META-INF/*' -d $target/test-classes
done

mkdir -p $target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
    "${res_args[@]}" -J $target/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $target/app.ap_

mkdir -p $target/test-classes/com/android/tools
cat > $target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/app.ap_
android_custom_package=brilavia.infiniteloops.info
PROPS
