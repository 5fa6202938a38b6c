#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test},
# puts their classes on the classpath (target/classes, target/test-classes),
# then runs aapt v1 to build target/resources.ap_ and R.java files.
# Usage: aapt.sh <project.basedir> <project.build.directory> [framework-res.apk]
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

unzip_to() {  # unzip_to <zip> <dir> [unzip args...]; rc 11 = "no matching files" is fine
  local rc=0
  unzip -q -o "$@" || rc=$?
  if [ "$rc" -ne 0 ] && [ "$rc" -ne 11 ]; then echo "unzip $1 failed ($rc)" >&2; exit "$rc"; fi
}

res_args=()
pkgs=()
for scope in main test; do
  if [ "$scope" = main ]; then classes="$OUT/classes"; else classes="$OUT/test-classes"; fi
  mkdir -p "$classes"
  for aar in "$OUT/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"
    rm -rf "$d"; mkdir -p "$d"
    unzip_to "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip_to "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null
    done
    if [ "$scope" = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt v1 quirks (AAPT2-era AARs): <id name=".."/> is unknown to aapt v1, and
      # re-declaring a format on an android: attr inside declare-styleable is an error.
      find "$d/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's#<id name=#<item type="id" name=#g' -e 's#</id>#</item>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<attr name="android:\([^"]*\)" format="[^"]*"#<attr name="android:\1"#g' {} +
      res_args+=(-S "$d/res")
      pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
      pkgs+=("$pkg")
    fi
  done
done

# R packages of the app's own modules and of the stand-ins' resources (one merged resource set serves them all)
pkgs+=(com.obraren.gamesupport com.obraren.cocossupport com.quavafen.weather com.obbevan.upgradeapp
  com.obraren.stepaward.business com.obraren.sceneadsdk com.lib.tosdk)
[ -d "$BASE/stubs/res" ] && res_args=(-S "$BASE/stubs/res" "${res_args[@]}")

asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")
extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")

mkdir -p "$OUT/generated-sources/r"
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/resources.ap_" \
  "${extra[@]}"
