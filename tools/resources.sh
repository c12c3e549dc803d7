#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (their classes into target/aar-classes,
# copied into target/classes; their res/ into target/aar-res) and runs Debian's aapt over src/main/res with the AARs'
# res/ linked in: R.java for the app and every library package, and target/resources.ap_,
# the resources package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar-classes $T/aar-res $T/generated-sources/r
res_args=()
pkgs=(com.jalvivex.core)
for aar in $T/aars/*.aar; do
    dir=$T/aar-res/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qqo "$aar" 'res/*' AndroidManifest.xml classes.jar 'libs/*.jar' -d "$dir" 2>/dev/null || true
        # aapt 1 links against the framework of API 29 and knows no <id> tags: drop the
        # folders for API 30 and up, and write the rest as it reads them
        rm -rf "$dir"/res/*-v3[0-9]*
        find "$dir" -name '*.xml' -path '*/res/*' -exec sed -i -E \
            -e 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' -e 's/ android:lStar="[^"]*"//g' -e '/<attr name="android:lStar"/d' -e 's#"@id/#"@+id/#g' \
            -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qqo "$jar" -d $T/aar-classes -x 'META-INF/*' 'module-info.class'
        done
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
tmp=$(mktemp -d "$T/r-tmp.XXXXXX")
trap 'rm -rf "$tmp"' EXIT
cp -r $T/aar-classes/. $T/classes/
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$tmp" -F "$tmp/resources.ap_"
# the libraries read android:lStar where the framework has it: point it at their own lStar
find "$tmp" -name R.java -exec sed -i -E \
    's/(public static( final)? int ColorStateListItem_lStar = ([0-9]+);)/\1 public static\2 int ColorStateListItem_android_lStar = \3;/' {} +
# a compile that reads R while this runs sees either the old or the new file, never half of one
(cd "$tmp" && find . -name R.java) | while read -r f; do
    mkdir -p "$T/generated-sources/r/$(dirname "$f")"
    mv -f "$tmp/$f" "$T/generated-sources/r/$f"
done
mv -f "$tmp/resources.ap_" $T/resources.ap_
