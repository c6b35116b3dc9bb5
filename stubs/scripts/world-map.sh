#!/bin/sh
# Two players on one game server (run from the repository root): world-map.txt plays Lan on the
# start command's own game server; once that server listens, a second start command plays
# world-map-other.txt (Binh) against it (-Drun.gamePort). Logs and screenshots: target/run-map
# and target/run-map-other.
set -e
rm -rf target/run-map target/run-map-other target/game-server.state
mvn -B -q test -Dtest=Start -Drun.script=stubs/scripts/world-map.txt -Drun.account=mapa -Drun.out=target/run-map &
first=$!
until grep -qs "listening on" target/run-map/run.log; do sleep 1; done
port=$(sed -n 's/.*listening on 127.0.0.1:\([0-9]*\).*/\1/p' target/run-map/run.log | head -n 1)
mvn -B -q test -Dtest=Start -Drun.script=stubs/scripts/world-map-other.txt -Drun.account=mapb -Drun.gamePort="$port" \
    -Drun.out=target/run-map-other
wait $first
