insert into muser (id, name, password) values (1, 'Força de vendas', 'vendas2013');
insert into muser (id, name, password) values (2, 'Cliente Norte', 'norte2013');

insert into key_account (id, name, name_en) values (1, 'Conta Norte', 'North Account');
insert into key_account (id, name, name_en) values (2, 'Conta Sul', 'South Account');
insert into user_key_account (user, key_account) values (2, 1);

insert into plant (id, name, name_en) values (1, 'Brasil', 'Brazil');
insert into plant (id, name, name_en) values (2, 'México', 'Mexico');
insert into plant (id, name, name_en) values (3, 'Turquia', 'Turkey');
insert into key_account_plant (key_account, plant) values (1, 1);
insert into key_account_plant (key_account, plant) values (1, 2);
insert into key_account_plant (key_account, plant) values (2, 1);
insert into key_account_plant (key_account, plant) values (2, 3);

insert into cabinet (id, name, name_en) values (1, 'Vertical', 'Upright');
insert into cabinet (id, name, name_en) values (2, 'Horizontal', 'Chest');
insert into cabinet (id, name, name_en) values (3, 'Balcão', 'Counter');

insert into product (id, name, cabinet, capacity) values (1, 'Freezer Horizontal H300', 2, 300);
insert into product (id, name, cabinet, capacity) values (2, 'Refrigerador Vertical V450', 1, 450);
insert into product (id, name, cabinet, capacity) values (3, 'Refrigerador Vertical V220', 1, 220);
insert into product (id, name, cabinet, capacity) values (4, 'Expositor de Balcão B90', 3, 90);
insert into product (id, name, cabinet, capacity) values (5, 'Freezer Horizontal H150', 2, 150);

insert into plant_product (plant, product) values (1, 1);
insert into plant_product (plant, product) values (1, 2);
insert into plant_product (plant, product) values (1, 3);
insert into plant_product (plant, product) values (1, 5);
insert into plant_product (plant, product) values (2, 2);
insert into plant_product (plant, product) values (2, 4);
insert into plant_product (plant, product) values (3, 3);
insert into plant_product (plant, product) values (3, 4);
insert into plant_product_key_account (plant, product, key_account) values (1, 1, 1);
insert into plant_product_key_account (plant, product, key_account) values (1, 2, 1);
insert into plant_product_key_account (plant, product, key_account) values (1, 3, 1);
insert into plant_product_key_account (plant, product, key_account) values (2, 2, 1);
insert into plant_product_key_account (plant, product, key_account) values (2, 4, 1);
insert into plant_product_key_account (plant, product, key_account) values (1, 5, 2);
insert into plant_product_key_account (plant, product, key_account) values (3, 3, 2);
insert into plant_product_key_account (plant, product, key_account) values (3, 4, 2);

insert into product_image (id_product, url_img) values (1, 'img/P1_THUMB.jpg');
insert into product_image (id_product, url_img) values (1, 'img/P1_DET1.jpg');
insert into product_image (id_product, url_img) values (1, 'img/P1_DET2.jpg');
insert into product_image (id_product, url_img) values (2, 'img/P2_THUMB.jpg');
insert into product_image (id_product, url_img) values (2, 'img/P2_DET1.jpg');
insert into product_image (id_product, url_img) values (3, 'img/P3_THUMB.jpg');
insert into product_image (id_product, url_img) values (3, 'img/P3_DET1.jpg');
insert into product_image (id_product, url_img) values (4, 'img/P4_THUMB.jpg');
insert into product_image (id_product, url_img) values (4, 'img/P4_DET1.jpg');
insert into product_image (id_product, url_img) values (5, 'img/P5_THUMB.jpg');
insert into product_image (id_product, url_img) values (5, 'img/P5_DET1.jpg');

insert into technical_char_type (id, name, name_en) values (1, 'Tensão', 'Voltage');
insert into technical_char_type (id, name, name_en) values (2, 'Temperatura', 'Temperature');
insert into technical_char_type (id, name, name_en) values (3, 'Dimensões', 'Dimensions');
insert into technical_chars (id_product, id_char_type, value) values (1, 1, '127 V');
insert into technical_chars (id_product, id_char_type, value) values (1, 2, '-18 °C');
insert into technical_chars (id_product, id_char_type, value) values (1, 3, '1200 x 700 x 850 mm');
insert into technical_chars (id_product, id_char_type, value) values (2, 1, '220 V');
insert into technical_chars (id_product, id_char_type, value) values (2, 2, '2 a 7 °C');
insert into technical_chars (id_product, id_char_type, value) values (3, 1, '127 V');
insert into technical_chars (id_product, id_char_type, value) values (5, 2, '-20 °C');

insert into storage_capacity_type (id, name, name_en) values (1, 'Latas de 350 ml', '350 ml cans');
insert into storage_capacity_type (id, name, name_en) values (2, 'Garrafas de 600 ml', '600 ml bottles');
insert into storage_capacity (id_product, id_storage_type, value) values (1, 1, '480');
insert into storage_capacity (id_product, id_storage_type, value) values (1, 2, '260');
insert into storage_capacity (id_product, id_storage_type, value) values (2, 1, '720');
insert into storage_capacity (id_product, id_storage_type, value) values (3, 2, '150');

insert into main_characteristics_type (id, name, name_en) values (1, 'Porta de vidro', 'Glass door');
insert into main_characteristics_type (id, name, name_en) values (2, 'Iluminação LED', 'LED lighting');
insert into main_characteristics_type (id, name, name_en) values (3, 'Degelo automático', 'Automatic defrost');
insert into main_characteristics (id_product, id_type) values (1, 3);
insert into main_characteristics (id_product, id_type) values (2, 1);
insert into main_characteristics (id_product, id_type) values (2, 2);
insert into main_characteristics (id_product, id_type) values (3, 1);
