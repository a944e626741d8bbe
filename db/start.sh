#!/usr/bin/env bash
# Avvia MariaDB su 127.0.0.1:3306 se non risponde già, poi carica db/schema.sql
set -euo pipefail
cd "$(dirname "$0")"
if ! mariadb-admin ping >/dev/null 2>&1; then
    install -d -o mysql -g mysql /run/mysqld
    mariadbd --user=mysql --bind-address=127.0.0.1 --port=3306 > /tmp/mariadbd.log 2>&1 &
    for i in $(seq 60); do
        mariadb-admin ping >/dev/null 2>&1 && break
        sleep 1
    done
fi
mariadb < schema.sql
