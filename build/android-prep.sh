#!/usr/bin/env bash
# Prepares the Android parts Maven can't: unpacks the AARs' classes onto the class path, runs Debian's aapt to make R
# for the app and every AAR package plus target/resources.ap_, writes Robolectric's test_config.properties, and makes
# the self-signed localhost key store the replacement school server and the test JVM share.
# Usage: android-prep.sh <project dir> <app package>
set -euo pipefail
base=$1
pkg=$2
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f $fw ]; then
  if [ "$(id -u)" = 0 ]; then
    apt-get install -y -q aapt android-framework-res || { apt-get update -q && apt-get install -y -q aapt android-framework-res; }
  else
    echo "android-prep: install Debian's aapt and android-framework-res" >&2; exit 1
  fi
fi

res_args=(-S "$base/src/main/res")
extra=()
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  mkdir -p "$out"
  for aar in "$t/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$out" && jar xf "$j")
    done
    rm -f "$out/META-INF/MANIFEST.MF"
    if [ $scope = main ]; then
      [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
      fi
    fi
  done
done

mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I $fw "${res_args[@]}" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${extra[*]}")"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=$pkg
P

if [ ! -f "$t/test-keystore.p12" ]; then
  keytool -genkeypair -alias localhost -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext SAN=dns:localhost,ip:127.0.0.1 -storetype PKCS12 -keystore "$t/test-keystore.p12" \
    -storepass changeit -keypass changeit >/dev/null 2>&1
fi
