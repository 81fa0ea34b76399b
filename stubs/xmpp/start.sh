#!/usr/bin/env bash
# Starts the chat server for the app and its tests: Debian's prosody with stubs/xmpp/prosody.cfg.lua,
# in the background, data, pid and log under target/prosody. Does nothing if it runs already.
set -e
cd "$(dirname "$0")/../.."
mkdir -p target/prosody/data
if [ -f target/prosody/prosody.pid ] && kill -0 "$(cat target/prosody/prosody.pid)" 2>/dev/null; then exit 0; fi
setsid nohup prosody --config stubs/xmpp/prosody.cfg.lua -F >target/prosody/console.log 2>&1 &
echo $! >target/prosody/prosody.pid
for i in $(seq 1 50); do
  if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then exit 0; fi
  sleep 0.2
done
echo "prosody did not open port 5222; see target/prosody/" >&2
exit 1
