-- Stand-in product: creates the tables of the sample product's schema.
CREATE TABLE SAMPLE_ITEMS (
  id INT NOT NULL PRIMARY KEY,
  name VARCHAR(100) NOT NULL
);
CREATE TABLE SAMPLE_PROPERTIES (
  name VARCHAR(100) NOT NULL PRIMARY KEY,
  value VARCHAR(200)
);
INSERT INTO SAMPLE_ITEMS (id, name) VALUES (1, 'first item');
