#!/usr/bin/env bash
# Android resources under Maven: unpacks the AARs that Maven copied, puts each unpacked AAR's classes.jar into the classes, runs Debian's
# aapt over src/main/res and the AARs' res/ (R.java for the app and each library package, and the
# resource apk), and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
target=$1 framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=() packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    [ "$dir" -nt "$aar" ] || { rm -rf "$dir"; unzip -qo "$aar" -d "$dir"; }
    # androidx.test comes with Robolectric: test classes only.
    out=$target/classes
    case $(basename "$dir") in androidx.test.*) out=$target/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # exit 11: a jar with nothing outside META-INF
        [ ! -f "$jar" ] || unzip -qo "$jar" -x 'META-INF/*' -d "$out" || [ $? = 11 ]
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -I "$framework" \
    -S "$root/src/main/res" "${res[@]}" \
    $( [ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets" ) \
    ${extra:+--extra-packages "$extra"} \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.garvatec.bluetooth
PROPS
