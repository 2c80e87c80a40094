#!/bin/bash
# Android build steps that Maven has no plug-in for, run by Maven in generate-sources: unpacks the
# AARs it copied to target/aars, puts their classes on the class path, builds R and the resource
# apk with aapt, tells Robolectric where they are, and makes the storage stand-in's certificate.
set -e
t=target; x=$t/aars-x; rm -rf "$x"; mkdir -p "$x" $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(); pkgs=()
for a in $t/aars/*/*.aar; do
  scope=$(basename "$(dirname "$a")"); d=$x/$(basename "$a" .aar); unzip -qo "$a" -d "$d"
  out=$t/classes; [ "$scope" = test ] && out=$t/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'; done
  [ "$scope" = test ] && continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.ts.funnyfacechanger.photoeditor.editor
EOF
# The storage stand-in serves HTTPS under the storage host's name; tests trust this certificate.
[ -f $t/storage.p12 ] || keytool -genkeypair -alias storage -keyalg RSA -validity 3650 -storetype PKCS12 \
  -keystore $t/storage.p12 -storepass changeit -dname CN=firebasestorage.googleapis.com \
  -ext SAN=dns:firebasestorage.googleapis.com >/dev/null 2>&1
