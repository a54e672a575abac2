-- Quiz data (game.db3), read by GameDAO. shici_subjects_level maps a level number (id) to a subject.
-- resulttext: the answer; sentences split by # only for 看图猜诗词 and 文字线索题 (the other fill-in types keep it
-- whole). selecttext: the options split by # for 单项选择题 (resulttext is one of them); for 识别诗句 the characters
-- offered (answer plus decoys). imagename: a file under assets/images/. shici_words: decoy characters.
CREATE TABLE shici_subjects_level (id INTEGER PRIMARY KEY, subjectid INTEGER NOT NULL);
CREATE TABLE shici_words (id INTEGER PRIMARY KEY, word TEXT NOT NULL);
CREATE TABLE shici_subjects (id INTEGER PRIMARY KEY, itemtype TEXT NOT NULL, content TEXT NOT NULL DEFAULT '', imagename TEXT NOT NULL DEFAULT '', resulttext TEXT NOT NULL, resulttext_split TEXT NOT NULL DEFAULT '', selecttext TEXT NOT NULL DEFAULT '', shici_id INTEGER NOT NULL DEFAULT 0, shici_name TEXT NOT NULL DEFAULT '', shici_content TEXT NOT NULL DEFAULT '', shici_authorid INTEGER NOT NULL DEFAULT 0, shici_author TEXT NOT NULL DEFAULT '', chaodai TEXT NOT NULL DEFAULT '');

INSERT INTO shici_subjects_level (id, subjectid) VALUES (1, 101);
INSERT INTO shici_subjects_level (id, subjectid) VALUES (2, 102);
INSERT INTO shici_subjects_level (id, subjectid) VALUES (3, 103);
INSERT INTO shici_subjects_level (id, subjectid) VALUES (4, 104);
INSERT INTO shici_subjects_level (id, subjectid) VALUES (5, 105);
INSERT INTO shici_subjects_level (id, subjectid) VALUES (6, 106);
INSERT INTO shici_subjects_level (id, subjectid) VALUES (7, 107);
INSERT INTO shici_subjects_level (id, subjectid) VALUES (8, 108);
INSERT INTO shici_subjects_level (id, subjectid) VALUES (9, 109);
INSERT INTO shici_subjects_level (id, subjectid) VALUES (10, 110);
INSERT INTO shici_subjects_level (id, subjectid) VALUES (11, 111);
INSERT INTO shici_subjects_level (id, subjectid) VALUES (12, 112);

