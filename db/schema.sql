-- Database usato da SwingDemo1 (jdbc:mysql://127.0.0.1:3306/demodb); si può caricare più volte
CREATE DATABASE IF NOT EXISTS demodb;
CREATE TABLE IF NOT EXISTS demodb.tab1 (
    id INT AUTO_INCREMENT PRIMARY KEY,
    nome VARCHAR(100)
);
-- root entra ancora dal socket e, con la password di SwingDemo1, via TCP
ALTER USER root@localhost IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('<DB_PASSWORD>');
