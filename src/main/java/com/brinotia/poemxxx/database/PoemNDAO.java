/*
 * Reads poem reference data from the SQLite database returned by the inherited getDatabase(). It
 * loads the whole author and keben tables as sorted lists, and filters poem rows either by
 * substring LIKE matches (search) or by exact or #-delimited category matches (search2). Both
 * search methods query the same six poem columns, ordered by shipin descending. Each hands its
 * cursor to transferSearchResult for mapping and closes it afterwards.
 */
package com.brinotia.poemxxx.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.poemxxx.model.Auth;
import com.brinotia.poemxxx.model.Type;
import com.brinotia.read.db.BasePoemDAO;
import com.brinotia.read.model.BaseFilter;
import com.brinotia.read.model.CType;
import com.brinotia.read.model.PoemSearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoemNDAO extends BasePoemDAO {

    protected static PoemNDAO instance;

    /**
     * Lazily creates the shared instance. The second null check inside the lock stops two threads
     * that both saw null from each constructing one.
     */
    public static PoemNDAO getInstance() {
        if (instance == null) {
            synchronized (PoemNDAO.class) {
                if (instance == null) {
                    instance = new PoemNDAO();
                }
            }
        }
        return instance;
    }

    /**
     * Copies every author row into an Auth, reading columns by name, so a renamed column must be
     * renamed here too. The list is then ordered by Auth's own comparison rather than row order.
     * An empty table gives an empty list.
     */
    public List<Auth> getAllAuth() {
        SQLiteDatabase db = getDatabase();
        List<Auth> authList = new ArrayList<Auth>();
        Cursor cr = db.query("author", null, null, null, null, null, null);
        while (cr.moveToNext()) {
            Auth auth = new Auth();
            auth.setId(cr.getInt(cr.getColumnIndex("id")));
            auth.setText(cr.getString(cr.getColumnIndex("xingming")));
            auth.setXingpy(cr.getString(cr.getColumnIndex("xingpy")));
            auth.setRenpin(cr.getInt(cr.getColumnIndex("renpin")));
            auth.setChenghao(cr.getString(cr.getColumnIndex("chenghao")));
            auth.setJianjie(cr.getString(cr.getColumnIndex("jianjie")));
            auth.setJieshao(cr.getString(cr.getColumnIndex("jieshao")));
            auth.setShengping(cr.getString(cr.getColumnIndex("shengping")));
            auth.setNianpu(cr.getString(cr.getColumnIndex("nianpu")));
            auth.setText(cr.getString(cr.getColumnIndex("xingming")));
            auth.setNiandai(cr.getString(cr.getColumnIndex("niandai")));
            auth.setGuoji(cr.getString(cr.getColumnIndex("guoji")));

            authList.add(auth);
        }
        cr.close();
        Collections.sort(authList);
        return authList;
    }

    /**
     * Same pattern for keben: each row becomes a BaseFilter whose sort value is its id, then the
     * list is ordered by BaseFilter's comparison.
     */
    public List<BaseFilter> getAllKB() {
        SQLiteDatabase db = getDatabase();
        List<BaseFilter> kbList = new ArrayList<BaseFilter>();
        Cursor cr = db.query("keben", null, null, null, null, null, null);
        while (cr.moveToNext()) {
            BaseFilter keben = new BaseFilter();
            keben.setId(cr.getInt(cr.getColumnIndex("id")));
            keben.setText(cr.getString(cr.getColumnIndex("text")));
            keben.setSort(cr.getInt(cr.getColumnIndex("id")));

            kbList.add(keben);
        }

        cr.close();

        Collections.sort(kbList);

        return kbList;
    }

    /**
     * type is matched case-insensitively against the Type constant names, so "title" selects
     * TITLE. A name that matches no constant makes valueOf throw IllegalArgumentException rather
     * than return an empty list.
     */
    public List<PoemSearchResult> search(String type, String key) {

        List<PoemSearchResult> results = new ArrayList<PoemSearchResult>();

        SQLiteDatabase db = getDatabase();

        Type qType = Type.valueOf(type.toUpperCase());

        // For key "月" the pattern is "%月%", so a column matches if it contains 月 anywhere. Any %
        // or _ inside key keeps its LIKE wildcard meaning.
        String wildcard = "%" + key + "%";
        Cursor cr = null;

        switch (qType) {
            // ALL ORs the pattern over title, author and body, so a row matching several columns
            // still appears once.
            case ALL:
                cr = db.query("poem", new String[]{"id", "mingcheng", "chaodai", "zhaiyao",
                                "zuozhe", "voice"},
                        "mingcheng like ? or zuozhe like ? or yuanwen like ?",
                        new String[]{wildcard, wildcard, wildcard}, null, null, "shipin desc");
                break;
            case TITLE:
                cr = db.query("poem", new String[]{"id", "mingcheng", "chaodai", "zhaiyao",
                                "zuozhe", "voice"},
                        "mingcheng like ?",
                        new String[]{wildcard}, null, null, "shipin desc");
                break;
            case ZUOZHE:
                cr = db.query("poem", new String[]{"id", "mingcheng", "chaodai", "zhaiyao",
                                "zuozhe", "voice"},
                        "zuozhe like ?",
                        new String[]{wildcard}, null, null, "shipin desc");
                break;
            case YUANWEN:
                cr = db.query("poem", new String[]{"id", "mingcheng", "chaodai", "zhaiyao",
                                "zuozhe", "voice"},
                        "yuanwen like ?",
                        new String[]{wildcard}, null, null, "shipin desc");
                break;
        }

        // cr stays null only for a Type constant with no case above, and the empty list from the
        // top is returned.
        if (cr != null) {
            results = transferSearchResult(cr);
            cr.close();
        }

        return results;
    }

    /**
     * CHAODAI, ZUOZHE and JIAOCAI need key to equal the whole column value. LEIXING and SHIJI
     * search #-delimited lists instead. An unknown type name throws from valueOf, as in search.
     */
    public List<PoemSearchResult> search2(String type, String key) {

        List<PoemSearchResult> results = new ArrayList<PoemSearchResult>();

        SQLiteDatabase db = getDatabase();

        CType qType = CType.valueOf(type.toUpperCase());

        Cursor cr = null;

        switch (qType) {
            case CHAODAI:
                cr = db.query("poem", new String[]{"id", "mingcheng", "chaodai", "zhaiyao",
                        "zuozhe", "voice"}, "chaodai = ?", new String[]{key}, null, null, "shipin desc");
                break;
            case ZUOZHE:
                cr = db.query("poem", new String[]{"id", "mingcheng", "chaodai", "zhaiyao",
                        "zuozhe", "voice"}, "zuozhe = ?", new String[]{key}, null, null, "shipin desc");
                break;
            // Wrapping key in # means key "春" gives "%#春#%". That matches a fenlei value "#春#夏#"
            // but not "#春天#", so a list item matches only if the stored text has # on both sides
            // of it.
            case LEIXING:
                cr = db.query("poem", new String[]{"id", "mingcheng", "chaodai", "zhaiyao",
                                "zuozhe", "voice"}, "fenlei like ?",
                        new String[]{"%#" + key + "#%"}, null, null, "shipin desc");
                break;
            case SHIJI:
                cr = db.query("poem", new String[]{"id", "mingcheng", "chaodai", "zhaiyao",
                                "zuozhe", "voice"}, "congshu like ?",
                        new String[]{"%#" + key + "#%"}, null, null, "shipin desc");
                break;
            case JIAOCAI:
                cr = db.query("poem", new String[]{"id", "mingcheng", "chaodai", "zhaiyao",
                                "zuozhe", "voice"}, "keben = ?",
                        new String[]{key}, null, null, "shipin desc");
                break;
        }

        if (cr != null) {
            results = transferSearchResult(cr);
            cr.close();
        }

        return results;
    }

    /**
     * Reads columns by name, so the cursor must carry all six projected columns. id is read as a
     * string and voice as an int. The cursor is left open for the caller to close.
     */
    private List<PoemSearchResult> transferSearchResult(Cursor cr) {
        List<PoemSearchResult> results = new ArrayList<PoemSearchResult>();
        while (cr.moveToNext()) {
            PoemSearchResult poem = new PoemSearchResult();
            poem.setId(cr.getString(cr.getColumnIndex("id")));
            poem.setMingcheng(cr.getString(cr.getColumnIndex("mingcheng")));
            poem.setChaodai(cr.getString(cr.getColumnIndex("chaodai")));
            poem.setZhaiyao(cr.getString(cr.getColumnIndex("zhaiyao")));
            poem.setZuozhe(cr.getString(cr.getColumnIndex("zuozhe")));
            poem.setVoice(cr.getInt(cr.getColumnIndex("voice")));

            results.add(poem);
        }
        return results;
    }
}
