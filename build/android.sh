#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: unpack the AAR libraries onto the class path,
# make R and the compiled resources with Debian's aapt, and point Robolectric at them.
# Usage: build/android.sh main|test   (run from the project root by Maven's antrun plugin)
set -euo pipefail
root=$(pwd)
t="$root/target"
unpack() { # $1 = folder of .aar files, $2 = class output folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$t/aar/$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$aar" -d "$d"; fi
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
    done
  done
  return 0
}
case "$1" in
main)
  unpack "$t/aars/main" "$t/classes"
  args=() pkgs=""
  for aar in "$t"/aars/main/*.aar; do
    d="$t/aar/$(basename "$aar" .aar)"
    [ -d "$d/res" ] && args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="${pkgs:+$pkgs:}$p"
  done
  mkdir -p "$t/generated-sources/r"
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res -A src/main/assets "${args[@]}" --extra-packages "$pkgs" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
  ;;
test)
  unpack "$t/aars/test" "$t/test-classes"
  mkdir -p "$t/test-classes/com/android/tools"
  cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.selsalix
PROPS
  ;;
esac
