package com.brinotia.poemxxx.database;

import com.brinotia.base.util.BaseFileUtil;
import com.brinotia.poemxxx.R;
import com.brinotia.read.model.CType;
import com.brinotia.read.model.PoemSearchResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * PoemNDAO.search (substring in the columns of a Type) and search2 (exact value or whole '#' tag of
 * a CType), both ordered by shipin, most shown first, over the bundled poem_new.db3.
 */
@RunWith(RobolectricTestRunner.class)
public class PoemNDAOTest {
    private final PoemNDAO dao = PoemNDAO.getInstance();

    @Before
    public void setUp() {
        BaseFileUtil.copyDbToDefaultPath(RuntimeEnvironment.getApplication(), R.raw.poem_new, "poem_new.db3");
    }

    @Test
    public void searchMatchesPartOfTheTypesColumns() {
        List<String> mingyue = Arrays.asList("静夜思", "泊船瓜洲", "西江月·夜行黄沙道中", "水调歌头·明月几时有");
        assertEquals(mingyue, titles(dao.search("all", "明月")));
        assertEquals(Arrays.asList("水调歌头·明月几时有"), titles(dao.search("title", "明月")));
        // 王 is part of 王安石, 王维, 王之涣 and 骆宾王.
        assertEquals(Arrays.asList("泊船瓜洲", "九月九日忆山东兄弟", "凉州词", "元日", "咏鹅", "鹿柴", "梅花",
                "相思", "登鹳雀楼"), titles(dao.search("ZUOZHE", "王")));
        // 李白 wrote four, but is named in the text of one.
        assertEquals(Arrays.asList("赠汪伦"), titles(dao.search("yuanwen", "李白")));
        assertEquals(4, dao.search("all", "李白").size());
        assertEquals(Collections.emptyList(), dao.search("all", "无此诗句"));
    }

    @Test
    public void search2MatchesWholeValuesOrTags() {
        assertEquals(Arrays.asList("天净沙·秋思", "山坡羊·潼关怀古"), search2(CType.CHAODAI, "元"));
        assertEquals(Arrays.asList("九月九日忆山东兄弟", "鹿柴", "相思"), search2(CType.ZUOZHE, "王维"));
        assertEquals(Collections.emptyList(), search2(CType.ZUOZHE, "王"));
        assertEquals(Arrays.asList("山坡羊·潼关怀古", "夏日绝句"), search2(CType.LEIXING, "怀古"));
        assertEquals(Collections.emptyList(), search2(CType.LEIXING, "怀"));
        assertEquals(Arrays.asList("江南", "长歌行"), search2(CType.SHIJI, "乐府诗集"));
        assertEquals(Collections.emptyList(), search2(CType.SHIJI, "唐诗"));
        assertEquals(Arrays.asList("九月九日忆山东兄弟", "元日", "清明"), search2(CType.JIAOCAI, "三年级下册"));
        assertEquals(Collections.emptyList(), search2(CType.JIAOCAI, "三年级"));
    }

    /** search2 as the category list calls it, with the type's getFliterClassify(). */
    private List<String> search2(CType type, String key) {
        return titles(dao.search2(type.getFliterClassify(), key));
    }

    private static List<String> titles(List<PoemSearchResult> poems) {
        List<String> titles = new ArrayList<>();
        for (PoemSearchResult poem : poems) {
            titles.add(poem.getMingcheng());
        }
        return titles;
    }
}
