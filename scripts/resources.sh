#!/bin/bash
# Android resources for the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that copy-dependencies left in target/aar and target/aar-test, makes R and
# target/resources.ap_ with Debian's aapt, adds the assets and the fonts, and writes the
# config Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
export LC_ALL=C.UTF-8
t=target
rm -rf $t/aar-x $t/assets
mkdir -p $t/aar-x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/assets/fonts

res=()
pkgs=()
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
    name=$(basename "$aar" .aar)
    [ -d $t/aar-x/$name ] && continue
    dir=$t/aar-x/$name
    unzip -qo "$aar" -d $dir
    if [ "$(dirname "$aar")" = $t/aar ]; then
        out=$t/classes
        if [ -d $dir/res ] && [ -n "$(ls -A $dir/res)" ]; then
            # aapt v1 reads <id name="x"/> in values as an error
            { grep -rl '<id ' $dir/res --include='*.xml' || true; } | xargs -r sed -i 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g'
            res+=(-S $dir/res)
            pkgs+=("$(grep -o 'package="[^"]*"' $dir/AndroidManifest.xml | head -1 | cut -d'"' -f2)")
        fi
    else
        out=$t/test-classes
    fi
    [ -f $dir/classes.jar ] && unzip -qo $dir/classes.jar -d $out
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_

# The fonts f1.ttf .. f50.ttf are copies of the machine's DejaVu fonts (fonts-dejavu-core)
fonts=(/usr/share/fonts/truetype/dejavu/DejaVu{Sans,Sans-Bold,Serif,Serif-Bold,SansMono,SansMono-Bold}.ttf)
for i in $(seq 1 50); do
    cp "${fonts[$(( (i - 1) % ${#fonts[@]} ))]}" $t/assets/fonts/f$i.ttf
done
jar --update --no-compress --no-manifest --file $t/resources.ap_ -C src/main assets -C $t assets

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.yc.logo
EOF
