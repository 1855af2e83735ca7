#!/usr/bin/env bash
# Makes R.java (final ids) and the resource package with Debian's aapt, from the app's manifest and res/
# plus every unpacked AAR's res/, and tells Robolectric where they are (com/android/tools/test_config.properties).
set -euo pipefail
main=$1 aars=$2 target=$3
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
args=(-S "$main/res")
extra=com.jaldevex.me.player:com.jaldevex.me.commons:com.dalbevel.watchmee.android.player
for dir in "$aars"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
    extra+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done
assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$main/AndroidManifest.xml" "${args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
# The tree keeps its own com.valvorix.video.Manifest; aapt writes one too for the declared permission.
rm -f "$target/generated-sources/r/com/valvorix/video/Manifest.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$main/assets
android_custom_package=com.valvorix.video
PROPS
