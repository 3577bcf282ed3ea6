#!/usr/bin/env bash
# Starts the Upgrade Assistant on the classes that "mvn -B verify" (or "mvn process-classes") built.
# ORACLE_HOME: the Oracle home to upgrade (default: the stand-in home in target/oracle_home).
# UA_JAVA_OPTIONS: extra JVM options, e.g. -Dua.ONLINE_READINESS_CHECKS.enabled=true
here=$(cd "$(dirname "$(readlink -f "$0")")" && pwd)
ORACLE_HOME=${ORACLE_HOME:-$here/target/oracle_home}
exec java ${UA_JAVA_OPTIONS:-} -Dua.home="$ORACLE_HOME/oracle_common" -Dua.wl.home="$ORACLE_HOME/wlserver" \
  -cp "$here/target/classes:$(cat "$here/target/classpath.txt")" oracle.ias.update.UpgradeDriver "$@"
