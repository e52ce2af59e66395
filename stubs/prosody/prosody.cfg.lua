-- Stand-in for the app's Openfire server (MyConfig.openfireIp:5222): the PK duel room.
-- Debian's prosody on loopback only, anonymous log-in, multi-user chat, no TLS, data in memory.
-- Start (from the repo root): mkdir -p /tmp/ccfa-prosody && prosody -F --config stubs/prosody/prosody.cfg.lua
-- The host names match the host of the ccfa.server setting (127.0.0.1 or localhost).

run_as_root = true
pidfile = "/tmp/ccfa-prosody/prosody.pid"
data_path = "/tmp/ccfa-prosody"
certificates = "/tmp/ccfa-prosody"
plugin_paths = {}

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

modules_enabled = { "saslauth", "disco", "ping", "posix" }
modules_disabled = { "s2s", "tls" }
storage = "memory"
log = { info = "*console" }

muc_room_locking = false

VirtualHost "127.0.0.1"
    authentication = "anonymous"
Component "conference.127.0.0.1" "muc"

VirtualHost "localhost"
    authentication = "anonymous"
Component "conference.localhost" "muc"
