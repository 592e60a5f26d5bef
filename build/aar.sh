#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): Maven puts no AAR on a class path, so this opens the AARs
# that maven-dependency-plugin copied to target/aar-main and target/aar-test, puts their classes in
# target/classes or target/test-classes, and runs Debian's aapt over the app's and the libraries'
# resources. aapt writes R for the app and each library package, and the resources apk that
# Robolectric reads. Arguments: the jetifier class path, framework-res.apk.
set -euo pipefail
jetifier_classpath=$1
framework_res=$2
root=$(pwd)
target=$root/target
exploded=$target/aar-exploded
rm -rf "$exploded" "$target/generated-sources/r"
mkdir -p "$exploded" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

resources=(-S "$root/src/main/res")
packages=()
for scope in main test; do
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    for aar in "$target/aar-$scope"/*.aar; do
        [ -f "$aar" ] || continue
        name=$(basename "$aar" .aar)
        # ratingdialog is built on the old support library; rewrite it to androidx.
        if [[ $name == ratingdialog-* ]]; then
            java -cp "$jetifier_classpath" "$root/build/Jetify.java" "$aar" "$exploded/$name-androidx.aar"
            aar=$exploded/$name-androidx.aar
        fi
        dir=$exploded/$name
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
        done
        [ "$scope" = main ] || continue
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        if [ -d "$dir/res" ]; then
            # Debian's aapt does not read aapt2's <id name="x"/>.
            find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
            resources+=(-S "$dir/res")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${resources[@]}" \
    -I "$framework_res" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.apk"
