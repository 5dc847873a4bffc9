#!/usr/bin/env bash
# Build step run by Maven (generate-sources):
#  1. copies src/main/java to target/src, less every path named in build/left-out.txt
#     (the first-commit files that do not compile yet);
#  2. unpacks each AAR: classes.jar onto the class path (target/classes), res/ to aapt;
#  3. runs Debian's aapt to make R.java for the app and the libraries, and resources.ap_;
#  4. writes Robolectric's test_config.properties.
set -euo pipefail
target=$1; android_jar=$2; pkg=$3
base=$(cd "$(dirname "$0")/.." && pwd)

rm -rf "$target/src"; mkdir -p "$target/src"
cp -r "$base/src/main/java/." "$target/src/"
while IFS= read -r p || [ -n "$p" ]; do
  p=${p%%#*}; p=$(echo "$p" | xargs)
  # a folder stands for the files directly in it; its subfolders have their own lines
  if [ -d "$target/src/$p" ]; then find "$target/src/$p" -maxdepth 1 -type f -delete
  elif [ -n "$p" ]; then rm -f "$target/src/$p"; fi
done < "$base/build/left-out.txt"

mkdir -p "$target/classes" "$target/aar"
res_args=(); pkgs=()
for f in "$target"/aar-files/*.aar; do
  [ -e "$f" ] || continue
  name=$(basename "$f" .aar); dir="$target/aar/$name"
  if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qqo "$f" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt1 does not know some newer forms that AARs use
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -e "$j" ] && unzip -qqo "$j" -d "$target/classes"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

rm -f "$target/classes/META-INF/MANIFEST.MF"
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  -I "$android_jar" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=$pkg
PROPS
