#!/usr/bin/env bash
# Stand-in product: creates the sample product's schema PREFIX_SAMPLE at its old version 12.1.3.0.0
# with its row in the FMWREGISTRY schema version registry, as the product's earlier release left it.
# Usage: sample-schema.sh [PREFIX] [PASSWORD]; settings as for start-mariadb.sh.
set -euo pipefail
here=$(cd "$(dirname "$0")/.." && pwd)
prefix=${1:-DEV}
password=${2:-Welcome1}
schema="${prefix}_SAMPLE"
db() { mariadb -h 127.0.0.1 -P "${UA_DB_PORT:-3306}" -u "${UA_DBA_USER:-uadba}" -p"${UA_DBA_PASSWORD:-uadba}" "$@"; }
sed 's/OWNER/FMWREGISTRY/g' "$here/src/main/resources/oracle/ias/version/registry.sql" | db
db <<SQL
DROP DATABASE IF EXISTS $schema;
DROP USER IF EXISTS '$schema'@'%';
DELETE FROM FMWREGISTRY.SCHEMA_VERSION_REGISTRY\$ WHERE comp_id = 'SAMPLE' AND mrc_name = '$prefix';
CREATE DATABASE $schema;
CREATE USER '$schema'@'%' IDENTIFIED BY '$password';
GRANT ALL PRIVILEGES ON $schema.* TO '$schema'@'%';
INSERT INTO FMWREGISTRY.SCHEMA_VERSION_REGISTRY\$ (comp_id, comp_name, mrc_name, owner, version, status, upgraded)
  VALUES ('SAMPLE', 'Sample Product', '$prefix', '$schema', '12.1.3.0.0', 'VALID', 'N');
SQL
db "$schema" < "$here/oracle_home/oracle_common/rcu/sample_create.sql"
echo "Created schema $schema at version 12.1.3.0.0"
