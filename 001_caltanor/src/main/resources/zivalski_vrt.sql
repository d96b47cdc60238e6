CREATE DATABASE IF NOT EXISTS zivalski_vrt;
USE zivalski_vrt;

CREATE TABLE IF NOT EXISTS ograda (
    id INT AUTO_INCREMENT PRIMARY KEY,
    ime VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS pes (
    id INT AUTO_INCREMENT PRIMARY KEY,
    ime VARCHAR(255),
    starost INT,
    spol INT,
    ograda_id INT,
    FOREIGN KEY (ograda_id) REFERENCES ograda (id)
);

CREATE TABLE IF NOT EXISTS macka (
    id INT AUTO_INCREMENT PRIMARY KEY,
    ime VARCHAR(255),
    starost INT,
    spol INT,
    ograda_id INT,
    FOREIGN KEY (ograda_id) REFERENCES ograda (id)
);

CREATE TABLE IF NOT EXISTS riba (
    id INT AUTO_INCREMENT PRIMARY KEY,
    ime VARCHAR(255),
    starost INT,
    spol INT,
    ograda_id INT,
    FOREIGN KEY (ograda_id) REFERENCES ograda (id)
);

CREATE TABLE IF NOT EXISTS lokacija (
    id INT AUTO_INCREMENT PRIMARY KEY,
    status VARCHAR(32),
    country VARCHAR(255),
    city VARCHAR(255),
    lat DOUBLE,
    lon DOUBLE,
    query VARCHAR(64),
    ograda_id INT UNIQUE,
    FOREIGN KEY (ograda_id) REFERENCES ograda (id)
);

CREATE TABLE IF NOT EXISTS zival (
    id INT AUTO_INCREMENT PRIMARY KEY,
    ime VARCHAR(255),
    starost INT,
    spol INT,
    tip VARCHAR(16)
);

INSERT IGNORE INTO ograda (id, ime) VALUES (1, 'ograda 1'), (2, 'ograda 2');
