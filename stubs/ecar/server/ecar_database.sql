-- The offline database the app downloads (var "ecar_database" of getSoftVerAndCacheVar), built by
-- EcarServer with sqlite-jdbc and served as /files/ecar_database.db3. Statements end with ";" at a line end.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('zh_CN');
-- Nearby area: shop types ("type" rows: the nearby search tabs) and special services ("service" rows:
-- the agents screens), read by ShopServiceDatabase. shop_id is the car_shop_type of ShopServices' shops.
CREATE TABLE shop_service (_id INTEGER PRIMARY KEY AUTOINCREMENT, shop_id INTEGER, shop_type TEXT, tag TEXT);
INSERT INTO shop_service (shop_id, shop_type, tag) VALUES (11, '汽车维修', 'type');
INSERT INTO shop_service (shop_id, shop_type, tag) VALUES (12, '加油站', 'type');
INSERT INTO shop_service (shop_id, shop_type, tag) VALUES (13, '洗车', 'type');
INSERT INTO shop_service (shop_id, shop_type, tag) VALUES (14, '违章代办', 'service');
INSERT INTO shop_service (shop_id, shop_type, tag) VALUES (15, '代驾服务', 'service');
-- Settings area: the skins of the theme screen, read by ThemeDatabase/ThemeRepository. theme_status: 0 in use,
-- 1 downloaded, 2 to download, 3 to install; the download is /files/IosSkin.apk (package cn.can.ios).
CREATE TABLE theme (theme_id INTEGER PRIMARY KEY, theme_name TEXT, theme_version TEXT, theme_icon TEXT, theme_url TEXT, theme_page_name TEXT, theme_size TEXT, theme_status INTEGER);
INSERT INTO theme VALUES (1, '默认主题', '1.0', 'icon', '', 'com.telveren.ecar.zhejiang2hangzhou', '1.2MB', 0);
INSERT INTO theme VALUES (2, '蓝色经典', '1.0', 'icon', 'IosSkin.apk', 'cn.can.ios', '36KB', 2);
INSERT INTO theme VALUES (3, '炫酷黑', '1.0', 'icon', 'IosSkin.apk', 'cn.can.ios', '36KB', 1);
INSERT INTO theme VALUES (4, '清新绿', '1.0', 'icon', 'IosSkin.apk', 'cn.can.ios', '36KB', 3);
-- Violations area: the violation city picker and the add-car form, read by ViolationDatabase (IosLinkListView,
-- CarListActivity). vio_status 0: offered by the violation query; search_status 0: offered by the nearby search.
-- vio_city.vio_ref names the rows of vio_data (form rows and hints; a missing data_key hides its row) and
-- num_types (plate types: map_key is sent as numberType, map_value is shown). A city without vio_data rows is
-- not supported yet.
CREATE TABLE vio_province (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, alias TEXT, english TEXT, vio_status INTEGER, search_status INTEGER);
INSERT INTO vio_province (name, alias, english, vio_status, search_status) VALUES ('浙江省', '浙', 'zhejiang', 0, 0);
INSERT INTO vio_province (name, alias, english, vio_status, search_status) VALUES ('福建省', '闽', 'fujian', 1, 0);
CREATE TABLE vio_city (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, alias TEXT, code TEXT, vio_ref TEXT, vio_status INTEGER, city TEXT, search_status INTEGER, area TEXT);
INSERT INTO vio_city (name, alias, code, vio_ref, vio_status, city, search_status, area) VALUES ('杭州', '浙', '浙A', 'zhejiang2hangzhou', 0, '杭州市', 0, '浙江省杭州市');
INSERT INTO vio_city (name, alias, code, vio_ref, vio_status, city, search_status, area) VALUES ('宁波', '浙', '浙B', 'zhejiang2ningbo', 0, '宁波市', 0, '浙江省宁波市');
INSERT INTO vio_city (name, alias, code, vio_ref, vio_status, city, search_status, area) VALUES ('温州', '浙', '浙C', 'zhejiang2wenzhou', 0, '温州市', 0, '浙江省温州市');
INSERT INTO vio_city (name, alias, code, vio_ref, vio_status, city, search_status, area) VALUES ('福州', '闽', '闽A', 'fujian2fuzhou', 1, '福州市', 0, '福建省福州市');
CREATE TABLE vio_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, description TEXT, name TEXT, data_key TEXT, data_value TEXT);
INSERT INTO vio_data (description, name, data_key, data_value) VALUES ('车架号提示', 'zhejiang2hangzhou', 'carIdNo', '车架号后六位');
INSERT INTO vio_data (description, name, data_key, data_value) VALUES ('车架号长度', 'zhejiang2hangzhou', 'carIdNoLen', '6');
INSERT INTO vio_data (description, name, data_key, data_value) VALUES ('车架号提示', 'zhejiang2ningbo', 'carIdNo', '车架号后六位');
INSERT INTO vio_data (description, name, data_key, data_value) VALUES ('车架号长度', 'zhejiang2ningbo', 'carIdNoLen', '6');
INSERT INTO vio_data (description, name, data_key, data_value) VALUES ('发动机号提示', 'zhejiang2ningbo', 'engineNo', '发动机号后六位');
INSERT INTO vio_data (description, name, data_key, data_value) VALUES ('发动机号长度', 'zhejiang2ningbo', 'engineNoLen', '6');
CREATE TABLE num_types (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, map_key TEXT, map_value TEXT);
INSERT INTO num_types (name, map_key, map_value) VALUES ('zhejiang2hangzhou', '02', '小型汽车');
INSERT INTO num_types (name, map_key, map_value) VALUES ('zhejiang2hangzhou', '01', '大型汽车');
INSERT INTO num_types (name, map_key, map_value) VALUES ('zhejiang2ningbo', '02', '小型汽车');
INSERT INTO num_types (name, map_key, map_value) VALUES ('zhejiang2ningbo', '01', '大型汽车');
