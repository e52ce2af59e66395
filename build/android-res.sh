#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the AAR libraries' classes on the class path,
# makes R.java for the app, mlearning and every library package with Debian's aapt, and packs the
# resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/r $T/test-classes/com/android/tools
resdirs=() packages=com.pelnevo.mlearning.app:com.example.libray
for file in $T/aar-files/*.aar; do
  aar=$T/aars/$(basename "$file" .aar)
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  # Robolectric's own AARs (androidx.test) serve the tests only
  dest=$T/classes; [[ $aar == */androidx.test.* ]] && dest=$T/test-classes
  [ -f "$aar/classes.jar" ] && [ ! -f "$aar/.unpacked" ] && unzip -qo "$aar/classes.jar" -d $dest && touch "$aar/.unpacked"
  [[ $aar == */androidx.test.* ]] && continue
  # androidx (only under the PDF viewer) redefines the support library's font attributes: classes only
  if [[ $aar != */androidx.* ]] && [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    resdirs+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$packages"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.pelnevo.ccfa
PROPS
