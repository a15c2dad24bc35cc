#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths and compiles
# src/main/res with Debian's aapt into R sources and target/resources.ap_.
set -euo pipefail
target=$1
framework=$2
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=()
packages=cn.melvirio.aframework
for kind in main test; do
	for aar in "$target/aars/$kind"/*.aar; do
		dir="$target/aar/$(basename "$aar" .aar)"
		rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
		out="$target/classes"
		[ "$kind" = test ] && out="$target/test-classes"
		[ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
		if [ "$kind" = main ]; then
			[ -d "$dir/res" ] && res+=(-S "$dir/res")
			packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
		fi
	done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
	-S src/main/res "${res[@]}" --extra-packages "$packages" \
	-J "$target/generated-sources/r" -F "$target/resources.ap_"
