#!/usr/bin/env bash
# Build step (Maven generate-sources, see pom.xml): puts each AAR's classes on the class path,
# makes R classes and the resource apk with aapt, and lays out the compile set
# (src/main/java less the files named in buildtools/excluded-sources.txt).
# usage: prepare.sh JETIFIER_CLASSPATH (jetifier-processor's, which the pom hands in)
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar/x $T/android $T/generated-sources/aapt

# 0. Album is built on the old support library: the build uses it as Jetifier points it at AndroidX
#    (target/aar/jetified), as an Android build does
J=$T/aar/jetified JETIFIER_CP=${1:-}
mkdir -p $J
aar() { # the AAR as the build uses it
  case "$(basename "$1")" in
    album-*) [ "$J/$(basename "$1")" -nt "$1" ] || java -cp "$JETIFIER_CP" buildtools/Jetify.java "$1" "$J/$(basename "$1")" >&2
             echo "$J/$(basename "$1")" ;;
    *) echo "$1" ;;
  esac
}

# 1. AARs: classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes)
unpack() { # aar dest
  local x=$T/aar/x/$(basename "$1" .aar)
  if [ ! -f "$x/.done" ] || [ "$1" -nt "$x/.done" ]; then
    rm -rf "$x"; mkdir -p "$x"; unzip -qo "$1" -d "$x"
    python3 buildtools/fix_res.py "$x/res"
    touch "$x/.done"
  fi
  for j in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
  done
  return 0
}
for a in $T/aar/main/*.aar; do unpack "$(aar "$a")" $T/classes; done
for a in $T/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$a")" ] || unpack "$a" $T/test-classes
done

# 2. aapt: R for the app (com.renlenix.spotbroslib) and for each AAR package with resources
res_args=(-S src/main/res)
pkgs=()
# the old support library's res clash with AndroidX's (support-*.aar that an earlier build left here)
for a in $T/aar/main/*.aar; do
  x=$T/aar/x/$(basename "$a" .aar)
  case "$(basename "$a")" in support-*) continue ;; esac
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    res_args+=(-S "$x/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
# the AARs' assets go into the app as in an APK build (libphonenumber's metadata, read by the phone number picker)
for a in $T/aar/main/*.aar; do
  x=$T/aar/x/$(basename "$a" .aar)
  [ -d "$x/assets" ] && asset_args+=(-A "$x/assets")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  "${res_args[@]}" "${asset_args[@]}" -I $FRAMEWORK -J $T/generated-sources/aapt \
  -F $T/android/resources.ap_ --extra-packages "$extra"

# 3. Robolectric's view of the app: manifest, resource apk, R package
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=com.renlenix.spotbroslib
EOT

# 4. the compile set, the same for kotlinc and javac
{ grep -v '^#' buildtools/excluded-sources.txt || true; } | sed '/^$/d; s#^#/#' > $T/excluded.rsync
mkdir -p $T/compile-src
rsync -a --delete --delete-excluded --exclude-from=$T/excluded.rsync src/main/java/ $T/compile-src/
