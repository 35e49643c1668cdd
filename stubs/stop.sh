#!/usr/bin/env bash
# Stops what start.sh started.
D=$(cd "$(dirname "$0")" && pwd)
[ -f "$D/feed/feed.pid" ] && kill "$(cat "$D/feed/feed.pid")" 2>/dev/null
rm -f "$D/feed/feed.pid"
bash "$D/parse/stop.sh"
