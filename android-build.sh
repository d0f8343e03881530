#!/usr/bin/env bash
# Unpacks the AARs that the dependency plugin copied, and compiles the app's resources with
# Debian's aapt into R (for the app and the four library packages the AAR classes read) and a
# resource APK that Robolectric loads.
set -euo pipefail
target=$1; framework=$2
cd "$(dirname "$0")"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=()
for scope in main test; do
  out=$target/classes; [ "$scope" = test ] && out=$target/test-classes
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    # The test scope lists the app's AARs too; those are unpacked once, with the app's classes.
    [ "$scope" = test ] && [ -e "$target/aar/main/$(basename "$aar")" ] && continue
    dir=$target/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:android.support.compat:android.support.mediacompat \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.dalredor.mobilehealthcard
PROPS
