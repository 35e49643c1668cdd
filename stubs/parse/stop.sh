#!/usr/bin/env bash
# Stops the Parse stand-up that start.sh started, if it runs.
D=$(cd "$(dirname "$0")" && pwd)
PGBIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
[ -f "$D/parse-server.pid" ] && kill "$(cat "$D/parse-server.pid")" 2>/dev/null
rm -f "$D/parse-server.pid"
PGDATA=/tmp/worldcup2015-parse/pgdata
[ -f "$PGDATA/postmaster.pid" ] && su postgres -c "$PGBIN/pg_ctl -D $PGDATA -m fast -w stop" >/dev/null
exit 0
