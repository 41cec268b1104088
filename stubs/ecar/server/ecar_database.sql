-- The offline database the app downloads (var "ecar_database" of getSoftVerAndCacheVar), built by
-- EcarServer with sqlite-jdbc and served as /files/ecar_database.db3. Statements end with ";" at a line end.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('zh_CN');
