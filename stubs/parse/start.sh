#!/usr/bin/env bash
# Stand-up of the app's Parse backend on this machine: the real parse-server (npm, see
# package.json) on a PostgreSQL cluster of its own, both on loopback, loaded with seed.json.
# Needs Debian's postgresql and `npm ci` in this folder. Starts afresh each time; stop.sh stops it.
set -euo pipefail
D=$(cd "$(dirname "$0")" && pwd)
PGBIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
# The cluster lives where the postgres user can reach it, whichever folder holds this checkout.
PG=/tmp/worldcup2015-parse PGPORT=5433 DBPASS=parsepw
PGDATA=$PG/pgdata PGRUN=$PG/pgrun
export APP_ID=wc2015 MASTER_KEY=wc2015-master CLIENT_KEY=wc2015-client
export PARSE_URL=http://127.0.0.1:1337/parse
bash "$D/stop.sh"

rm -rf "$PGDATA" "$PGRUN"; mkdir -p "$PGDATA" "$PGRUN"
chown postgres:postgres "$PGDATA" "$PGRUN"; chmod 700 "$PGDATA"
su postgres -c "$PGBIN/initdb -D $PGDATA -U postgres --auth-local=trust --auth-host=scram-sha-256 -E UTF8 --locale=C.UTF-8" >/dev/null
su postgres -c "$PGBIN/pg_ctl -D $PGDATA -l $PGRUN/pg.log -w -t 60 -o '-p $PGPORT -c listen_addresses=127.0.0.1 -c unix_socket_directories=$PGRUN' start" >/dev/null
su postgres -c "psql -h $PGRUN -p $PGPORT -U postgres -v ON_ERROR_STOP=1 -q -c \"CREATE ROLE parse LOGIN PASSWORD '$DBPASS'\" -c 'CREATE DATABASE parse OWNER parse'"

cat > "$D/config.json" <<JSON
{ "appId": "$APP_ID", "masterKey": "$MASTER_KEY", "clientKey": "$CLIENT_KEY",
  "databaseURI": "postgres://parse:$DBPASS@127.0.0.1:$PGPORT/parse",
  "serverURL": "$PARSE_URL", "host": "127.0.0.1", "port": 1337, "mountPath": "/parse",
  "logLevel": "error" }
JSON
(cd "$D" && exec ./node_modules/.bin/parse-server config.json) > "$D/parse-server.log" 2>&1 &
echo $! > "$D/parse-server.pid"
for i in $(seq 1 600); do
  curl -sf "$PARSE_URL/health" >/dev/null && break
  kill -0 "$(cat "$D/parse-server.pid")" 2>/dev/null || { echo "parse-server died"; tail -20 "$D/parse-server.log"; exit 1; }
  sleep 0.1
done
curl -sf "$PARSE_URL/health" >/dev/null || { echo "parse-server: no health after 60 s"; exit 1; }
node "$D/seed.js" "$D/seed.json"
