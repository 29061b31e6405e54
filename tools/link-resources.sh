#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files (classes into target/classes, where both
# compilers see them) and links their resources with the app's by Debian's aapt2: R classes into
# target/generated-sources/r, the resource apk for Robolectric, and test_config.properties.
# Test-only AARs' classes go into target/test-classes. The first commit's x5webview module reads
# the app's resources through its own R (com.common.x5webview.R), made here too.
set -euo pipefail
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/res-flat" "$T/generated-sources/r" "$T/app-src"
mkdir -p "$T/aar" "$T/res-flat" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
links=() packages=()
for aar in "$T"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x "META-INF/MANIFEST.MF"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$T/res-flat/$name.zip"
    links+=(-R "$T/res-flat/$name.zip")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
# The test-only AARs (androidx.test under Robolectric): their classes alone, for the tests.
for aar in "$T"/test-aar-files/*.aar; do
  [ -f "$T/aar-files/$(basename "$aar")" ] && continue
  unzip -q -o -p "$aar" classes.jar > "$T/test.jar"
  unzip -q -o "$T/test.jar" -d "$T/test-classes" -x 'META-INF/MANIFEST.MF'
done
aapt2 compile --dir src/main/res -o "$T/res-flat/app.zip"
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${links[@]}" -R "$T/res-flat/app.zip" --java "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}"):com.common.x5webview" -o "$T/resources.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dalriria.wallpaper
PROPS
