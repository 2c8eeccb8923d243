#!/bin/bash
# Unzips the AARs' classes, compiles the app's and the AARs' resources with aapt 1 into R.java files
# and target/android/resources.ap_, and makes the keystore the test JVM trusts for the stub servers.
set -e
BASE="$1"; OUT="$2"; FRAMEWORK="$3"; EXTRA="$4"; STUB_IP="${5:-127.0.0.1}"
X="$OUT/aar/x"; mkdir -p "$X" "$OUT/classes" "$OUT/aar-test-classes" "$OUT/android/assets" "$OUT/generated-sources/r"

unpack() { # aar dir, classes destination
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$X/$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -q -o "$aar" -d "$d"; fi
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'; done
  done; true
}
unpack "$OUT/aar/main" "$OUT/classes"
unpack "$OUT/aar/test" "$OUT/aar-test-classes"

patch_res() { # aapt 1 fixes
  find "$1" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
    -e 's/(<attr) format="[^"]*" (name="android:[^"]*")/\1 \2/g' \
    -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
    -e 's/"@id\//"@+id\//g'
}

APPRES="$OUT/android/app-res"; rm -rf "$APPRES"; mkdir -p "$APPRES"
[ -d "$BASE/src/main/res" ] && cp -r "$BASE/src/main/res/." "$APPRES/"
patch_res "$APPRES"
SARGS=(-S "$APPRES"); PKGS=""
for d in "$X"/*/; do
  d="${d%/}"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    if [ ! -f "$d/.patched" ]; then patch_res "$d/res"; touch "$d/.patched"; fi
    SARGS+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$p"
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$OUT/android/assets/"
done
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$OUT/android/assets/"
PKGS="${EXTRA}${PKGS}"; PKGS="${PKGS#:}"

RTMP="$OUT/android/r-tmp"; rm -rf "$RTMP"; mkdir -p "$RTMP"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${SARGS[@]}" -A "$OUT/android/assets" \
  -I "$FRAMEWORK" -J "$RTMP" --extra-packages "$PKGS" -F "$OUT/android/resources.ap_"
(cd "$RTMP" && find . -name R.java) | while read -r f; do
  mkdir -p "$OUT/generated-sources/r/$(dirname "$f")"
  cmp -s "$RTMP/$f" "$OUT/generated-sources/r/$f" || cp "$RTMP/$f" "$OUT/generated-sources/r/$f"
done

# The hosts file the test JVM resolves names from: the app's hosts at the stub servers' address.
sed "/localhost/!s/^127\.0\.0\.1/$STUB_IP/" "$BASE/stubs/hosts" > "$OUT/hosts"

KS="$OUT/stub-trust.jks"
if [ ! -f "$KS" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=localhost" \
    -ext "SAN=dns:localhost,dns:conf.example,dns:conf.app-config.example,dns:data.example,dns:api.service.example,dns:downloads.example,dns:stars.example,ip:127.0.0.1" \
    -keystore "$KS" -storepass changeit -keypass changeit >/dev/null 2>&1
fi
