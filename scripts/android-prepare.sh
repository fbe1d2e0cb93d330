#!/usr/bin/env bash
# Unpacks the AARs that dependency:copy-dependencies put in target/aars (classes into target/classes,
# res into target/aar-res, patched for aapt v1) and runs aapt to make R.java and the resource .ap_.
set -euo pipefail
T=target; LIBS=$T/aar-res
mkdir -p $T/classes $T/generated-sources/r $T/android
sum=$(cd $T/aars && sha1sum *.aar)
if [ "$sum" != "$(cat $T/aars.sha1 2>/dev/null)" ]; then
  rm -rf $LIBS
  for aar in $T/aars/*.aar; do
    d=$LIBS/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
    done
    [ -d "$d/res" ] || continue
    # aapt v1 fixes; API 29 framework-res lacks what -v30+ folders name
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
  done
  echo "$sum" > $T/aars.sha1
fi
S=(); PKGS=()
for d in $LIBS/*/; do
  [ -d "$d/res" ] || continue
  S+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${S[@]}" "${A[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J $T/generated-sources/r -F $T/android/resources.ap_
