#!/bin/sh
# Run in target/ by the build: the AARs' classes on the class paths, R for the app and each
# library, and the resource apk and test config for Robolectric.
set -e
res= pkgs=com.stfalcon.chatkit src=../src/main
for a in aar/*.aar; do
  d=${a%.aar}
  unzip -qo "$a" -d "$d"
  case $d in *androidx.test*) out=test-classes ;; *) out=classes ;; esac
  unzip -qo "$d/classes.jar" -d $out
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
mkdir -p gen test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M $src/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S $src/res $res -A $src/assets -J gen --extra-packages $pkgs -F resources.ap_
find gen -name Manifest.java -delete
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=droid.zaeem.xchat\n' \
  "$PWD/resources.ap_" "$(cd $src && pwd)/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
