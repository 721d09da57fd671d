#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied to $1 (their classes into
# target/classes, their res for aapt), compiles src/main/res with them into target/resources.ap_
# (the resource apk that Robolectric loads) and writes R for the app and each library into $2.
set -euo pipefail
aars=$1 gen=$2
app=fr.tallanix.android.flashalert
rm -rf target/aar "$gen" && mkdir -p target/aar target/classes "$gen"
res=()
packages=()
for aar in "$aars"/*.aar; do
  dir=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
  [ -d "$dir/res" ] || continue
  # aapt v1 rejects three forms that newer tools write: mend them in the unpacked copy.
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
    -e 's/<attr format="[^"]*" \(name="android:\)/<attr \1/g' {} +
  find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ -J "$gen"
# Each library finds its resources through its own R, whose classes inherit the app's fields.
r=$gen/${app//.//}/R.java
sed -i 's/public static final class/public static class/' "$r"
types=$(grep -o 'public static class [a-z]*' "$r" | cut -d' ' -f4)
for p in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$p" = "$app" ] && continue
  mkdir -p "$gen/${p//.//}"
  {
    echo "package $p; public final class R {"
    for t in $types; do echo "public static final class $t extends $app.R.$t {}"; done
    echo "}"
  } > "$gen/${p//.//}/R.java"
done
