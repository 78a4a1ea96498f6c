#!/bin/sh
# Builds the stand-ins of the native libraries into the folder given (found there through
# java.library.path): each folder stubs/native/<lib>/ becomes lib<lib>.so. Every native function
# there is a few lines of C forwarding to a static Java method in stubs/java/nativestub (fwd.h).
set -e
out=${1:-target/native}
here=$(dirname "$0")
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
for d in "$here"/*/; do
    lib=$(basename "$d")
    ls "$d"*.c >/dev/null 2>&1 || continue
    gcc -shared -fPIC -O1 -I"$jh/include" -I"$jh/include/linux" -I"$here" "$d"*.c -o "$out/lib$lib.so"
done
