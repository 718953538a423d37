#!/usr/bin/env bash
# Starts the app as a user would: the operator's server stand-in on 127.0.0.1, then the manifest's
# launcher activity under Robolectric, pointed at that server; writes target/screen-N.png per tab.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-18080}
python3 stubs/server.py "$port" &
server=$!
trap 'kill $server' EXIT
mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
    -Dserver_url="http://127.0.0.1:$port/vtk.balance/"
