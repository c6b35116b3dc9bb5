#!/bin/sh
# A voice message from one player played by another (run from the repository root):
# voice-hear.txt plays Lan on the start command's own game server; once that server listens, a
# second start command plays voice-speak.txt (Binh) against it (-Drun.gamePort), whose voice
# message Lan's client downloads from the first run's download site and plays. Logs and
# screenshots: target/run-voice-hear and target/run-voice-speak.
set -e
rm -rf target/run-voice-hear target/run-voice-speak target/voice.state
mvn -B -q test -Dtest=Start -Drun.script=stubs/scripts/voice-hear.txt -Drun.account=vha -Dstandin.gameState=target/voice.state \
    -Drun.out=target/run-voice-hear &
first=$!
until grep -qs "listening on" target/run-voice-hear/run.log; do sleep 1; done
port=$(sed -n 's/.*listening on 127.0.0.1:\([0-9]*\).*/\1/p' target/run-voice-hear/run.log | head -n 1)
mvn -B -q test -Dtest=Start -Drun.script=stubs/scripts/voice-speak.txt -Drun.account=vhb -Drun.gamePort="$port" \
    -Drun.out=target/run-voice-speak
wait $first
