/*
 * Lays out a poem as a grid of character cells, one sentence per row, with the last column drawn
 * as a narrower punctuation cell, and runs a swap puzzle on it. setData builds the grid through
 * initView, scrambles about 70% of the scored characters among their own cells, and starts a
 * staggered fly-in animation. Tapping two cells in turn animates them toward each other. When that
 * animation ends, doAnimationEnd judges both cells against their stored right text, swaps their
 * texts and counts a step. Cell states and tags go through ClearViewHelper, and an optional
 * XxlGameListener hears about taps, checked swaps and a fully solved grid.
 */
package com.brinotia.poemxxx.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.player.WarningToneUtil;
import com.brinotia.base.util.L;
import com.brinotia.base.util.StringUtil;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.model.PoemClear;
import com.brinotia.poemxxx.view.helper.ClearViewHelper;
import com.brinotia.poemxxx.view.helper.ClearViewTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClearView extends RelativeLayout {

    private static final String  tag = "ClearView";
    /**
     * Each created cell takes the next id from here and the counter is never reset, so cells from
     * a rebuild never share an id with earlier ones; the RelativeLayout rules in initView find
     * neighbours by these ids.
     */
    private int nextViewId = 10000;//分配view id

    /**
     * Cell grid indexed [row][column]; the constructor gives a placeholder size, and initView
     * replaces it with one row per sentence and as many columns as the longest sentence.
     */
    public TextView[][]          itemViews;
    /**
     * Scored cells (every character of a sentence but its last), in shuffled order after setData;
     * isAllRight and showAnswer walk this list.
     */
    private List<TextView>       textViews;
    public List<String>          items;
    public int                   selRow, selCol;//选中的view所在行列
    /**
     * First cell of the current pair, or null while no cell is waiting for a partner.
     */
    public TextView              tvSelect1;//选中的view
    private WarningToneUtil      warningTone;

    /**
     * Defaults only; initView overwrites both from the sentences before anything is laid out.
     */
    public int                   row = 8, cloum = 9;//行（古诗一个句子占一行） 列
    public int                   sh  = 10, sv = 5;//horizontal vertical gap.
    public int                   viewMarginLeft = 10;
    public int                   viewMarginTop  = 0;

    public PoemClear             curPoem;
    /**
     * True from the start of a swap animation until its end handler has run; taps during that time
     * are dropped.
     */
    private boolean              isAnimDoing = false;
    public int                   gameTextSize = 0; //gameText 游戏中的个数
    public int                   curStep = 0; //当前交换次数
    /**
     * Fraction of scored cells picked for scrambling, truncated: 20 scored cells give 14 picks.
     */
    public float                 gameTextPercent = 0.7f; //gameText 游戏中的文字比例
    private Context context;
    private Activity activity;

    public ClearView(Context context) {
        super(context);
        init(context);
    }

    public ClearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Sized one column wider than the defaults; initView replaces the array before any cell is
        // stored in it.
        itemViews = new TextView[row][cloum + 1];
        textViews = new ArrayList<>();
        this.context = context;
        warningTone = new WarningToneUtil(context,R.raw.click,R.raw.answerright);
    }

    private void playOnClick(){
        warningTone.play(R.raw.click);
    }

    private void playOnRight(){
        warningTone.play(R.raw.answerright);
    }

    public void initView() {
        // Rebuilds from scratch, so every call discards the old cells along with their listeners.
        removeAllViews();
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // 获取屏幕的宽和高
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED); //不清楚值，没有限制
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(widthSpec, heightSpec);

        // 获取布局的宽和高
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        L.d(tag + "initView1 viewWidth="+viewWidth + " viewHeight="+viewHeight+" screenWidth="+screenWidth+" screenHeight="+screenHeight);

        //未显示之前view的高和宽获取不到，使用默认值
        viewWidth = viewWidth > 0 ? viewWidth : screenWidth;
        viewHeight = viewHeight > 0 ? viewHeight : (int) (screenHeight * 0.47);

        L.d(tag + "initView2 viewWidth="+viewWidth + " viewHeight="+viewHeight+" screenWidth="+screenWidth+" screenHeight="+screenHeight);

        //显示诗一共需要的行列数
        cloum = 0;
        // Row count equals the sentence count, and the column count is the length of the longest
        // sentence; sentences of 6 and 8 characters give 8 columns.
        row = items.size();
        for(String item : items) {
            if (item.length() > cloum){
                cloum = item.length();
            }
        }
        itemViews = new TextView[row][cloum];

        //宽 高
        int itemWidth;
        int itemHeight;

        // Above ten columns the gaps and side padding drop to zero. The division binds before the
        // trailing subtraction, so 1080 px over 12 columns gives 90 - 2 = 88.
        if(this.cloum > 10){
            //十列以上,比较省屏幕
            viewMarginLeft = 0;
            sh = 0; //为了容纳更多
            this.setPadding(viewMarginLeft/2,viewMarginTop,viewMarginLeft/2,viewMarginTop);
            itemWidth = ( viewWidth - viewMarginLeft*2 - sh*(cloum-1)) / cloum-2;
        }else{
            //正常范围之内
            viewMarginLeft = 10;
            sh = 10;
            this.setPadding(viewMarginLeft,viewMarginTop,viewMarginLeft,viewMarginTop);
            // Up to eight columns, the width is split as if there were eight, so short poems keep
            // one cell size: 1080 px gives (1080 - 20 - 70) / 8 = 123. Nine or ten columns split
            // the width by their own count.
            if(cloum > 8){
                itemWidth = ( viewWidth - viewMarginLeft*2 - sh *(cloum - 1)) / cloum;
            }else{
                itemWidth = ( viewWidth - viewMarginLeft*2 - sh *7) / 8;
            }
        }

        // Rows share the height left after the vertical gaps, then the height is capped at the
        // width so a normal cell is never taller than wide: 900 px and 4 rows give (900 - 15) / 4
        // = 221, capped to 123.
        itemHeight = (viewHeight - viewMarginTop*2 -sv*(row-1)) / row;
        itemHeight = itemHeight > itemWidth ? itemWidth:itemHeight;//用最小的一面
        L.d(tag + "initView itemWidth="+itemWidth + " itemHeight="+itemHeight + " cloum="+cloum + " row="+row);
        this.setGravity(Gravity.CENTER);

        //初始化 控件 TextView
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < cloum; j++) {

                //行尾的标点符号
                boolean isPunctuation = false;
                // The last column of every row is laid out as the punctuation cell, two thirds of
                // a normal width, whatever the length of that row's own sentence.
                if (j == cloum-1) {
                    isPunctuation = true;//标点符号
                }

                TextView tv = getTextView();
                itemViews[i][j] = tv;
                ClearViewTag tag = new ClearViewTag();
                tag.viewRowX = i;
                tag.viewCloumnY = j;
                tag.isPunctuation = isPunctuation;
                tv.setTag(tag);

                if (isPunctuation) {
                    //行尾的标点符号
                    LayoutParams layoutParams = new LayoutParams(itemWidth*2/3,itemHeight);
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, itemViews[i][j-1].getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, itemViews[i][j-1].getId());
                    layoutParams.leftMargin = sh;
                    tv.setLayoutParams(layoutParams);
                    addView(tv);
                }else if(i == 0 && j == 0) {
                    tv.setLayoutParams(new LayoutParams(itemWidth, itemHeight));
                    addView(tv);
                } else if (j % cloum == 0) { //第一列，放在上一行第一个的下面
                    LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
                    layoutParams.addRule(RelativeLayout.BELOW, itemViews[i-1][0].getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, itemViews[i-1][0].getId());
                    layoutParams.topMargin = sv;
                    tv.setLayoutParams(layoutParams);
                    addView(tv);
                } else { //其他列放在左边一个的右侧
                    LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, itemViews[i][j-1].getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, itemViews[i][j-1].getId());
                    layoutParams.leftMargin = sh;
                    tv.setLayoutParams(layoutParams);
                    addView(tv);
                }
            }
        }
    }


    private TextView getTextView(){
        // Inflated without a parent so that LayoutParams can be assigned before addView.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tv_itemgame, null);
        tv.setId(nextViewId++);
        // Cells start inert and hidden; setData attaches click listeners, which on Android also
        // make a view clickable, only to scored cells.
        tv.setClickable(false);
        tv.setFocusable(false);
        tv.setVisibility(View.INVISIBLE);
        tv.setText("");
        ClearViewHelper.setTextState(ClearViewHelper.State.INVISIBLE, tv);
        return tv;
    }


    public int getTotalStep(){
        // The swap budget is 1.2 times the number of scrambled cells, truncated: 10 gives 12 and 7
        // gives 8.
        return (int)(gameTextSize * 1.2);
    }

    public int getCurStep(){
        return curStep;
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    public TextView getCurTextView(){
        // Returns the most recently tapped cell, recorded in doItemOnClick before any state check.
        return itemViews[selRow][selCol];
    }



    public void setData(PoemClear curPoem) {
        // A null poem leaves the current grid and counters untouched.
        if (curPoem == null) {
            return;
        }

        this.curStep = 0;
        this.curPoem = curPoem;
        this.gameTextSize = 0;
        textViews.clear();

        items = curPoem.getPoemSentences();
        // initView must run after items is set, because it sizes the grid from the sentences.
        initView();

        int rowCount = items.size();
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            String itemSenten = items.get(rowIndex);
            char[] charsSentens = itemSenten.toCharArray();
            int charCount = charsSentens.length;

            L.d(tag + " setData row="+rowIndex+" cloum="+cloum+" charsLength="+charsSentens.length+" itemSenten="+itemSenten);

            for (int j = 0; j < charCount; j++) {
                // A sentence fills columns 0 to charCount - 1; cells past the end of a shorter
                // sentence get no text, state or listener here.
                TextView tv = itemViews[rowIndex][j];
                char textC = charsSentens[j];

                final boolean isPunctuation;
                // The sentence's final character is shown as it is and never scored. Other cells
                // only store their right text in the tag; what they show is set later, either by
                // scrambling or by marking them right.
                if (j == charCount-1) {
                    isPunctuation = true;//标点符号
                    tv.setText(textC + "");
                    ClearViewHelper.setTextState(ClearViewHelper.State.PUNCTUATION, tv);
                } else {
                    isPunctuation = false;//正常
                    ClearViewHelper.setTextState(ClearViewHelper.State.NORMAL, tv);
                    ClearViewTag tag = ClearViewHelper.getTag(tv);
                    tag.righttext = textC+"";
                    tv.setTag(tag);
                }

                if(!isPunctuation){
                    //需要记分的text
                    final int row = rowIndex;
                    final int col = j;
                    // row and col are copied into finals so each listener reports its own cell.
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            doItemOnClick(arg0, row, col);
                        }
                    });
                    textViews.add(tv);
                }

            }
        }

        // 打乱顺序，随机选择渲染
        Collections.shuffle(textViews);
        // Shuffling first makes the leading scrambleCount entries a random pick of the scored
        // cells.
        int scrambleCount = (int) ((float)textViews.size() * gameTextPercent);
        List<TextView> tvsrandom = new ArrayList<TextView>();
        List<String> lsrandom = new ArrayList<String>();
        for (int i = 0; i < textViews.size(); i++) {
            TextView tv = textViews.get(i);
            String righttext = ClearViewHelper.getTag(tv).righttext;

            // A character that StringUtil counts as punctuation inside a sentence stays fixed even
            // when picked, so fewer than scrambleCount cells may end up scrambled. An empty right
            // text is checked as a space.
            char tempChar = TextUtils.isEmpty(righttext)? ' ' : righttext.charAt(0);
            boolean isPunctuation = StringUtil.isPunctuation(tempChar);//是标点符号
            //句中的文字也可能是标点符号，不参与打乱
            if (i < scrambleCount && !isPunctuation) {
                //需要渲染的text
                tvsrandom.add(tv);
                lsrandom.add(ClearViewHelper.getRightText(tv));
            } else {
                // Unpicked cells show their own character and start in the RIGHT state.
                tv.setText(ClearViewHelper.getRightText(tv));
                ClearViewHelper.setTextState(ClearViewHelper.State.RIGHT, tv);
            }
        }


        //渲染随机的text 是正确的答案需要重新渲染
        Collections.shuffle(lsrandom);
        // Only the picked characters are shuffled among the picked cells, so each scrambled cell
        // shows a character that belongs somewhere in that set; gameTextSize records how many
        // cells were scrambled.
        gameTextSize = tvsrandom.size();
        for (int i = 0; i < gameTextSize; i++) {
            TextView tv = tvsrandom.get(i);
            tv.setText(lsrandom.get(i));
            //打乱的答案，应该是正确的，则更新为正确答案的样式
            if ( ClearViewHelper.isAnswerRight(tv)) {
                tv.setText(ClearViewHelper.getRightText(tv));
                ClearViewHelper.setTextState(ClearViewHelper.State.RIGHT, tv);
                L.i(tag + "setData answer is Right by shuffled");
            }
        }

        invalidate();
        requestLayout();

        L.d(tag+" setData 开始动画 ");
        // Each visible cell starts its 1000 ms fly-in 50 ms after the previous one. Odd-numbered
        // cells come from the left, 540 px beyond their own offset; even-numbered ones come from
        // an offset equal to this view's right and bottom edges.
        int duration = 50;
        int shift = 1;
        //文字飞入动画
        for (int i = 0; i < itemViews.length; i++) {
            for (int j = 0; j < itemViews[i].length; j++) {
                View cellView = itemViews[i][j];
                // Only cells made visible by the states applied above animate; the rest are
                // skipped and do not advance the stagger.
                if (cellView.getVisibility() == View.VISIBLE) {
                    TranslateAnimation ta;
                    if (shift % 2 != 0) {
                        ta = new TranslateAnimation(-cellView.getLeft()-540, 0f, -cellView.getTop()-getTop(), 0f);
                    } else {
                        ta = new TranslateAnimation(getRight(), 0f, getBottom(), 0f);
                    }
                    ta.setDuration(1000);
                    ta.setStartOffset(duration*shift);
                    ta.setFillAfter(false);
                    cellView.startAnimation(ta);
                    shift++;
                }
            }
        }
    }

    public void showAnswer() {
        // Needs a first selection in tvSelect1. Each scored cell that is not yet right and
        // currently shows tvSelect1's right character is swapped with tvSelect1 through
        // showRightAnimation.
        String tvSelect1RightText = ClearViewHelper.getRightText(tvSelect1);
        for (int k = 0; k < textViews.size(); k++) {
            TextView tv = textViews.get(k);
            String text2 = tv.getText().toString().trim();
            if (ClearViewHelper.getTag(tv).state != ClearViewHelper.State.RIGHT &&
                            tvSelect1RightText.equals(text2)) {
                showRightAnimation(tv);
            }
        }
    }


    /**
     * 点击  首次展示状态   选择1 显示状态  选择2 左右两个都选完展示动画
     */
    private void doItemOnClick(View v, final int row, final int col) {
        if (isAnimDoing) {
            return;
        }
        playOnClick();
        this.selRow = row;
        this.selCol = col;
        TextView tv = (TextView) v;

        // The listener hears every accepted tap, before the tapped cell's state changes.
        if(xxlGameListener != null){
            xxlGameListener.onItemClick(v, row, col);
        }

        L.d(tag, tag + " doItemOnClick点击 " + row + " " + col + " " + tv.getText());

        // Tapping the waiting cell again cancels the selection instead of pairing the cell with
        // itself.
        if (ClearViewHelper.getTag(tv).state == ClearViewHelper.State.SELECTED) {
            tvSelect1 = null;
            ClearViewHelper.setTextState(ClearViewHelper.State.NORMAL, tv);
            return;
        }

        ClearViewHelper.setTextState(ClearViewHelper.State.SELECTED, tv);

        // The first tap stores the cell and waits; the second tap starts the swap with the stored
        // cell.
        if (tvSelect1 == null) {
            tvSelect1 = tv;
        } else {
            showRightAnimation(tv);
        }
    }

    private void showRightAnimation(TextView tvSelect2){
        // Each cell moves by the difference between the two positions, so they appear to trade
        // places. fillAfter false snaps both back at the end, and the real exchange is the text
        // swap in doAnimationEnd.
        TranslateAnimation ta = new TranslateAnimation(0f, tvSelect2.getLeft() - tvSelect1.getLeft(), 0f, tvSelect2.getTop() - tvSelect1.getTop());
        TranslateAnimation taRight = new TranslateAnimation(0f, tvSelect1.getLeft() - tvSelect2.getLeft(), 0f, tvSelect1.getTop() - tvSelect2.getTop());

        L.d(tag + " showRightAnimation left="+tvSelect1.getLeft()+" "+tvSelect2.getLeft()+" "+tvSelect1.getTop());
        L.d(tag + " showRightAnimation x="+tvSelect1.getX()+" "+tvSelect2.getX()+" "+tvSelect1.getY());

        int duration = 500;
        ta.setDuration(duration);
        taRight.setDuration(duration);

        //  动画结束后不保持动画最后的状态
        ta.setFillAfter(false);
        taRight.setFillAfter(false);
        tvSelect1.startAnimation(ta);
        tvSelect2.startAnimation(taRight);
        isAnimDoing = true;

        // Both animations share one duration, so listening on one of them is enough; the tap lock
        // is released only after doAnimationEnd has run.
        taRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                doAnimationEnd(tvSelect2);
                isAnimDoing = false;
            }
        });
    }

    private void doAnimationEnd(TextView tvSelect2){
        // If either cell is missing or shows nothing, the handler returns before any swap or step
        // count.
        if (tvSelect1 == null || tvSelect2 == null || TextUtils.isEmpty(tvSelect1.getText()
                .toString()) || TextUtils.isEmpty(tvSelect2.getText().toString())) {
            return;
        }

        // Captured before the texts are exchanged, because checkRight judges the pre-swap texts
        // crosswise.
        String shownText1 = tvSelect1.getText().toString().trim();
        String shownText2 = tvSelect2.getText().toString().trim();

        // States are chosen before the texts move, and the right-answer tone plays whenever at
        // least one cell lands on its own character.
        int rightState = checkRight(tvSelect1, tvSelect2);
        if(rightState == 1){ //第一个正确
            playOnRight();
            ClearViewHelper.setTextState(ClearViewHelper.State.RIGHT, tvSelect1);
            ClearViewHelper.setTextState(ClearViewHelper.State.NORMAL, tvSelect2);

        }else if(rightState == 2) { //第二个正确
            playOnRight();
            ClearViewHelper.setTextState(ClearViewHelper.State.NORMAL, tvSelect1);
            ClearViewHelper.setTextState(ClearViewHelper.State.RIGHT, tvSelect2);

        }else if(rightState == 3){ //第一个，第二个都正确
            playOnRight();
            ClearViewHelper.setTextState(ClearViewHelper.State.RIGHT, tvSelect1);
            ClearViewHelper.setTextState(ClearViewHelper.State.RIGHT, tvSelect2);
        }else{ //都不正确
            ClearViewHelper.setTextState(ClearViewHelper.State.NORMAL, tvSelect1);
            ClearViewHelper.setTextState(ClearViewHelper.State.NORMAL, tvSelect2);
        }

        // The texts are exchanged after the states are chosen; a wrong pair still swaps and still
        // costs a step.
        tvSelect1.setText(shownText2);
        tvSelect2.setText(shownText1);
        curStep++;

        if (xxlGameListener != null) {
            //记分前通知
            xxlGameListener.onAnswerCheck(tvSelect1,tvSelect2);
        }

        if(isAllRight() && xxlGameListener != null){
            //判断是否全部正确
            xxlGameListener.onAllRight();
        }
        // Cleared last, so the listener calls above still see the pair in tvSelect1.
        tvSelect1 = null;
    }


    /**
     *  0 都不正确
     *  1 第一个tv 正确
     *  2 第二个tv 正确
     *  3 都正确
     */
    private int checkRight(TextView tv1, TextView tv2){
        int rightPosition = 0;
        String text1 = tv1.getText().toString().trim();
        String rightText1 = ClearViewHelper.getTag(tv1).righttext;
        String text2 = tv2.getText().toString().trim();
        String rightText2 = ClearViewHelper.getTag(tv2).righttext;

        // After the swap, each cell shows the other's old text, so the old texts are compared with
        // the other cell's right text. Example: tv1 shows A with right B and tv2 shows B with
        // right A, giving 3; if only tv1's text matches tv2's right text, the result is 2.
        if(text1.equals(rightText2) && text2.equals(rightText1)){
            rightPosition = 3;
        }else if(text1.equals(rightText2)) {
            rightPosition = 2;
        }else if(text2.equals(rightText1)) {
            rightPosition = 1;
        }else{
            rightPosition = 0;
        }

        L.d(tag + " checkRight rightPosition=" + rightPosition +
                " text1="+text1+" rightText1="+rightText1+
                " text2="+text2 +" rightText2=" +rightText2);

        return rightPosition;
    }


    public boolean isAllRight(){
        // True when no scored cell is outside the RIGHT state, including when there are no scored
        // cells at all.
        for(TextView tv : textViews){
            if(ClearViewHelper.getTextState(tv) != ClearViewHelper.State.RIGHT){
                return false;
            }
        }
        return true;
    }


    /**
     * Callbacks for the host: onItemClick for each accepted tap, onAnswerCheck after each
     * completed swap, and onAllRight after a swap that leaves every scored cell right.
     */
    public interface XxlGameListener{
        void onAnswerCheck(TextView tv1, TextView tv2);
        void onItemClick(View view, int row, int col);
        void onAllRight();
    }

    public XxlGameListener xxlGameListener;

    public void setXxlGameListener(XxlGameListener xxlGameListener){
        this.xxlGameListener = xxlGameListener;
    }
}
