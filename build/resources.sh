#!/usr/bin/env bash
# Unpacks the AARs (copied to target/aars by maven-dependency-plugin), puts their classes on the class
# path and links the app's resources with theirs through Debian's aapt: R.java for the app and each library,
# and the resource package that Robolectric reads (target/resources.ap_).
set -euo pipefail
framework="$1"
cd "$(dirname "$0")/.."
out=target
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar-res"
res_args=(-S src/main/res)
packages=()
for file in "$out"/aars/*.aar; do
  name=$(basename "$file" .aar)
  aar="$out/aars/$name"
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  # Maven puts no AAR on a class path: their classes go where the compilers and tests look.
  [ -f "$aar/classes.jar" ] && unzip -qqo "$aar/classes.jar" -x 'META-INF/*' -d "$out/classes" > /dev/null 2>&1
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d "$out/classes" > /dev/null 2>&1; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # This aapt rejects <id name="x"/>; it takes the same as <item type="id" name="x"/>.
    rm -rf "$out/aar-res/$name" && cp -r "$aar/res" "$out/aar-res/$name"
    find "$out/aar-res/$name" -name '*.xml' -path '*values*' -exec \
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$out/aar-res/$name")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I "$framework" --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
