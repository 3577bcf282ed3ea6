#!/usr/bin/env bash
# Stand-in database host: initialises and starts Debian's MariaDB server on loopback (it installs
# nothing) and makes the DBA account the examples and tests use. Settings: UA_DB_PORT (3306),
# UA_DB_DIR (/tmp/ua-mariadb), UA_DBA_USER (uadba), UA_DBA_PASSWORD (uadba).
set -euo pipefail
port=${UA_DB_PORT:-3306}
dir=${UA_DB_DIR:-/tmp/ua-mariadb}
user=${UA_DBA_USER:-uadba}
password=${UA_DBA_PASSWORD:-uadba}
sock="$dir/mysqld.sock"
if mariadb-admin --socket="$sock" ping >/dev/null 2>&1; then
  exit 0
fi
if [ ! -d "$dir/data/mysql" ]; then
  mkdir -p "$dir/data"
  chown -R mysql:mysql "$dir"
  mariadb-install-db --user=mysql --datadir="$dir/data" --auth-root-authentication-method=socket >/dev/null
fi
chown -R mysql:mysql "$dir"
mariadbd --user=mysql --datadir="$dir/data" --socket="$sock" --pid-file="$dir/mysqld.pid" \
  --bind-address=127.0.0.1 --port="$port" --skip-name-resolve >"$dir/mysqld.log" 2>&1 &
for _ in $(seq 1 60); do
  mariadb-admin --socket="$sock" ping >/dev/null 2>&1 && break
  sleep 0.5
done
mariadb --socket="$sock" -uroot <<SQL
CREATE USER IF NOT EXISTS '$user'@'%' IDENTIFIED BY '$password';
GRANT ALL PRIVILEGES ON *.* TO '$user'@'%' WITH GRANT OPTION;
FLUSH PRIVILEGES;
SQL
echo "MariaDB is running on 127.0.0.1:$port (DBA $user)"
