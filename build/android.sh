#!/usr/bin/env bash
# The app's own build step, run by Maven in generate-sources (see pom.xml), in place of Android's
# Gradle plugin:
#  1. unpacks the AARs that Maven copied to target/aars (and target/test-aars for the tests) and
#     puts their classes into target/classes (target/test-classes), where javac and the tests
#     find them;
#  2. compiles src/main/res with the AARs' res with Debian's aapt into target/resources.ap_ and
#     the R classes of the libraries (the generated com.bravilix.android.R stays out: the app
#     keeps its hand-written one, which must agree with aapt's ids);
#  3. writes Robolectric's test config and builds the stand-in native library of stubs/.
# Usage: android.sh <project dir> <java home>
set -euo pipefail
base=$1
java_home=$2
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$t/aar" "$t/r-gen" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/r-gen" "$t/generated-sources/r" "$t/classes" "$t/test-classes" "$t/native"

# 1. AARs
res_args=()
packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*' 2> >(grep -v caution >&2)
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 rejects some XML of newer AARs: <id name=…> in values, redefined android: attrs
    # with a format, and layouts that use @id/x before any @+id/x (declared here first).
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g' \
      -e 's/<attr format="[^"]*" name="\(android:[^"]*\)"/<attr name="\1"/g' {} +
    ids=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$dir/res" 2>/dev/null | sed 's/@+id\///' | sort -u || true)
    if [ -n "$ids" ]; then
      { echo '<resources>'; for id in $ids; do echo "<item type=\"id\" name=\"$id\"/>"; done; echo '</resources>'; } \
        > "$dir/res/values/zz_layout_ids.xml"
    fi
    res_args+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # Only the libraries whose classes use their own R get one.
    if unzip -p "$dir/classes.jar" 2>/dev/null | grep -a "${package//.//}/R\\$" > /dev/null; then
      packages+=("$package")
    fi
  fi
done
for aar in "$t"/test-aars/*.aar; do
  [ -f "$t/aars/$(basename "$aar")" ] && continue
  dir=$t/aar/test-$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d "$t/test-classes" -x 'META-INF/*' 2> >(grep -v caution >&2)
done

# 2. aapt
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -J "$t/r-gen" -F "$t/resources.ap_" -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
(cd "$t/r-gen" && find . -name R.java ! -path ./com/bravilix/android/R.java \
  -exec cp --parents {} "$t/generated-sources/r/" \;)

# A stale id of the hand-written R fails silently at run time: compare each of its constants
# with aapt's.
constants() { awk '/static final class/ {c=$5} /static final int [A-Za-z0-9_]+ *=/ {
  sub(/;.*/, ""); split($0, p, "="); n=p[1]; sub(/ +$/, "", n); sub(/.* /, "", n); gsub(/ /, "", p[2]); print c "." n " " p[2] }' "$1"; }
stale=$(join <(constants "$base/src/main/java/com/bravilix/android/R.java" | sort) \
             <(constants "$t/r-gen/com/bravilix/android/R.java" | sort) | awk '$2 != $3')
if [ -n "$stale" ]; then
  echo "R.java disagrees with aapt (name, R.java, aapt):"; echo "$stale"; exit 1
fi

# 3. Robolectric's config and the stand-in native library
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.bravilix.android
EOF
gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$t/native/libnative-lib.so" "$base/stubs/native-lib/native-lib.c"
