#!/usr/bin/env bash
# Unpacks the AAR libraries onto the class path and makes R with Debian's aapt (v1).
# Called by Maven in generate-sources: $1 = framework-res.apk (the platform's resources).
# Reads target/aar-main.txt and target/aar-test.txt, written by maven-dependency-plugin in initialize.
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
ROOT=$(cd "$(dirname "$0")/.." && pwd)
T=$ROOT/target
AARS=$T/aars
STAGE=$T/aapt-res
GEN=$T/generated-sources/r
mkdir -p "$AARS" "$T/classes" "$T/test-classes" "$GEN"

list() { tr ':' '\n' < "$1" | grep -v '^$' || true; }

# 1. Unpack each AAR once; main AARs' classes go to target/classes, test-only ones to target/test-classes.
unpack() { # aar, classes dir
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$AARS/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  if [ ! -f "$out/.aar-$name" ]; then
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
    touch "$out/.aar-$name"
  fi
  echo "$dir"
}
MAIN_DIRS=()
while read -r a; do MAIN_DIRS+=("$(unpack "$a" "$T/classes")"); done < <(list "$T/aar-main.txt")
while read -r a; do
  grep -qF "$a" "$T/aar-main.txt" || unpack "$a" "$T/test-classes" > /dev/null
done < <(list "$T/aar-test.txt")

# 2. Skip aapt when nothing changed since the last run.
STAMP=$T/aapt.stamp
if [ -f "$STAMP" ] && [ -z "$(find "$ROOT/src/main/res" "$ROOT/src/main/AndroidManifest.xml" "$T/aar-main.txt" "$0" -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  exit 0
fi

# 3. Stage the resources, rewriting what aapt v1 with the API 29 framework rejects. android:lStar (API 31)
#    becomes a plain attr named android_lStar, so the library R keeps its ColorStateListItem_android_lStar index.
rm -rf "$STAGE"; mkdir -p "$STAGE"
fix_res() { # dir: rewrite a staged res folder in place
  local d=$1
  find "$d" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g;
    s{<attr format="[^"]*" (name="android:[^"]+")}{<attr $1}g;
    s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;'
  find "$d" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g; s{\@navigation/}{\@xml/}g'
}
RES_ARGS=()
PKGS=(com.zendarel.calendarview)  # the calendar/picker fork's own R (its views read com.zendarel.calendarview.R)
if [ -d "$ROOT/src/main/res" ]; then
  cp -r "$ROOT/src/main/res" "$STAGE/app"
  # aapt v1 knows no res/navigation: the graphs go in as res/xml (R.navigation is added below).
  if [ -d "$STAGE/app/navigation" ]; then
    mkdir -p "$STAGE/app/xml"; mv "$STAGE/app/navigation"/* "$STAGE/app/xml/"; rmdir "$STAGE/app/navigation"
  fi
  fix_res "$STAGE/app"
  RES_ARGS+=(-S "$STAGE/app")
fi
i=0
for dir in "${MAIN_DIRS[@]}"; do
  i=$((i + 1))
  pkg=$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")
  [ -n "$pkg" ] && PKGS+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$STAGE/lib$i"
    fix_res "$STAGE/lib$i"
    RES_ARGS+=(-S "$STAGE/lib$i")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -v '^com.zendarel.timenote$' | paste -sd: -)

# 4. One aapt run: R.java for the app and every library package (same ids), and the binary resources.
rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=()
[ -d "$ROOT/src/main/assets" ] && ASSETS=(-A "$ROOT/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F "$T/resources.ap_" --extra-packages "$EXTRA"

# 5. R.navigation beside R.xml, with the same ids (NavInflater only calls getXml).
APP_R=$GEN/com/zendarel/timenote/R.java
if [ -d "$ROOT/src/main/res/navigation" ]; then
  NAV=$(for f in "$ROOT"/src/main/res/navigation/*.xml; do
    n=$(basename "$f" .xml)
    perl -0ne "print \"        public static final int $n=\$1;\\n\" if /class xml \\{.*?public static final int $n=(0x[0-9a-f]+);/s" "$APP_R"
  done)
  perl -0pi -e "s{(public final class R \\{\\n)}{\$1    public static final class navigation {\\n$NAV\\n    }\\n}" "$APP_R"
fi
touch "$STAMP"
