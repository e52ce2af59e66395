#!/usr/bin/env bash
# The start command: builds, then runs the app under Robolectric with the stand-in server,
# reading commands from this shell's standard input. `bash build/start.sh mlearning` starts the module's launcher.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -ntp test-compile dependency:build-classpath -Dmdep.outputFile=target/test.classpath -Dmdep.includeScope=test >&2 < /dev/null
# the PK duel room: Debian's prosody with the stand-in config, unless an XMPP server already listens
if command -v prosody >/dev/null && ! (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
  mkdir -p /tmp/ccfa-prosody
  prosody -F --config stubs/prosody/prosody.cfg.lua > /tmp/ccfa-prosody/prosody.log 2>&1 &
  trap 'kill $!' EXIT
fi
java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Dccfa.start="${1:-}" -cp "target/test-classes:target/classes:$(cat target/test.classpath)" \
  org.junit.runner.JUnitCore com.pelnevo.ccfa.Console