INSERT INTO shici_subjects (id, itemtype, content, imagename, resulttext, resulttext_split, selecttext, shici_id, shici_name, shici_content, shici_authorid, shici_author, chaodai) VALUES (101, '单项选择题', '“床前明月光”的下一句是？', '', '疑是地上霜', '疑#是#地#上#霜', '疑是地上霜#举头望明月#低头思故乡#春眠不觉晓', 1, '静夜思', '床前明月光，疑是地上霜。举头望明月，低头思故乡。', 8, '李白', '唐');
INSERT INTO shici_subjects (id, itemtype, content, imagename, resulttext, resulttext_split, selecttext, shici_id, shici_name, shici_content, shici_authorid, shici_author, chaodai) VALUES (102, '看图猜诗词', '看图猜一句诗', 'yueliang.png', '举头望明月', '举#头#望#明#月', '', 1, '静夜思', '床前明月光，疑是地上霜。举头望明月，低头思故乡。', 8, '李白', '唐');
INSERT INTO shici_subjects (id, itemtype, content, imagename, resulttext, resulttext_split, selecttext, shici_id, shici_name, shici_content, shici_authorid, shici_author, chaodai) VALUES (103, '填字题', '千山鸟飞绝，万径人踪灭。孤舟蓑笠翁，独钓＿＿雪。', '', '寒江', '寒#江', '', 13, '江雪', '千山鸟飞绝，万径人踪灭。孤舟蓑笠翁，独钓寒江雪。', 11, '柳宗元', '唐');
INSERT INTO shici_subjects (id, itemtype, content, imagename, resulttext, resulttext_split, selecttext, shici_id, shici_name, shici_content, shici_authorid, shici_author, chaodai) VALUES (104, '读诗句猜谜', '遥知不是雪，为有暗香来。（打一花名）', '', '梅花', '梅#花', '', 23, '梅花', '墙角数枝梅，凌寒独自开。遥知不是雪，为有暗香来。', 18, '王安石', '宋');
INSERT INTO shici_subjects (id, itemtype, content, imagename, resulttext, resulttext_split, selecttext, shici_id, shici_name, shici_content, shici_authorid, shici_author, chaodai) VALUES (105, '文字线索题', '线索：唐代孟浩然；春天的早晨睡得香甜，醒来到处是鸟叫声。请填出诗的前两句。', '', '春眠不觉晓#处处闻啼鸟', '春#眠#不#觉#晓#处#处#闻#啼#鸟', '', 5, '春晓', '春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。', 15, '孟浩然', '唐');
INSERT INTO shici_subjects (id, itemtype, content, imagename, resulttext, resulttext_split, selecttext, shici_id, shici_name, shici_content, shici_authorid, shici_author, chaodai) VALUES (106, '识别诗句', '下面的字里藏着王之涣《登鹳雀楼》的最后一句，请把它找出来。', '', '更上一层楼', '更#上#一#层#楼', '欲穷千里目#更上一层楼', 6, '登鹳雀楼', '白日依山尽，黄河入海流。欲穷千里目，更上一层楼。', 20, '王之涣', '唐');
INSERT INTO shici_subjects (id, itemtype, content, imagename, resulttext, resulttext_split, selecttext, shici_id, shici_name, shici_content, shici_authorid, shici_author, chaodai) VALUES (107, '单项选择题', '“独在异乡为异客，每逢佳节倍思亲”的作者是？', '', '王维', '王#维', '李白#王维#杜甫#白居易', 9, '九月九日忆山东兄弟', '独在异乡为异客，每逢佳节倍思亲。遥知兄弟登高处，遍插茱萸少一人。', 19, '王维', '唐');
INSERT INTO shici_subjects (id, itemtype, content, imagename, resulttext, resulttext_split, selecttext, shici_id, shici_name, shici_content, shici_authorid, shici_author, chaodai) VALUES (108, '填字题', '两个黄鹂鸣翠柳，一行白鹭上＿＿。', '', '青天', '青#天', '', 11, '绝句', '两个黄鹂鸣翠柳，一行白鹭上青天。窗含西岭千秋雪，门泊东吴万里船。', 4, '杜甫', '唐');
INSERT INTO shici_subjects (id, itemtype, content, imagename, resulttext, resulttext_split, selecttext, shici_id, shici_name, shici_content, shici_authorid, shici_author, chaodai) VALUES (109, '读诗句猜谜', '白毛浮绿水，红掌拨清波。（打一动物）', '', '鹅', '鹅', '', 15, '咏鹅', '鹅，鹅，鹅，曲项向天歌。白毛浮绿水，红掌拨清波。', 13, '骆宾王', '唐');
INSERT INTO shici_subjects (id, itemtype, content, imagename, resulttext, resulttext_split, selecttext, shici_id, shici_name, shici_content, shici_authorid, shici_author, chaodai) VALUES (110, '文字线索题', '线索：宋代苏轼；横看成岭侧成峰；身在山中看不清山的全貌。请填出诗的后两句。', '', '不识庐山真面目#只缘身在此山中', '不#识#庐#山#真#面#目#只#缘#身#在#此#山#中', '', 27, '题西林壁', '横看成岭侧成峰，远近高低各不同。不识庐山真面目，只缘身在此山中。', 16, '苏轼', '宋');
INSERT INTO shici_subjects (id, itemtype, content, imagename, resulttext, resulttext_split, selecttext, shici_id, shici_name, shici_content, shici_authorid, shici_author, chaodai) VALUES (111, '识别诗句', '下面的字里藏着白居易《赋得古原草送别》中“一岁一枯荣”的下一句，请把它找出来。', '', '野火烧不尽', '野#火#烧#不#尽', '野火烧不尽#春风吹又生', 18, '赋得古原草送别', '离离原上草，一岁一枯荣。野火烧不尽，春风吹又生。远芳侵古道，晴翠接荒城。又送王孙去，萋萋满别情。', 1, '白居易', '唐');
INSERT INTO shici_subjects (id, itemtype, content, imagename, resulttext, resulttext_split, selecttext, shici_id, shici_name, shici_content, shici_authorid, shici_author, chaodai) VALUES (112, '单项选择题', '“但愿人长久”的下一句是？', '', '千里共婵娟', '千#里#共#婵#娟', '把酒问青天#高处不胜寒#千里共婵娟#何似在人间', 28, '水调歌头·明月几时有', '明月几时有？把酒问青天。不知天上宫阙，今夕是何年。我欲乘风归去，又恐琼楼玉宇，高处不胜寒。起舞弄清影，何似在人间。转朱阁，低绮户，照无眠。不应有恨，何事长向别时圆？人有悲欢离合，月有阴晴圆缺，此事古难全。但愿人长久，千里共婵娟。', 16, '苏轼', '宋');

