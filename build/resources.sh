#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes onto the class paths, their
# resources for aapt), then lets Debian's aapt make R and the resource APK that Robolectric loads.
set -euo pipefail
cd target
mkdir -p classes test-classes/com/android/tools generated-sources/r
res=() packages=()
for aar in aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    out=classes
    case ${dir##*/} in androidx.test.*) out=test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    if [ "$out" = classes ] && [ -s "$dir/R.txt" ]; then
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J generated-sources/r -M ../src/main/AndroidManifest.xml \
    -S ../src/main/res "${res[@]}" -A ../src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$(cd .. && pwd)/src/main/AndroidManifest.xml
android_custom_package=com.minoza
PROPS
