/*
 * Shows the default search page: nine hot-search buttons labelled from a fixed list of poet names,
 * plus a link to category browsing. init inflates the layout into this view, binds the buttons by
 * id, and wires each one to pass its name to the callback. The link starts SearchFliterActivity
 * and carries a styled prompt.
 */
package com.brinotia.poemxxx.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.activity.search.SearchFliterActivity;

public class SearDef extends RelativeLayout {

    protected static String TAG = "SearDef";
    protected Context context;

    TextView[] btnHotSearch;
    TextView tvTitleHotsearch;
    TextView tvNolike;
    TextView tvToTypeView;

    SearchDefPageCallBack callBack;

    /**
     * Entry i labels button i and is the name sent to the callback, so this array needs at least
     * as many entries as btnHotSearch.
     */
    private String[] hot = {"李白","苏轼","李清照","杜甫","白居易","王维","柳永","孟浩然","杜牧"};

    public void setCallBack(SearchDefPageCallBack callBack) {
        this.callBack = callBack;
    }

    public interface SearchDefPageCallBack {
        void hotSearch(String poet);
    }

    public SearDef(Context context) {
        super(context);
        init(context);

    }

    public SearDef(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearDef(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        this.context = context;

        // Attached to this view (attachToRoot true), so the lookups below search the children
        // inflated into it.
        View view = LayoutInflater.from(context).inflate(R.layout.page_search_default, this, true);

        //绑定id
        btnHotSearch = new TextView[9];
        btnHotSearch[0] = view.findViewById(R.id.btn_hot_search1);
        btnHotSearch[1] = view.findViewById(R.id.btn_hot_search2);
        btnHotSearch[2] = view.findViewById(R.id.btn_hot_search3);
        btnHotSearch[3] = view.findViewById(R.id.btn_hot_search4);
        btnHotSearch[4] = view.findViewById(R.id.btn_hot_search5);
        btnHotSearch[5] = view.findViewById(R.id.btn_hot_search6);
        btnHotSearch[6] = view.findViewById(R.id.btn_hot_search7);
        btnHotSearch[7] = view.findViewById(R.id.btn_hot_search8);
        btnHotSearch[8] = view.findViewById(R.id.btn_hot_search9);

        tvTitleHotsearch = view.findViewById(R.id.tv_title_hotsearch);
        tvNolike = view.findViewById(R.id.tv_nolike);
        tvToTypeView = view.findViewById(R.id.tv_to_type_view);

        tvToTypeView.setOnClickListener((v)->{
            context.startActivity(new Intent(context, SearchFliterActivity.class));
        });

        //设置数据
        for (int index = 0; index < btnHotSearch.length; index++) {
            btnHotSearch[index].setText(hot[index]);
            int finalIndex = index;
            // callBack is read at click time, so setCallBack may be called after construction;
            // with no callback set, taps do nothing.
            btnHotSearch[index].setOnClickListener((v) -> {
                if (callBack != null) {
                    callBack.hotSearch(hot[finalIndex]);
                }
            });
        }

        Spannable span = new SpannableString("您可以尝试分类浏览看看有没有您想要的？");
        // Characters 5 to 8 (end index 9 is exclusive), the four-character browse phrase, are
        // drawn at 22 dip and in the type-view colour.
        span.setSpan(new AbsoluteSizeSpan(22, true), 5, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txtcolor_typeview)), 5, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvToTypeView.setText(span);
    }
}
