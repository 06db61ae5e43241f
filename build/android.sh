#!/usr/bin/env bash
# Android build step that Maven has no plugin for (run by maven-antrun-plugin at generate-sources):
# unpacks the AARs' classes onto the class paths, then makes com.example.R and the resource apk
# that Robolectric loads with Debian's aapt, over src/main/res and every library's res.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
STAMP=$T/aar/.done
if [ -f "$STAMP" ] && [ -z "$(find pom.xml build src/main/res src/main/AndroidManifest.xml -newer "$STAMP" -print -quit)" ]; then
  exit 0
fi
rm -rf $T/aar/x $T/aar/res $T/generated-sources/r
mkdir -p $T/classes $T/test-classes $T/aar/x $T/aar/res $T/generated-sources/r $T/assets

# classes.jar and libs/*.jar of an AAR, unpacked into a classes folder (kotlin_module files kept)
unpack() {
  local aar=$1 dest=$2 name
  name=$(basename "$aar" .aar)
  mkdir -p "$T/aar/x/$name"
  unzip -q -o "$aar" -d "$T/aar/x/$name"
  for jar in "$T/aar/x/$name/classes.jar" "$T/aar/x/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' -d "$dest"
  done
  return 0
}

packages=()
res_args=()
for aar in $T/aar/main/*.aar; do
  name=$(basename "$aar" .aar)
  unpack "$aar" $T/classes
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/x/$name/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$T/aar/x/$name/res" ] && [ -n "$(ls -A "$T/aar/x/$name/res")" ]; then
    cp -r "$T/aar/x/$name/res" "$T/aar/res/$name"
    # The framework here is API 29: drop attributes it lacks and the <id name/> shorthand it can't read.
    find "$T/aar/res/$name" -name '*.xml' -exec sed -i -e '/android:lStar/d' \
      -e 's#<id name="\([^"]*\)"/>#<item name="\1" type="id"/>#g' {} +
    res_args+=(-S "$T/aar/res/$name")
  fi
done
for aar in $T/aar/all/*.aar; do
  [ -f "$T/aar/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_
javac -nowarn -d $T/classes $(find $T/generated-sources/r -name R.java)
touch "$STAMP"
