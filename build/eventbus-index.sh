#!/usr/bin/env bash
# Called by prepare.sh on the build copy (target/src) only; src/main/java is never changed.
# events/BaseLibEventBusIndex.java is EventBus's generated subscriber index: one putIndex entry per
# subscriber class, naming that class and its event classes. While some of those classes are still
# left out of the build (build/left-out.txt) or not yet written, the copy keeps only the entries whose
# classes are all in the build; EventBus finds the @Subscribe methods of a class without an entry by
# reflection. Once every class is in, the copy is the file as it stands.
set -euo pipefail
src=$1; f=$src/com/taltevo/android/events/BaseLibEventBusIndex.java
[ -f "$f" ] || exit 0
has() { # a project class (a.b.C or a.b.C.Inner) with its source in the build
  local p=${1//.//}
  while [ -n "$p" ]; do
    for r in "$src" stubs/java; do
      [ -f "$r/$p.java" ] || [ -f "$r/$p.kt" ] && return 0
    done
    [ "${p%/*}" = "$p" ] && return 1; p=${p%/*}
  done; return 1
}
gone=()
while read -r c; do has "$c" || gone+=("${c##*.}"); done < <(sed -n 's/^import \(com\.taltevo\.[A-Za-z0-9_.]*\);/\1/p' "$f")
# and the classes named in full (two classes of one simple name)
while read -r c; do has "$c" || gone+=("${c##*.}"); done < <(grep -o 'com\.taltevo\.[A-Za-z0-9_.]*\.class' "$f" | sed 's/\.class$//')
while read -r n; do
  grep -q "^import .*\.$n;" "$f" || has "com.taltevo.android.events.$n" || gone+=("$n")
done < <(grep -o '\b[A-Z][A-Za-z0-9_.]*\.class\b' "$f" | sed 's/\..*//' | sort -u)
[ ${#gone[@]} -eq 0 ] && exit 0
printf '%s\n' "${gone[@]}" | sort -u > "$f.gone"
awk -v gonefile="$f.gone" '
  BEGIN { while ((getline n < gonefile) > 0) gone[n] = 1 }
  /^import com\.taltevo\./ { n = $2; sub(/;$/, "", n); sub(/.*\./, "", n); if (n in gone) next }
  /putIndex\(new SimpleSubscriberInfo/ { inb = 1; buf = ""; drop = 0 }
  inb { buf = buf $0 "\n"
        s = $0; while (match(s, /[A-Z][A-Za-z0-9_.]*\.class/)) { n = substr(s, RSTART, RLENGTH - 6); sub(/\..*/, "", n); if (n in gone) drop = 1; s = substr(s, RSTART + RLENGTH) }
        if ($0 ~ /\}\)\);/) { inb = 0; if (!drop) printf "%s", buf }
        next }
  { print }' "$f" > "$f.new"
mv "$f.new" "$f"; rm -f "$f.gone"
