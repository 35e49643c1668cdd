#!/usr/bin/env bash
# Starts the stand-ins that the tests and the start command need, afresh: the Parse backend
# (parse/start.sh) and the live-score feed (feed/feed.js serving feed/sample.json on port 8090).
set -euo pipefail
D=$(cd "$(dirname "$0")" && pwd)
bash "$D/parse/start.sh"
[ -f "$D/feed/feed.pid" ] && kill "$(cat "$D/feed/feed.pid")" 2>/dev/null || true
node "$D/feed/feed.js" "$D/feed/sample.json" 8090 > "$D/feed/feed.log" 2>&1 &
echo $! > "$D/feed/feed.pid"
for i in $(seq 1 100); do curl -sf http://127.0.0.1:8090/ >/dev/null && exit 0; sleep 0.1; done
echo "feed stand-in did not start"; cat "$D/feed/feed.log"; exit 1
