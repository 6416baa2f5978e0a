#!/usr/bin/env bash
# Runs inside the Maven build (generate-sources), after the AARs are copied to target/aar-files.
# 1. the AARs' classes.jar (and libs/*.jar) onto the class path (unpacked once into target/aar-classes, copied
#    into a fresh target/classes each build, so no class of a file now left out stays from an earlier build;
#    target/test-classes goes too, so that the tests are compiled against this build's R ids);
# 2. src/main/java copied to target/src, less the files that build/left-out.txt still leaves out;
# 3. aapt: R.java for the app and each R package the code imports, and the resource package Robolectric loads.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/generated-sources/aapt

# 1. the AARs, unpacked to target/aar/<artifactId>, their classes into target/aar-classes (once per copy)
aars=$(ls -l $t/aar-files)
if [ "$aars" != "$(cat $t/aar/.classes-done 2>/dev/null)" ] || [ ! -d $t/aar-classes ]; then
  rm -rf $t/aar $t/aar-classes; mkdir -p $t/aar $t/aar-classes
  for a in $t/aar-files/*.aar; do
    d=$t/aar/$(basename "$a" .aar)/
    unzip -qo "$a" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*.jar' -d "$d" 2>/dev/null || true
    for j in "$d"classes.jar "$d"libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $t/aar-classes; fi
    done
    # aapt v1 reads <item type="id" name=..>, not <id name=..>
    if [ -d "$d"res ]; then
      grep -rl '<id name=' "$d"res | xargs -r sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g' || true
    fi
  done
  rm -f $t/aar-classes/module-info.class $t/aar-classes/META-INF/MANIFEST.MF
  echo "$aars" > $t/aar/.classes-done
fi
rm -rf $t/classes $t/kotlin-classes $t/test-classes && cp -r $t/aar-classes $t/classes && mkdir -p $t/classes/com/android/tools

# 2. the sources that are in the build
rm -rf $t/src && cp -r src/main/java $t/src
{ grep -v '^\s*\(#\|$\|!\)' build/left-out.txt || true; } | while read -r p; do rm -rf $t/src/$p; done
# a line "!path" brings a file or folder back from under a folder that is left out
{ grep '^!' build/left-out.txt || true; } | while read -r p; do
  p=${p#!}
  if [ -d "src/main/java/$p" ]; then mkdir -p "$t/src/$p" && cp -r "src/main/java/$p/." "$t/src/$p/"
  else mkdir -p "$(dirname "$t/src/$p")" && cp "src/main/java/$p" "$t/src/$p"; fi
done
build/router-filter $t/src
build/eventbus-index.sh $t/src

# 3. resources
pkgs="com.taltevo.android.common:com.taltevo.android.sdk.map:com.taltevo.android.sdk.pay:com.taltevo.android.sdk.widget:com.taltevo.android.vendor.module.aclink:com.taltevo.android.volley:com.dalrevia.jiarbleaar:com.taltevo.android.router"
res=(-S src/main/res)
# support-compat (for material-calendarview) holds an older copy of androidx core's res, some attrs in clashing
# formats: its R (android.support.compat) is made from the others' res
pkgs="$pkgs:android.support.compat"
for d in $t/aar/*/; do
  [ -d "$d"res ] && [ "$d" != $t/aar/support-compat/ ] || continue
  res+=(-S "$d"res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
rm -f $t/resources.ap_
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) -I "$framework" \
  -J $t/generated-sources/aapt -F $t/resources.ap_ --extra-packages "$pkgs"
cat > $t/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.taltevo.android
P
