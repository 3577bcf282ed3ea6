-- Stand-in product: upgrades the sample product's schema.
-- &1 schema owner, &2 registry table, &3 new version
ALTER TABLE &1.SAMPLE_ITEMS ADD COLUMN description VARCHAR(200);
INSERT INTO &1.SAMPLE_PROPERTIES (name, value) VALUES ('schema.version', '&3');
UPDATE &2 SET version = '&3', status = 'VALID', upgraded = 'Y'
  WHERE comp_id = 'SAMPLE' AND owner = '&1';
