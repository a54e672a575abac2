-- Level poems (poem_xxx.db3), read by PoemXxxInfoDAO. grade is the big level, level the small one inside it;
-- poemString is the poem with its punctuation (each sentence ends with its mark).
CREATE TABLE poemLib (id INTEGER PRIMARY KEY, author TEXT NOT NULL, poemName TEXT NOT NULL, poemString TEXT NOT NULL, translate TEXT NOT NULL DEFAULT '', grade INTEGER NOT NULL, level INTEGER NOT NULL, canSearch INTEGER NOT NULL DEFAULT 1);

INSERT INTO poemLib (id, author, poemName, poemString, translate, grade, level, canSearch) VALUES (1, '骆宾王', '咏鹅', '鹅，鹅，鹅，曲项向天歌。白毛浮绿水，红掌拨清波。', '鹅呀鹅，弯着脖子向天欢唱。洁白的羽毛漂浮在碧绿的水面上，红红的脚掌拨动着清清的水波。', 1, 1, 1);
INSERT INTO poemLib (id, author, poemName, poemString, translate, grade, level, canSearch) VALUES (2, '汉乐府', '江南', '江南可采莲，莲叶何田田，鱼戏莲叶间。鱼戏莲叶东，鱼戏莲叶西，鱼戏莲叶南，鱼戏莲叶北。', '江南又到了采莲的季节，莲叶多么茂盛。鱼儿在莲叶间嬉戏，一会儿游到东边，一会儿游到西边，一会儿游到南边，一会儿游到北边。', 1, 2, 1);
INSERT INTO poemLib (id, author, poemName, poemString, translate, grade, level, canSearch) VALUES (3, '李绅', '悯农', '锄禾日当午，汗滴禾下土。谁知盘中餐，粒粒皆辛苦。', '正午烈日当头，农民还在田里锄草，汗水滴落在禾苗下的泥土里。有谁知道盘中的饭食，每一粒都饱含着农民的辛苦。', 1, 3, 1);
INSERT INTO poemLib (id, author, poemName, poemString, translate, grade, level, canSearch) VALUES (4, '李白', '静夜思', '床前明月光，疑是地上霜。举头望明月，低头思故乡。', '明亮的月光洒在床前，好像地上泛起一层白霜。我抬起头望着天上的明月，又低下头思念起远方的故乡。', 1, 4, 1);
INSERT INTO poemLib (id, author, poemName, poemString, translate, grade, level, canSearch) VALUES (5, '孟浩然', '春晓', '春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。', '春天里睡得香甜，不知不觉天已破晓，到处都能听到小鸟的啼叫。想起昨夜的阵阵风雨声，不知道有多少花儿被打落了。', 1, 5, 1);
INSERT INTO poemLib (id, author, poemName, poemString, translate, grade, level, canSearch) VALUES (6, '王之涣', '登鹳雀楼', '白日依山尽，黄河入海流。欲穷千里目，更上一层楼。', '夕阳依傍着西山慢慢落下，滔滔黄河朝着大海奔流而去。想要看到千里之外的风光，就要再登上更高的一层楼。', 2, 1, 1);
INSERT INTO poemLib (id, author, poemName, poemString, translate, grade, level, canSearch) VALUES (7, '李白', '望庐山瀑布', '日照香炉生紫烟，遥看瀑布挂前川。飞流直下三千尺，疑是银河落九天。', '阳光照射香炉峰，升起紫色的烟霞，远远望去，瀑布像一条白练挂在山前。瀑布飞流直下，好像有三千尺长，让人怀疑是银河从九天之上落了下来。', 2, 2, 1);
INSERT INTO poemLib (id, author, poemName, poemString, translate, grade, level, canSearch) VALUES (8, '柳宗元', '江雪', '千山鸟飞绝，万径人踪灭。孤舟蓑笠翁，独钓寒江雪。', '群山之中不见飞鸟的踪影，条条小路上也没有行人的足迹。江上一只孤零零的小船，一位披蓑衣、戴斗笠的老翁，独自在大雪覆盖的寒冷江面上钓鱼。', 2, 3, 1);
INSERT INTO poemLib (id, author, poemName, poemString, translate, grade, level, canSearch) VALUES (9, '杜甫', '绝句', '两个黄鹂鸣翠柳，一行白鹭上青天。窗含西岭千秋雪，门泊东吴万里船。', '两只黄鹂在翠绿的柳枝间鸣叫，一行白鹭飞上蔚蓝的天空。从窗口望去，西岭上堆积着终年不化的积雪，门前停泊着从万里之外东吴来的船只。', 2, 4, 1);
INSERT INTO poemLib (id, author, poemName, poemString, translate, grade, level, canSearch) VALUES (10, '贺知章', '咏柳', '碧玉妆成一树高，万条垂下绿丝绦。不知细叶谁裁出，二月春风似剪刀。', '高高的柳树像用碧玉装扮而成，千万条柳枝垂下来，好像绿色的丝带。不知道这细细的柳叶是谁裁剪出来的，原来是二月的春风，它就像一把剪刀。', 2, 5, 1);
INSERT INTO poemLib (id, author, poemName, poemString, translate, grade, level, canSearch) VALUES (11, '杜牧', '山行', '远上寒山石径斜，白云生处有人家。停车坐爱枫林晚，霜叶红于二月花。', '沿着弯弯曲曲的石头小路登上远处深秋的山，在白云升起的地方有几户人家。停下车来，是因为喜爱这傍晚枫林的景色，经霜的枫叶比二月的春花还要红艳。', 3, 1, 1);
INSERT INTO poemLib (id, author, poemName, poemString, translate, grade, level, canSearch) VALUES (12, '李白', '赠汪伦', '李白乘舟将欲行，忽闻岸上踏歌声。桃花潭水深千尺，不及汪伦送我情。', '李白坐上小船正要出发，忽然听到岸上传来踏歌的声音。桃花潭的水即使有千尺深，也比不上汪伦送别我的情谊深。', 3, 2, 1);
INSERT INTO poemLib (id, author, poemName, poemString, translate, grade, level, canSearch) VALUES (13, '王维', '九月九日忆山东兄弟', '独在异乡为异客，每逢佳节倍思亲。遥知兄弟登高处，遍插茱萸少一人。', '独自在他乡做客，每逢佳节就更加思念家乡的亲人。远远想到兄弟们今天登高的时候，插遍茱萸，却唯独少了我一人。', 3, 3, 1);
INSERT INTO poemLib (id, author, poemName, poemString, translate, grade, level, canSearch) VALUES (14, '王安石', '元日', '爆竹声中一岁除，春风送暖入屠苏。千门万户曈曈日，总把新桃换旧符。', '在阵阵爆竹声中，旧的一年过去了，温暖的春风吹来，人们畅饮屠苏酒。初升的太阳照耀着千家万户，人们都把旧的桃符换成了新的。', 3, 4, 1);
