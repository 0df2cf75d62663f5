#!/usr/bin/env bash
# Run by Maven in generate-sources, from the project's root, with the build directory as $1.
# Unpacks the AARs that copy-dependencies put in $1/aar/main and $1/aar/test, puts their classes
# into target/classes and target/test-classes, and has Debian's aapt make R for the app and for
# every AAR package, and the resource apk that Robolectric reads.
set -euo pipefail
target=$1
res=(-S src/main/res)
packages=()

unpack() { # aar, directory its classes go to
  local dir="$target/aar/unpacked/$(basename "$1" .aar)"
  rm -rf "$dir"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
  done
  unpacked=$dir
}

mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aar/unpacked"
for aar in "$target"/aar/main/*.aar; do
  unpack "$aar" "$target/classes"
  if [ -d "$unpacked/res" ]; then
    # aapt 1 rejects <id name="x"/> in values; it takes the older <item type="id" .../> form.
    find "$unpacked/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$unpacked/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$unpacked/AndroidManifest.xml" | head -n 1)")
done
for aar in "$target"/aar/test/*.aar; do
  [ -e "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
