#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the class
# path (target/classes, test AARs into target/test-classes) and runs Debian's aapt to make R.java for
# the app and every library with resources, plus the resources apk and the config Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
X=$T/aar-unpacked
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # $1: aar, $2: class output dir
    local d=$X/$(basename "$1" .aar)
    unzip -qo "$1" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true; done
    return 0
}
for a in $T/aar/main/*.aar; do unpack "$a" $T/classes; done
for a in $T/aar/test/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes; done

res_args=() packages=() ids=$X/ids/values/ids.xml
mkdir -p "$(dirname "$ids")"
for d in $X/*/; do
    [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] || continue
    [ -f "$d/AndroidManifest.xml" ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    awk '$2 == "id" { print $3 }' "$d/R.txt" >> "$X/ids.txt"
    if [ -d "$d/res" ]; then
        # aapt 10 rejects <id name=".."/> and format= on re-declared android: attributes.
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i \
            -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
            -e 's/<attr format="[^"]*" \(name="android:\)/<attr \1/g' \
            -e 's/\(<attr name="android:[A-Za-z]*"\) format="[^"]*"/\1/g' {} +
        res_args+=(-S "$d/res")
    fi
done
{ echo '<resources>'; sort -u "$X/ids.txt" | sed 's/.*/<item type="id" name="&"\/>/'; echo '</resources>'; } > "$ids"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -S "$X/ids" -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.soldalix.xiaoyuword
EOF
