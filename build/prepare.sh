#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: installs Debian's aapt, unpacks the AARs,
# makes R and the resource package with aapt, builds the Mono host stand-in's JNI library and the
# panel stand-in's certificate. Arguments: the JDK home, the keystore password.
set -euo pipefail
java_home=$1 pass=$2
t=target root=$PWD
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $fw ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
mkdir -p $t/classes/mono/android $t/aar/test-classes $t/generated-sources/r $t/aar/x
res=() pkgs=()
for aar in $t/aar/all/*.aar; do
  name=$(basename "$aar" .aar) dir=$t/aar/x/$(basename "$aar" .aar)
  [ -d "$dir" ] || (mkdir -p "$dir" && cd "$dir" && jar xf "../../all/$name.aar")
  out=$t/aar/test-classes
  if [ -f "$t/aar/main/$name.aar" ]; then
    out=$t/classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    case $pkg in androidx.coordinatorlayout|androidx.lifecycle.runtime|com.google.android.play.core.client) ;;
      *) pkgs+=("$pkg") ;; esac
  fi
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd $out && jar xf "$root/$j")
  done
done
rm -rf $t/classes/META-INF $t/aar/test-classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $fw -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
  stubs/host/runtime.c -o $t/classes/mono/android/libmonostub.so
if [ ! -f $t/panel-trust.p12 ]; then
  keytool -genkeypair -alias panel -keyalg RSA -validity 3650 -dname CN=panel.example \
    -ext SAN=dns:panel.example -keystore $t/panel.p12 -storetype PKCS12 -storepass "$pass" -keypass "$pass"
  keytool -exportcert -alias panel -keystore $t/panel.p12 -storepass "$pass" -file $t/panel.crt
  keytool -importcert -noprompt -alias panel -file $t/panel.crt -keystore $t/panel-trust.p12 \
    -storetype PKCS12 -storepass "$pass"
fi
