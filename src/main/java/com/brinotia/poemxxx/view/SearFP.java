/*
 * Shows a browsable list of filter values (dynasties, authors, categories, centuries or textbooks)
 * and opens a search result screen for the value tapped. setData picks the category and fills the
 * shared dataList from the PoemNDAO singleton. The inner adapter reads that same list and renders
 * each entry through getItemText. Only for the author category is a side letter bar shown;
 * alphaIndexer maps each letter to the first list position holding it, and touching a letter
 * scrolls there and flashes the overlay, which the handler hides after a delay.
 */
package com.brinotia.poemxxx.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.util.L;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.database.PoemNDAO;
import com.brinotia.poemxxx.model.Auth;
import com.brinotia.read.activity.SearchPoemResultListActivity;
import com.brinotia.read.model.BaseFilter;
import com.brinotia.read.model.CType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选条件搜索
 */
public class SearFP extends RelativeLayout {
    protected static String TAG = "SearFP";
    private Activity context;

    /**
     * Message code that the handler treats as "hide the letter overlay"; other codes are ignored.
     */
    private static final int WHAT_OVERLAY_DISMISS = 101;

    LetterListView llLetter;
    ListView lvHotSearchList;
    TextView tvOverlay;

    // 筛选条件
    CType type;
    FliterSearchAdapter adapter;
    PoemNDAO poemNewDAO;

    List<Object> dataList;// 筛选数据
    /**
     * Built only when setData runs for CType.ZUOZHE; for other categories it keeps whatever it
     * held before, or stays null.
     */
    Map<String, Integer> alphaIndexer;//存放存在的汉语拼音首字母和与之对应的列表位置

    public SearFP(Activity context) {
        super(context);
        init(context);
    }

    protected void init(Activity context) {
        this.context = context;
        poemNewDAO = PoemNDAO.getInstance();
        // Inflating with attachToRoot true adds the layout's content under this view, so the
        // lookups below search that tree.
        View view = LayoutInflater.from(context).inflate(R.layout.itempage_fliter_search, this, true);
        lvHotSearchList = view.findViewById(R.id.lv_hot_search_list);

        llLetter = view.findViewById(R.id.ll_letter);
        tvOverlay = view.findViewById(R.id.tv_overlay);

        adapter = new FliterSearchAdapter();
        lvHotSearchList.setAdapter(adapter);

        // A letter missing from alphaIndexer leaves the list where it is and shows no overlay.
        // Every touch, matched or not, queues a hide message 1000 ms later, so the overlay
        // disappears about a second after it was shown.
        llLetter.setOnTouchingLetterChangedListener(s -> {
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);

                lvHotSearchList.setSelection(position);
                tvOverlay.setText(s);
                tvOverlay.setVisibility(View.VISIBLE);
                L.d(TAG + " s=" + s + " position=" + position + " " + alphaIndexer.get(s));
            }

            handler.sendEmptyMessageDelayed(WHAT_OVERLAY_DISMISS, 1000);
        });

        // The position indexes dataList directly, because the adapter shows that list in order.
        // The extras carry the row's text as shown by getItemText and the current category's
        // filter classification.
        lvHotSearchList.setOnItemClickListener((parent, view1, position, id) -> {
            Intent intent = new Intent(context, SearchPoemResultListActivity.class);
            intent.putExtra("param_1", getItemText(dataList.get(position)));
            intent.putExtra("param_2", type.getFliterClassify());
            context.startActivity(intent);
        });
    }

    /**
     * Runs on the looper of the thread that builds this view. Its only job is to hide the overlay
     * when the delayed dismiss message arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == WHAT_OVERLAY_DISMISS) {
                tvOverlay.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 初始化界面数据
     *
     * @param type
     */
    public void setData(CType type) {
        // The category is stored first, because getItemText and the item click read it later. The
        // letter bar is hidden until the author branch shows it again.
        this.type = type;
        llLetter.setVisibility(View.GONE);

        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // The list object is kept and cleared, not replaced, and the adapter reads this same
        // field. If the category matches no branch, the list stays empty while the adapter is not
        // notified.
        dataList.clear();

        if (type == CType.CHAODAI) {
            // 朝代
            dataList.addAll(poemNewDAO.getAllCD());
            adapter.notifyDataSetChanged();
        } else if (type == CType.ZUOZHE) {
            // 作者
            dataList.addAll(poemNewDAO.getAllAuth());
            llLetter.setVisibility(View.VISIBLE);

            // Stores only the first index for each xingpy value, so a repeated value keeps its
            // earlier position. For example, authors at positions 0 to 2 sharing one value and
            // position 3 holding another give two keys, mapped to 0 and 3.
            alphaIndexer = new HashMap<String, Integer>();
            for (int i = 0; i < dataList.size(); i++) {
                Auth auth = (Auth) dataList.get(i);
                if (alphaIndexer.get(auth.xingpy) == null) {
                    alphaIndexer.put(auth.xingpy, i);
                    L.d(TAG + " xingpy=" + auth.xingpy + " i=" + i);
                }
            }

            adapter.notifyDataSetChanged();
        } else if (type == CType.LEIXING) {
            // 类型
            dataList.addAll(poemNewDAO.getAllFL());
            adapter.notifyDataSetChanged();
        } else if (type == CType.SHIJI) {
            // 世纪
            dataList.addAll(poemNewDAO.getAllSJ());
            adapter.notifyDataSetChanged();
        } else if (type == CType.JIAOCAI) {
            // 课本
            dataList.addAll(poemNewDAO.getAllKB());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Casts the item to the type the current category loads: Auth for authors and BaseFilter for
     * the rest. If the category matches no branch, name keeps its initial value.
     */
    private String getItemText(Object object) {
        String name = "";
        if (type == CType.CHAODAI) {
            BaseFilter chaodai = (BaseFilter) object;
            name = chaodai.getText();
        } else if (type == CType.ZUOZHE) {
            Auth auth = (Auth) object;
            name = auth.getText();
        } else if (type == CType.LEIXING) {
            BaseFilter leixing = (BaseFilter) object;
            name = leixing.getText();
        } else if (type == CType.SHIJI) {
            BaseFilter shiji = (BaseFilter) object;
            name = shiji.getText();
        } else if (type == CType.JIAOCAI) {
            BaseFilter jiaocai = (BaseFilter) object;
            name = jiaocai.getText();
        }

        return name;
    }

    /**
     * 精准搜索列表
     */
    public class FliterSearchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the outer dataList directly, so the count reflects the list whenever
            // notifyDataSetChanged is called.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList == null ? null : dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated without a parent, so the row's root layout params from the XML are not
                // applied. A recycled row reuses the holder stored in its tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_fliter_search, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            initData(holder, convertView, position);

            return convertView;
        }

        private void initData(ViewHolder holder, View convertView, int position) {
            holder.tvName.setText(getItemText(getItem(position)));
        }

        class ViewHolder {
            TextView tvName;

            ViewHolder(View convertView) {
                tvName = convertView.findViewById(R.id.tv_name);
            }
        }

    }
}
