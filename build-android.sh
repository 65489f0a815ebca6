#!/usr/bin/env bash
# Run by Maven in target/ after the AARs are copied to aar/: puts their classes on the class path
# (Robolectric's androidx.test ones beside the tests), makes R with Debian's aapt, and writes the
# file through which Robolectric finds the manifest and the resources.
set -euo pipefail
base=$(cd .. && pwd)
res=() paquetes=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    case $(basename "$dir") in
        androidx.test*) clases=test-classes ;;
        *) clases=classes
           [ -d "$dir/res" ] && res+=(-S "$dir/res")
           paquetes+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)") ;;
    esac
    mkdir -p "$clases"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$clases" -x 'META-INF/*'
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-crunch -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${paquetes[*]}")" -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.renvevan.zgirlsguia
EOF
