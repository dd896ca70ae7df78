#!/usr/bin/env bash
# Stand-in for the Firebase realtime database server (a server not rebuilt here): runs the npm
# package firebase-server on loopback for as long as the given command runs, and hands the
# command -Dvimmaster.firebase.url pointing at it. Usage: stubs/firebase-server/serve.sh mvn -B test
set -u
here=$(cd "$(dirname "$0")" && pwd)
port=${FIREBASE_PORT:-5000}
[ -x "$here/node_modules/.bin/firebase-server" ] || (cd "$here" && npm ci --no-audit --no-fund) || exit 1
"$here/node_modules/.bin/firebase-server" -p "$port" -a 127.0.0.1 -n "127.0.0.1:$port" -e > "$here/server.log" 2>&1 &
pid=$!
trap 'kill $pid 2>/dev/null' EXIT
for _ in $(seq 1 100); do
  (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
  kill -0 $pid 2>/dev/null || { cat "$here/server.log"; exit 1; }
  sleep 0.2
done
"$@" "-Dvimmaster.firebase.url=http://127.0.0.1:$port"
