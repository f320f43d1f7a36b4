#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin wrote
# target/aar/main.txt and target/aar/test.txt (':'-separated AAR paths, in Maven's order).
# Argument: the globs of the sources left out of the build (pom.xml, app.excludes.kept).
#  0. copies src/main/java and stubs/ (less those globs) to target/app-src, the source root;
#  1. unpacks each AAR; its classes.jar (+ libs/*.jar) go into target/classes
#     (test-only AARs such as androidx.test:monitor into target/test-classes);
#  2. runs aapt once over the app's res/ and every AAR's res/ (app first = wins), giving
#     target/app-res.apk (Robolectric loads it, see src/test/resources/com/android/tools/)
#     and target/aapt/R.txt (the final resource ids);
#  3. writes R.java for the app package (all ids) and for every library package (only the
#     ids in that AAR's own R.txt) to target/generated-sources/aapt.
set -euo pipefail
cd "$(dirname "$0")/../.."
T=target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "need aapt and $FRAMEWORK_RES: apt-get update && apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
extract() { # zip-file dest-dir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

set -f; excludes=(${1:-}); set +f
rm -rf $T/app-src; mkdir -p $T/app-src
for root in src/main/java stubs; do
  [ -d $root ] || continue
  while IFS= read -r -d '' f; do
    rel=${f#$root/}
    for pat in "${excludes[@]}"; do [[ $rel == $pat ]] && continue 2; done
    mkdir -p "$T/app-src/$(dirname "$rel")"; cp "$f" "$T/app-src/$rel"
  done < <(find $root -type f \( -name '*.java' -o -name '*.kt' \) -print0)
done

APP_PACKAGE=$(manifest_package src/main/AndroidManifest.xml)
res_args=(-S src/main/res)
declare -A lib_symbols   # library package -> its R.txt file(s)
for scope in main test; do
  classes_dir=$T/classes; [ $scope = test ] && classes_dir=$T/test-classes
  mapfile -t aars < <(tr ':' '\n' < $T/aar/$scope.txt)
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    dir=$T/aar/$scope/$(basename "$aar" .aar)
    rm -rf "$dir"; extract "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && extract "$PWD/$jar" "$classes_dir"
    done
    rm -f "$classes_dir/META-INF/MANIFEST.MF"
    [ -s "$dir/R.txt" ] || continue
    [ $scope = test ] && { echo "WARNING: resources of test-only $aar ignored" >&2; continue; }
    if [ -d "$dir/res" ]; then
      # AAR res is written for aapt2; three things aapt 1 rejects: <id name=..>, a format= on
      # an android: attr in a declare-styleable, and layouts using @id/x before x's @+id/x
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/(<attr) format="[^"]*" (name="android:)/\1 \2/g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
      res_args+=(-S "$dir/res")
    fi
    pkg=$(manifest_package "$dir/AndroidManifest.xml")
    lib_symbols[$pkg]="${lib_symbols[$pkg]:-} $dir/R.txt"
  done
done

rm -rf $T/aapt $T/generated-sources/aapt; mkdir -p $T/aapt/java
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$FRAMEWORK_RES" -J $T/aapt/java --output-text-symbols $T/aapt -F $T/app-res.apk

write_r() { # package, then the R.txt files whose symbols to keep (none = all)
  local pkg=$1; shift
  local out=$T/generated-sources/aapt/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  cat "$@" </dev/null | awk -v pkg="$pkg" -v all=$(( $# == 0 )) '
    FILENAME == "-" { keep[$2 " " $3]; next }
    all || ($2 " " $3) in keep {
      if (!($2 in body)) order[++n] = $2
      v = $4; for (i = 5; i <= NF; i++) v = v " " $i
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n"
    }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' - $T/aapt/R.txt > "$out"
}
write_r "$APP_PACKAGE"
for pkg in "${!lib_symbols[@]}"; do
  [ "$pkg" = "$APP_PACKAGE" ] || write_r "$pkg" ${lib_symbols[$pkg]}
done
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs; R.java for $APP_PACKAGE and ${#lib_symbols[@]} library packages"
