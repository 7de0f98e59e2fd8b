#!/usr/bin/env bash
# Builds the suite, starts the recharge server stand-in (stubs/server) and then the suite in
# MicroEmulator's window on the 240x320 device; the server stops when the emulator closes.
set -e
cd "$(dirname "$0")"
mvn -q package -DskipTests
mvn -q dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt
java stubs/server/RechargeServer.java 8642 stubs/server/catalogue.txt &
server=$!
trap 'kill $server 2>/dev/null' EXIT
# target/classes comes first so the SMS radio stand-in replaces the emulator's own sms: connection.
# The emulator has no IMEI: phone.imei gives it one, by default the catalogue's returning device.
# A MIDlet class given as argument is started on its own, from the class path, instead of the suite.
java -Dphone.imei="${IMEI-356938035643809}" -cp "target/classes:$(cat target/classpath.txt)" org.microemu.app.Main --rms memory \
    --appclassloader relaxed -d org/microemu/device/large/device.xml "${1:-file://$PWD/target/recharge.jad}"
