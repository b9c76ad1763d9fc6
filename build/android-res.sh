#!/bin/bash
# Unpacks the AARs that Maven copied, fixes their res for aapt v1, pins the app's resource ids
# to the committed R.java (public.xml), links all resources with Debian's aapt, compiles the
# libraries' R classes and writes Robolectric's test_config.properties.
# Usage: android-res.sh <basedir> <builddir>
set -euo pipefail
B=$1; T=$2
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$B/src/main/AndroidManifest.xml"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
RJAVA="$B/src/main/java/${APP_PKG//.//}/R.java"

rm -rf "$T/aar" "$T/aapt-gen" "$T/res"
mkdir -p "$T/aar/main" "$T/aar/test" "$T/aapt-gen" "$T/classes" "$T/test-classes/com/android/tools"

# 1. unpack every AAR; its classes.jar (and libs/*.jar) go into target/classes
#    (test-scope AARs, e.g. androidx.test:monitor, into target/test-classes)
for scope in main test; do
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  for f in "$T/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d="$T/aar/$scope/$(basename "$f" .aar)"
    unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
    done
  done
done

# 2. aapt v1 does not know <id name="x"/> (lifecycle-runtime, lifecycle-viewmodel, savedstate)
grep -rl --include='*.xml' '<id name=' "$T/aar/main" | xargs -r sed -i 's#<id name=#<item type="id" name=#g'

# 3. the app's res with values/public.xml: every resource the code names keeps R.java's id
cp -r "$B/src/main/res" "$T/res"
grep -rhoE '(android\.)?R\.[a-z]+\.[A-Za-z0-9_]+' "$B/src/main/java" "$B/stubs/src" \
  | grep -v '^android\.' | sort -u > "$T/aapt-gen/used.txt"
awk -v used="$T/aapt-gen/used.txt" '
  BEGIN { while ((getline l < used) > 0) u[l] = 1; print "<resources>" }
  /static final class/ { t = $5 }
  /public static int/ {
    n = $4; v = $6; sub(/;/, "", v)
    if (!(("R." t "." n) in u)) next
    r = n; if (t == "style") gsub(/_/, ".", r)
    if (t == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", r
    printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, r, v
  }
  END { print "</resources>" }' "$RJAVA" > "$T/res/values/public.xml"

# 4. link app res + all AAR res into one resource APK; generate R for each AAR package
RES=(-S "$T/res")
PKGS=()
for d in "$T"/aar/main/*/; do
  [ -d "$d/res" ] && RES+=(-S "${d}res")
  if [ -s "${d}R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -F "$T/resources.ap_" -J "$T/aapt-gen" --extra-packages "$EXTRA"

# 5. the app keeps its committed R.java: compile only the libraries' R classes
rm -f "$T/aapt-gen/${APP_PKG//.//}/R.java"
find "$T/aapt-gen" -name R.java > "$T/aapt-gen/sources.txt"
javac --release 8 -nowarn -d "$T/classes" @"$T/aapt-gen/sources.txt"

# 6. Robolectric "build system API" config (binary resources)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
