#!/bin/sh
# Stand-in for the MRC tool's Oracle server: installs Debian's mariadb-server if absent, starts it on this
# machine with lower_case_table_names=1, creates the database and user that the MRC programs' -D settings
# name, and loads the schema, the procedures and the sample domains from this folder.
# Settings (environment): MRC_DB (database, default intralink), PDM_USER, PDM_PASSWD.
set -e
cd "$(dirname "$0")"
DB=${MRC_DB:-intralink}
DBUSER=${PDM_USER:-pdm_mrc_user}
PASS=${PDM_PASSWD:-pdm_mrc_passwd}
SUDO=""; [ "$(id -u)" = 0 ] || SUDO="sudo"
if ! command -v mariadbd >/dev/null; then
	$SUDO apt-get update -q
	DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -q mariadb-server
fi
if [ "$($SUDO mariadb -N -e 'SELECT @@lower_case_table_names' 2>/dev/null)" != 1 ]; then
	$SUDO mariadb-admin shutdown 2>/dev/null || true
	$SUDO install -d -o mysql -g mysql /run/mysqld
	$SUDO sh -c 'mariadbd-safe --lower-case-table-names=1 >/dev/null 2>&1 &'
	i=0
	until $SUDO mariadb-admin ping >/dev/null 2>&1; do
		i=$((i + 1)); [ $i -lt 60 ] || { echo "MariaDB did not start" >&2; exit 1; }
		sleep 1
	done
fi
$SUDO mariadb -e "CREATE DATABASE IF NOT EXISTS $DB;
	CREATE USER IF NOT EXISTS '$DBUSER'@'%' IDENTIFIED BY '$PASS';
	CREATE USER IF NOT EXISTS '$DBUSER'@'localhost' IDENTIFIED BY '$PASS';
	GRANT ALL ON $DB.* TO '$DBUSER'@'%';
	GRANT ALL ON $DB.* TO '$DBUSER'@'localhost';"
cat schema.sql procedures.sql sample.sql | $SUDO mariadb "$DB"
echo "MRC database $DB ready for $DBUSER"
