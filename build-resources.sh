#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): puts every AAR's classes on the class path
# (unpacked into target/classes), builds R and the resource package with aapt, tells Robolectric
# where they are, and makes what the online stand-in needs (its certificate and the host list).
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=() pkgs=()
for a in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # exit code 11: a jar that holds nothing but META-INF
    [ -f "$j" ] && { unzip -qqo "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=mimi.okonlineplayer
PROPS

# The online stand-in (stubs/) answers for these host names on this machine: the tests and the start
# map them to 127.0.0.1 with -Djdk.net.hosts.file and trust its certificate with -Djavax.net.ssl.trustStore.
hosts="api-v2.soundcloud.com api.soundcloud.com itunes.apple.com i1.sndcdn.com api.chartfeed.example config.example"
for h in $hosts; do echo "127.0.0.1 $h"; done > "$T/hosts"
if [ ! -f "$T/trust.p12" ]; then
  san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)
  keytool -genkeypair -noprompt -keystore "$T/standin.p12" -storetype PKCS12 -storepass changeit \
    -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin -ext "SAN=${san%,}"
  keytool -exportcert -keystore "$T/standin.p12" -storepass changeit -alias standin -file "$T/standin.cer"
  keytool -importcert -noprompt -keystore "$T/trust.p12" -storetype PKCS12 -storepass changeit \
    -alias standin -file "$T/standin.cer"
fi
