/*
 * Runs a search screen that switches between three stacked views, a default page, a history page
 * and a results page, and showPage keeps at most one of them visible. Focusing or tapping the
 * search box asks for the history page, which falls back to the default page when no history is
 * saved. Submitting through the keyboard's search key or the search button shows results for the
 * entered words. The activity is the view side of PoemSearchActivityPresenter: it hands the
 * presenter's callbacks to the default and results pages and offers toast, loading-dialog and
 * showSearchResult hooks. Back, whether from the key or the header button, first returns to the
 * default page and only then leaves the screen.
 */
package com.brinotia.poemxxx.activity.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brinotia.base.util.AiwordUtils;
import com.brinotia.base.util.L;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.database.HistoryDAO;
import com.brinotia.poemxxx.model.History;
import com.brinotia.poemxxx.presenter.PoemSearchActivityPresenter;
import com.brinotia.poemxxx.presenter.base.PresenterBaseActivity;
import com.brinotia.poemxxx.presenter.interfaces.IPoemSearchActivityView;
import com.brinotia.poemxxx.view.SearDef;
import com.brinotia.poemxxx.view.SearHis;
import com.brinotia.poemxxx.view.SearRes;
import com.brinotia.poemxxx.view.SearchView;

import java.util.List;

/**
 * @description: 搜索
 */
public class SearchPoemActivity extends PresenterBaseActivity<IPoemSearchActivityView, PoemSearchActivityPresenter>
        implements IPoemSearchActivityView {


    /**
     * Created on the first createPresenter call and returned on every later call.
     */
    private PoemSearchActivityPresenter presenter;
    SearchView searchView;
    EditText searchEditText;
    SearDef pageDef;
    SearRes pageRes;
    SearHis pageHis;

    public enum PageType {
        Default, History, Result
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search_poem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AiwordUtils.setStatusBarTransparent(this, true);
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        pageDef = findViewById(R.id.page_def);
        pageRes = findViewById(R.id.page_res);
        pageHis = findViewById(R.id.page_his);
        searchView = findViewById(R.id.view_search);
        initSearchView();
        // All pages start hidden, so the early-return checks in showPage cannot skip the call
        // below, and the default page ends up as the only visible one.
        pageDef.setVisibility(View.GONE);
        pageRes.setVisibility(View.GONE);
        pageHis.setVisibility(View.GONE);
        showPage(PageType.Default);
        // Lets events from the default page reach the presenter.
        pageDef.setCallBack(getPresenter().defPageCallBack);
    }

    private void initSearchView() {
        searchView.getBtnSearch();
        searchEditText = searchView.getEdtSearch();
        // Together with single-line mode, this gives the keyboard a search key whose action
        // reaches the editor listener below.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setSingleLine(true);

        // Returns true only when a non-empty query was handled; an empty submit is left to the
        // default handling.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏键盘
                ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String keyWords = searchEditText.getText().toString();
                if (!TextUtils.isEmpty(keyWords)) {
                    showSearchResult(keyWords, false);
                    return true;
                }
            }
            return false;
        });

        searchView.setBtnSearchOnClickListener(view -> {
            // The text is trimmed first, so a box holding only spaces starts no search.
            String str = searchEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(str)) {
                showSearchResult(str, false);
            }
        });
        //搜索框焦点改变监听
        searchEditText.setOnFocusChangeListener((v, hasFocus) -> {
            L.d("initSearchView editText onFocusChange " + hasFocus);
            // Only gaining focus changes the page; losing focus leaves the current page in place.
            if (hasFocus) {
                showPage(PageType.History);
            }
        });
        //搜索框点击监听
        searchEditText.setOnClickListener(view -> {
            showPage(PageType.History);
        });
        // The watcher only logs; typing does not update any page.
        searchView.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                L.d(TAG + " afterTextChanged " + charSequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                L.d(TAG + " onTextChanged " + charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                L.d(TAG + " afterTextChanged " + editable);
            }
        });
    }


    private void showPage(PageType pageType) {
        // Asking for the page that is already visible does nothing; for Default this also means
        // the search box is not cleared again.
        if (pageType == PageType.History && pageHis.getVisibility() == View.VISIBLE) return;
        if (pageType == PageType.Result && pageRes.getVisibility() == View.VISIBLE) return;
        if (pageType == PageType.Default && pageDef.getVisibility() == View.VISIBLE) return;
        // Every page is hidden before one is shown, keeping at most one visible.
        pageDef.setVisibility(View.GONE);
        pageRes.setVisibility(View.GONE);
        pageHis.setVisibility(View.GONE);
        if (pageType == PageType.History) {
            HistoryDAO dao = HistoryDAO.getInstance(activity);
            // History is re-read from HistoryDAO each time this page opens, capped at
            // SearHis.HISTORY_LIMIT_SIZE entries.
            List<History> list = dao.getHistoryList(SearHis.HISTORY_LIMIT_SIZE);
            if (list != null && list.size() > 0) {
                pageHis.setVisibility(View.VISIBLE);
                pageHis.setData(list);
            } else {
                // With no history this recurses to Default; every page is hidden by now, so the
                // Default check passes and the recursion stops after one step.
                showPage(PageType.Default);
            }
        } else if (pageType == PageType.Result) {
            pageRes.setVisibility(View.VISIBLE);
        } else {
            // Going back to the default page empties the search box.
            searchEditText.setText("");
            pageDef.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // From history or results, Back goes to the default page and consumes the key; only on the
        // default page does it reach the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (pageDef.getVisibility() != View.VISIBLE) {
                showPage(PageType.Default);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void backOnClick(View view) {
        // Applies the same rule as onKeyDown to the on-screen back button.
        if (pageDef.getVisibility() != View.VISIBLE) {
            showPage(PageType.Default);
        } else {
            super.backOnClick(view);
        }
    }

    @Override
    protected PoemSearchActivityPresenter createPresenter() {
        if (presenter == null) {
            presenter = new PoemSearchActivityPresenter();
        }
        return presenter;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void showToast(boolean isLongShow, String msg) {
        if (isLongShow) {
            ToastUtil.showSystemLongToast(activity, msg);
        } else {
            ToastUtil.showSystemShortToast(activity, msg);
        }
    }

    @Override
    public void loadingDialog(boolean show) {
        if (show) {
            showLoadingDialog();
        } else {
            disMissLoadingDialog();
        }
    }

    @Override
    public void showSearchResult(String word, boolean isFill) {
        // The keyboard and button paths pass false because the box already holds the text; true
        // writes the word into the box for searches started elsewhere.
        if (isFill) {
            searchEditText.setText(word);
        }
        // The results page is made visible first, then given the word and the presenter's search
        // callback.
        showPage(PageType.Result);
        pageRes.setData(word, getPresenter().searchCallBack);
    }
}
