#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run in generate-sources:
# - puts each AAR's classes.jar (copied to target/aars by maven-dependency-plugin) onto the class
#   paths: the app's libraries into target/classes, Robolectric's androidx.test ones into
#   target/test-classes;
# - runs Debian's aapt over the manifest, src/main/res and the libraries' res, making R.java and
#   the resources APK that Robolectric reads;
# - writes Robolectric's test_config.properties and a hosts file that knows only localhost.
# Usage: android-prepare.sh <framework-res.apk> <maven local repository>
set -euo pipefail
framework_res=$1
repo=$2
cd "$(dirname "$0")/.."
t=$PWD/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar" "$t/assets"

res_args=()
packages=()
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    case "$name" in
        androidx.*) out=$t/test-classes ;;
        *) out=$t/classes ;;
    esac
    unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$t/aar/$name" 2>/dev/null || true
    # exit 11 = nothing matched (an AAR without classes of its own)
    unzip -qo "$t/aar/$name/classes.jar" -x 'META-INF/*' -d "$out" 2>/dev/null || [ $? = 11 ]
    if [ "$out" = "$t/classes" ] && [ -d "$t/aar/$name/res" ]; then
        res_args+=(-S "$t/aar/$name/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$t/aar/$name/AndroidManifest.xml" | head -n 1)")
    fi
done

rm -rf "$t/assets" && mkdir -p "$t/assets"
unzip -qo "$repo/com/amap/api/map2d/5.2.0/map2d-5.2.0.jar" 'assets/*' -d "$t/map2d" 2>/dev/null || true
[ -d "$t/map2d/assets" ] && cp -r "$t/map2d/assets/." "$t/assets/"
[ -d src/main/assets ] && cp -r src/main/assets/. "$t/assets/"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
    -S src/main/res "${res_args[@]}" ${extra:+--extra-packages "$extra"} -A "$t/assets" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.dalvira
PROPS
echo "127.0.0.1 localhost" > "$t/hosts"
