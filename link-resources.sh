#!/usr/bin/env bash
# Links the app's resources with every unpacked AAR's resources in one aapt run (Debian's aapt v1):
# R.java for the app and each library package, and the resource package that Robolectric loads.
# Also puts each AAR's classes.jar on the class path (unpacked into target/classes).
set -euo pipefail
cd "$(dirname "$0")"
T=$(realpath -m "${1:-target}")
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/generated-sources/r $T/classes $T/aar-res
res=(-S src/main/res)
pkgs=()
for file in $T/aar/*.aar; do
  name=$(basename "$file" .aar)
  aar=$T/aar/$name/
  [ "$aar" -nt "$file" ] || { rm -rf "$aar"; unzip -qo "$file" -d "$aar"; }
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)
  # a library with no res/ of its own may still read other libraries' resources through its R
  [ -s "$aar"R.txt ] && [ ! -d "$aar"res ] && pkgs+=("$pkg")
  [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ] || continue
  # aapt v1 rejects <id name="x"/> in values: rewrite a copy as <item type="id" name="x"/>.
  rm -rf $T/aar-res/$name && cp -r "$aar"res $T/aar-res/$name
  find $T/aar-res/$name -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  res+=(-S $T/aar-res/$name)
  pkgs+=("$pkg")
done
# The in-app purchase library (src/main/java/com/example/iaplibrary) reads its own R.
pkgs+=(com.example.iaplibrary)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -I "$FRAMEWORK" \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.BribeNor.PhotoPerfectSelfie
PROPS
