/*
 * Wraps a search row, inflated from a layout, made of a text field, a search button and a clear
 * icon. Clicks on the button and the icon come to this view's onClick, which empties the field or
 * passes the click to one listener set by the caller. Text edits pass through an internal watcher
 * that logs them and forwards them to one optional caller watcher. Both hooks are read each time
 * an event fires, so they can be set or swapped after construction, and null turns forwarding off.
 */
package com.brinotia.poemxxx.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.poemxxx.R;

/**
 * SearchView <br/>
 * 适用于列表搜索的自定义布局 <br/>
 * 特殊情况：有些时候需要在 软键盘“搜索”回车键事件中，此时请使用 {@link #getEdtSearch()},
 * 然后单独给其设置 OnEditorActionListener
 */
public class SearchView extends RelativeLayout implements View.OnClickListener {

    private Context context;

    private EditText edtSearch;

    private TextView btnSearch;

    private ImageView ivClear;

    /**
     * Receives taps on the search button; while null, a tap is only logged.
     */
    private OnClickListener listener;

    /**
     * The caller's watcher that the internal watcher forwards to; while null, edits are only
     * logged.
     */
    private TextWatcher textWatcher;

    public SearchView(Context context) {
        super(context);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here. The layout is attached to this view, so findViewById can
     * reach its children, and the click targets and the internal watcher are each wired once.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
        edtSearch = (EditText) findViewById(R.id.et_search_content);

        btnSearch = (TextView) findViewById(R.id.tv_search);
        ivClear = (ImageView) findViewById(R.id.iv_clear_content);

        btnSearch.setOnClickListener(this);
        ivClear.setOnClickListener(this);

        // This is the only watcher ever added to the field, so replacing the caller's watcher
        // changes where events go without stacking listeners.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("ExplainSearchView",
                        "onTextChanged s=" + s + " start=" + start + " before=" + before + " count=" + count);
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("ExplainSearchView", "afterTextChanged editable=" + s);
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the clear icon and the search button, so the click is
        // dispatched by view id; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_clear_content:
                // setText also runs the watcher chain, so a caller's watcher sees the field empty
                // out as it would for a typed edit.
                edtSearch.setText("");
                break;
            case R.id.tv_search:
                if (listener != null) {
                    // The listener receives the button view itself, not this SearchView.
                    listener.onClick(v);
                }

                Log.d("ExplainSearchView", "AAAAAAAAAAA");
                break;
        }
    }

    /**
     * 点击搜索按钮的监听
     */
    public void setBtnSearchOnClickListener(OnClickListener listener) {
        // Only one listener is kept: a new call replaces the old one, and null stops forwarding.
        this.listener = listener;
    }

    /**
     * 设置 EditText 的监听
     */
    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public EditText getEdtSearch() {
        return edtSearch;
    }

    public ImageView getIvClear() {
        return ivClear;
    }

    public TextView getBtnSearch() {
        return btnSearch;
    }
}
