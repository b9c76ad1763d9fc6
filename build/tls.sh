#!/bin/bash
# Makes the stub server's self-signed certificate (server.p12), a truststore holding it and a
# hosts file that maps the broadcaster's host names to 127.0.0.1, in <builddir>/tls.
# Usage: tls.sh <builddir>
set -euo pipefail
D=$1/tls
[ -s "$D/truststore.p12" ] && exit 0
mkdir -p "$D"
rm -f "$D"/*
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=radio.example" -ext "SAN=dns:radio.example,dns:media.service.example" \
  -keystore "$D/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias server -keystore "$D/server.p12" -storepass changeit -file "$D/server.cer"
keytool -importcert -noprompt -alias server -file "$D/server.cer" \
  -keystore "$D/truststore.p12" -storetype PKCS12 -storepass changeit
printf '127.0.0.1 radio.example\n127.0.0.1 media.service.example\n' > "$D/hosts"