INSERT INTO shici_words (word) VALUES ('天'), ('地'), ('人'), ('山'), ('水'), ('风'), ('花'), ('雪'), ('月'), ('云'), ('日'), ('春'), ('秋'), ('江'), ('河'), ('草'), ('木'), ('鸟'), ('鱼'), ('石'), ('雨'), ('夜'), ('门'), ('家'), ('心'), ('手'), ('东'), ('西'), ('南'), ('北');
INSERT INTO shici_words (word) VALUES ('上'), ('下'), ('左'), ('右'), ('大'), ('小'), ('多'), ('少'), ('来'), ('去'), ('出'), ('入'), ('长'), ('短'), ('高'), ('远'), ('近'), ('新'), ('旧'), ('红'), ('绿'), ('青'), ('白'), ('黄'), ('黑'), ('金'), ('玉'), ('竹'), ('松'), ('柳');
INSERT INTO shici_words (word) VALUES ('桃'), ('李'), ('梅'), ('兰'), ('菊'), ('荷'), ('叶'), ('枝'), ('根'), ('林'), ('田'), ('野'), ('村'), ('城'), ('楼'), ('台'), ('亭'), ('桥'), ('舟'), ('船'), ('车'), ('马'), ('牛'), ('羊'), ('鸡'), ('犬'), ('鹤'), ('雁'), ('燕'), ('莺');
INSERT INTO shici_words (word) VALUES ('蝉'), ('歌'), ('声'), ('香'), ('色'), ('光'), ('影'), ('星'), ('辰'), ('霜'), ('露'), ('烟'), ('雾'), ('冰'), ('火'), ('土'), ('中'), ('前'), ('后'), ('里'), ('外'), ('千'), ('万'), ('百'), ('十'), ('三'), ('五'), ('两'), ('一'), ('年');
INSERT INTO shici_words (word) VALUES ('时'), ('今'), ('古'), ('老'), ('儿'), ('女'), ('子'), ('父'), ('母'), ('兄'), ('弟'), ('朋'), ('友'), ('客'), ('君'), ('王'), ('将'), ('军'), ('诗'), ('书'), ('酒'), ('茶'), ('琴'), ('剑'), ('灯'), ('窗'), ('床'), ('衣'), ('行'), ('走');
INSERT INTO shici_words (word) VALUES ('飞'), ('落'), ('开'), ('闻'), ('见'), ('看'), ('听'), ('思'), ('念'), ('忆'), ('望'), ('归'), ('乡'), ('愁'), ('情');
