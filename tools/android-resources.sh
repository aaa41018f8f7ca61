#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources). Needs Debian packages aapt + android-framework-res.
# 1. explodes the AARs listed (in priority order) by dependency:build-classpath into target/aar/exploded/,
#    copies their classes.jar (+ libs/*.jar) contents into target/classes (compile AARs) or
#    target/test-classes (test-only AARs), so they are on the compile and test class path;
# 2. patches AAR XML that aapt v1 cannot read (<id name=".."/>, format= on android: attrs, forward @id/ refs);
# 3. runs aapt v1: R.java for the app + every library package with resources, and target/resources.ap_;
# 4. writes com/android/tools/test_config.properties for Robolectric (binary resources mode);
# 5. copies the sources to compile (src/main/java and stubs/*/java, less excluded-sources.txt) to target/src-main,
#    and pins the mipmap ids of the table src/main/java/.../R$mipmap.java (kept out of the compile) in a public.xml.
set -euo pipefail
BASE=${1:?basedir}; OWN_PKGS=${2:-}          # OWN_PKGS: extra own packages, colon-separated
T=${3:-$BASE/target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
rm -rf "$T/aar/exploded" "$T/generated-sources/r"
mkdir -p "$T/aar/exploded" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

explode() {  # $1 = aar file, $2 = classes dir; prints exploded dir
  local d="$T/aar/exploded/$(basename "$1" .aar)"
  mkdir -p "$d"; unzip -qo "$1" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2"; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
  rm -f "$2/META-INF/MANIFEST.MF"
  echo "$d"
}
SRC=$T/src-main; TABLE=com/welrozo/tv/player/app/R\$mipmap.java
rm -rf "$SRC" "$T/generated-res"; mkdir -p "$SRC" "$T/generated-res/values"
cp -r "$BASE/src/main/java/." "$SRC/"
for s in "$BASE"/stubs/*/java; do if [ -d "$s" ]; then cp -r "$s/." "$SRC/"; fi; done
rm -f "$SRC/$TABLE"
{ grep -Ev '^[[:space:]]*(#|$)' "$BASE/excluded-sources.txt" || true; } | sed -E 's#^(src/main/java|stubs/[^/]+/java)/##' | while read -r f; do rm -f "$SRC/$f"; done
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  sed -nE 's#.*public static final int ([A-Za-z0-9_]+) = (0x[0-9a-fA-F]+);.*#  <public type="mipmap" name="\1" id="\2"/>#p' "$BASE/src/main/java/$TABLE"
  echo '</resources>'; } > "$T/generated-res/values/public_mipmap.xml"

RES_ARGS=(); PKGS=$OWN_PKGS
for r in "$BASE"/stubs/*/res; do if [ -d "$r" ]; then RES_ARGS+=(-S "$r"); fi; done
IFS=: read -r -a MAIN_AARS <<< "$(cat "$T/aar/main.path" 2>/dev/null || true)"
for f in "${MAIN_AARS[@]}"; do
  [ -n "$f" ] || continue
  d=$(explode "$f" "$T/classes")
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -E -i \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +   # aapt v1: no forward @id refs
    RES_ARGS+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS${PKGS:+:}$p"
  fi
done
# SmartRefreshLayout 2.x was built against the support library: point its classes at AndroidX
if [ -d "$T/classes/com/scwang" ]; then python3 "$BASE/tools/jetify.py" "$T/classes/com/scwang"; fi
IFS=: read -r -a TEST_AARS <<< "$(cat "$T/aar/test.path" 2>/dev/null || true)"
for f in "${TEST_AARS[@]}"; do if [ -n "$f" ]; then explode "$f" "$T/test-classes" >/dev/null; fi; done

ASSETS=$BASE/src/main/assets; ASSET_ARGS=(); [ -d "$ASSETS" ] && ASSET_ARGS=(-A "$ASSETS")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" -S "$T/generated-res" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" ${PKGS:+--extra-packages "$PKGS"} \
  --output-text-symbols "$T/aar" -F "$T/resources.ap_"

# The R classes (some 80 MB of source) are compiled here, and again only when they change; they reach the
# Kotlin and Java compiles as classes in target/classes, so neither parses their source on every build.
RSUM=$(find "$T/generated-sources/r" -name R.java | sort | xargs cat | sha1sum | cut -c1-40)
if [ "$(cat "$T/r-classes/.sum" 2>/dev/null)" != "$RSUM" ]; then
  rm -rf "$T/r-classes"; mkdir -p "$T/r-classes"
  find "$T/generated-sources/r" -name R.java > "$T/aar/r-sources.txt"
  javac -nowarn -encoding UTF-8 -d "$T/r-classes" @"$T/aar/r-sources.txt"
  echo "$RSUM" > "$T/r-classes/.sum"
fi
cp -r "$T/r-classes/." "$T/classes/"; rm -f "$T/classes/.sum"

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
PROPS
echo "android-resources: ${#MAIN_AARS[@]} AARs, ${#TEST_AARS[@]} test AARs, R packages: $APP_PKG:$PKGS"
