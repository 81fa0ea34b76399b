-- Stand-in for the app's chat server: Debian's prosody on this machine, started by stubs/xmpp/start.sh.
-- Plain connections on 127.0.0.1 only; accounts, rosters and rooms are kept under target/prosody.
run_as_root = true
data_path = "target/prosody/data"
log = { info = "target/prosody/prosody.log" }

modules_enabled = {
    "roster"; "saslauth"; "disco"; "private"; "bookmarks"; "blocklist"; "vcard_legacy"; "pep";
    "register"; "ping"; "presence"; "message"; "iq"; "http";
}
modules_disabled = { "s2s"; "tls" }

authentication = "internal_hashed"
allow_registration = true
registration_throttle_max = 1000
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

c2s_ports = { 5222 }
c2s_interfaces = { "127.0.0.1" }
http_ports = { 5280 }
http_interfaces = { "127.0.0.1" }
https_ports = {}
http_external_url = "http://localhost:5280/"

VirtualHost "localhost"

Component "conference.localhost" "muc"

Component "upload.localhost" "http_file_share"
    http_host = "localhost"
    http_file_share_size_limit = 10485760
