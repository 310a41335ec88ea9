#!/bin/sh
# Run by Maven at generate-sources: unpacks the AARs that maven-dependency-plugin copied into
# target/aar (their classes onto the class path), then makes R and the packed resources that
# Robolectric reads with Debian's aapt.
set -e
cd "$(dirname "$0")"
t=target
mkdir -p $t/aar-x $t/classes $t/test-classes $t/generated-sources/r
res=""
packages=""
for aar in $t/aar/*.aar; do
    dir=$t/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    case "$dir" in
        */androidx.test*)
            unzip -qo "$dir/classes.jar" -d $t/test-classes
            continue ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $t/classes
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "${packages#:}" -F $t/resources.ap_
