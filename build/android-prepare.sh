#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes onto the class path) and makes R
# and target/resources.ap_ with Debian's aapt from the app's res plus the libraries' res.
# Usage: android-prepare.sh <project dir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; framework=$3
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aar-unpacked"
res_args=(-S "$base/src/main/res"); packages=()
for scope in main test; do
  [ -d "$target/aars/$scope" ] || continue
  out=classes; [ $scope = test ] && out=test-classes
  while IFS= read -r aar; do
    dir="$target/aar-unpacked/$scope/$(basename "$aar" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$target/$out"
    done
    if [ $scope = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done < <(find "$target/aars/$scope" -name '*.aar' | sort)
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" --extra-packages "$extra" \
  -I "$framework" -A "$base/src/main/assets" -F "$target/resources.ap_"
