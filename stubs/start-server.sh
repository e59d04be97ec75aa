#!/usr/bin/env bash
# Builds the stand-ins and the plug-in, then starts the stand-in server console (a stand-in for a
# Paper server, see README.md) on the plug-in jar. It works in run/ and reads commands from
# standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
export JAVA_HOME="${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)}"
# The builds print to standard error, so standard output holds only the console's own lines.
mvn -B -q -f stubs/pom.xml install dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2
mvn -B -q package -DskipTests >&2
exec "$JAVA_HOME/bin/java" -cp "stubs/target/classes:$(cat stubs/target/classpath.txt)" org.bukkit.craftbukkit.Main target/TextDisplay.jar run
