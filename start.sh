#!/usr/bin/env bash
# Starts the app: serves the catalogue stand-in (stubs/catalogue) on localhost:8080, launches Main
# in Robolectric, its host, then stops the server.
set -euo pipefail
cd "$(dirname "$0")"
python3 -m http.server 8080 --bind 127.0.0.1 --directory stubs/catalogue >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 50); do
    python3 -c "import urllib.request; urllib.request.urlopen('http://127.0.0.1:8080/wallpapers.json')" 2>/dev/null && break
    sleep 0.2
done
mvn -B -q test -Dtest=StartMain
