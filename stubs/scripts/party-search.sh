#!/bin/sh
# The party search by two players (run from the repository root): party-search.txt plays Lan on
# the start command's own game server; once that server listens, a second start command plays
# party-search-other.txt (Binh) against it (-Drun.gamePort). Logs and screenshots:
# target/run-party-search and target/run-party-search-other.
set -e
rm -rf target/run-party-search target/run-party-search-other target/party-search.state
mvn -B -q test -Dtest=Start -Drun.script=stubs/scripts/party-search.txt -Drun.account=psa \
    -Dstandin.gameState=target/party-search.state -Drun.out=target/run-party-search &
first=$!
until grep -qs "listening on" target/run-party-search/run.log; do sleep 1; done
port=$(sed -n 's/.*listening on 127.0.0.1:\([0-9]*\).*/\1/p' target/run-party-search/run.log | head -n 1)
mvn -B -q test -Dtest=Start -Drun.script=stubs/scripts/party-search-other.txt -Drun.account=psb -Drun.gamePort="$port" \
    -Drun.out=target/run-party-search-other
wait $first
