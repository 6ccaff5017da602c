#!/usr/bin/env bash
# Build steps that Maven has no plugin for, run in generate-sources:
#  - target/src-main gets the sources of src/main/java less the files on build/left-out.txt;
#  - the classes of the unpacked AARs (target/aar/*) go into target/classes, where both compilers
#    and the tests find them;
#  - Debian's aapt makes the R classes of every R package that the built code names, and of every
#    AAR, from src/main/res with the AARs' res/ folders merged in, and the resource apk that
#    Robolectric loads (named in test_config.properties).
set -euo pipefail
root=$1
out=$root/target
repo=$2
android_all=$3
aars=$out/aar
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$aars" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

src=$out/src-main
rm -rf "$src" && mkdir -p "$src"
# javac's incremental step deletes the classes it made in the last build before compiling again; a
# class now written in Kotlin (compiled first, into the same folder) must not be deleted with them.
rm -f "$out/maven-status/maven-compiler-plugin/compile/default-compile/createdFiles.lst"
(cd "$root" && find src/main/java -type f | sort | comm -23 - <(sort build/left-out.txt) \
  | tar -cf - -T - --transform 's,^src/main/java/,,') | tar -xf - -C "$src"

for aar in "$out"/aar-files/*.aar; do
  dir=$aars/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    [ -d "$dir/res" ] && python3 "$root/build/aar-res.py" "$dir/res"
  fi
done

# ResourceIndex's (and the editor modules' resource tables') numbers are pinned (public.xml) for the resources that src/main/res defines.
python3 "$root/build/public-ids.py" "$root" "$out/res-public"
res=(-S "$root/src/main/res" -S "$out/res-public")
# The assets of the apk: the stand-ins' (the call SDK's cacert.pem) and the app's own (shaders).
assets=(-A "$root/stubs/assets" -A "$root/src/main/assets")
packages=()
for dir in "$aars"/*/; do
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes"
  for jar in "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
  done
  [ -d "$dir/res" ] && res+=(-S "${dir%/}/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages+=("$package")
done

# R packages other than the app's: those that the built sources name (imported X.R, and the own
# package of a file that uses R unqualified with no R import), and each AAR's.
packages+=($(grep -rhoE '^import [a-zA-Z0-9_.]+\.R( as \w+)?;?$' "$src" "$root/stubs" 2>/dev/null | sed 's/^import //; s/;$//; s/ as .*//; s/\.R$//' || true))
packages+=($(grep -rlE '(^|[^.a-zA-Z0-9_])R\.[a-z]+\.' "$src" 2>/dev/null | xargs -r grep -L -E '^import [a-zA-Z0-9_.]+\.R;?$' \
  | xargs -r grep -hoE '^package [a-zA-Z0-9_.]+' | sed 's/^package //' || true))

# framework-res.apk is API 29: a line of an AAR's resources that names a newer android: attribute
# is dropped from the unpacked copy, and aapt runs again.
for attempt in $(seq 1 60); do
  rm -rf "$out/generated-sources/r"/*
  if log=$(aapt package -f -m --auto-add-overlay \
      -M "$root/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" -I "$framework" \
      -J "$out/generated-sources/r" -F "$out/resources.ap_" 2>&1); then
    break
  fi
  bad=$(printf '%s\n' "$log" | sed -nE "s#^($aars/[^:]+):([0-9]+): error: (No resource identifier found for attribute '|Error: No resource found that matches the given name: attr 'android:)([A-Za-z0-9_]+)'.*#\1 \2 \4#p")
  # A styleable that names it says no file: the attribute's lines go from every AAR.
  for name in $(printf '%s\n' "$log" | sed -nE "s/.*unable to find attribute android:([A-Za-z0-9_]+).*/\1/p" | sort -u); do
    files=$(grep -rlF "name=\"android:$name\"" "$aars" --include='*.xml' || true)
    printf '%s\n' "$files" | xargs -r awk -v a="name=\"android:$name\"" -v n="$name" \
      '/<declare-styleable/ {match($0, /name="[^"]+"/); s = substr($0, RSTART + 6, RLENGTH - 7)} /<\/declare-styleable>/ {s = ""}
       index($0, a) && s != "" {print s, n}' >> "$out/dropped-attrs.txt"
    printf '%s\n' "$files" | xargs -r sed -i "/name=\"android:$name\"/d"
    bad="$bad styleable"
  done
  if [ -z "$bad" ] || [ "$attempt" = 60 ]; then
    printf '%s\n' "$log" >&2
    exit 1
  fi
  printf '%s\n' "$bad" | { grep ':' || true; } | while read -r file line name; do
    if sed -n "${line}p" "$file" | grep -q "name=\"android:$name\""; then
      sed -i "${line}s/.*//" "$file"
    else
      sed -i -E "${line}s/android:$name=\"[^\"]*\"//" "$file"
    fi
  done
done

# A styleable's attribute dropped above keeps its R field, as the AARs' code reads it: its id (the runtime's
# android.R.attr) goes at the end of the styleable's array, where the API 29 resolver, which walks the ids in
# order, never matches it, so the attribute reads as unset, as on an API 29 device.
if [ -s "$out/dropped-attrs.txt" ]; then
  javap -constants -cp "$repo/org/robolectric/android-all/$android_all/android-all-$android_all.jar" 'android.R$attr' \
    > "$out/android-attrs.txt"
  python3 - "$out/generated-sources/r/com/nhn/android/kin/R.java" "$out/dropped-attrs.txt" "$out/android-attrs.txt" <<'EOF'
import re, sys
r, dropped, attrs = sys.argv[1:]
ids = dict(re.findall(r'int (\w+) = (-?\d+);', open(attrs).read()))
src = open(r).read()
for styleable, name in sorted(set(tuple(line.split()) for line in open(dropped) if line.strip())):
    m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % styleable, src)
    if not m or name not in ids or ' %s_android_%s ' % (styleable, name) in src:
        continue
    count = len(re.findall(r'0x[0-9a-fA-F]+', m.group(1)))
    array = (m.group(1).rstrip() + ', ' if count else ' ') + '0x%08x\n        };' % int(ids[name])
    field = '\n        public static final int %s_android_%s = %d;' % (styleable, name, count)
    src = src[:m.start(1)] + array + field + src[m.end():]
open(r, 'w').write(src)
EOF
fi

# The app's R holds every resource; each other R package gets classes that inherit its fields, as
# one set of ids serves them all.
app_r=$out/generated-sources/r/com/nhn/android/kin/R.java
sed -i -E 's/^(    public static) final class /\1 class /' "$app_r"
types=$(sed -nE 's/^    public static class ([a-z]+) \{/\1/p' "$app_r")
for package in $(printf '%s\n' "${packages[@]}" | grep -vx 'com.nhn.android.kin' | sort -u); do
  dir=$out/generated-sources/r/${package//.//}
  mkdir -p "$dir"
  {
    echo "package $package;"
    echo "public final class R {"
    for type in $types; do
      echo "    public static final class $type extends com.nhn.android.kin.R.$type {}"
    done
    echo "}"
  } > "$dir/R.java"
done

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.nhn.android.kin
EOF
