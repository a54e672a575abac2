/*
 * Runs the quiz one question at a time. A question is either multiple choice, shown in a list, or
 * fill-in, where the answer is built character by character into squares from a grid of candidate
 * characters. Level rows come from GameDAO, fill-in state lives in ShiCiQuestionBank, and gold and
 * progress live in the InfoBean held by SyncDataService. Answers flow through processAnswer into
 * processRightAnswer or processWrongAnswer, and a right answer advances selectLevel so the result
 * dialog can load the next level. Sounds, the free-video button and a repeating ad-readiness check
 * are driven by handler messages handled in handleMsg, and on leaving the reached level goes back
 * to the caller as the activity result.
 */
package com.brinotia.poemxxx.activity.poemgame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.base.ad.video.VideoAdListener;
import com.brinotia.base.ad.video.VideoAdManager;
import com.brinotia.base.component.AiwordDialog;
import com.brinotia.base.component.ShareDialog;
import com.brinotia.base.interfaces.ResultOnClickListener;
import com.brinotia.base.util.AiwordUtils;
import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.BaseStringUtil;
import com.brinotia.base.util.L;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.game.common.activity.CommonLevelActivity;
import com.brinotia.game.common.activity.GameBaseActivity;
import com.brinotia.game.common.data.Constant;
import com.brinotia.game.common.view.ResultDialogView;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.adapter.ChoiceAdapter;
import com.brinotia.poemxxx.adapter.WordAdapter;
import com.brinotia.poemxxx.config.Constants;
import com.brinotia.poemxxx.config.VideoAdConfig;
import com.brinotia.poemxxx.database.GameDAO;
import com.brinotia.poemxxx.database.UserInfoDAO;
import com.brinotia.poemxxx.exam.ShiCiQuestionBank;
import com.brinotia.poemxxx.model.InfoBean;
import com.brinotia.poemxxx.model.Subject;
import com.brinotia.poemxxx.service.SyncDataService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PoemGameActivity extends GameBaseActivity {

    private static final String tag = PoemGameActivity.class.getSimpleName();

    /**
     * Intent extra read in initData for the level to open; when it is missing, level 1 is used.
     */
    public static final String ARG_SELECT_LEVEL = "select_level";
    /**
     * Result extra set in backOnClick with the current selectLevel, which has already been
     * advanced past any level answered correctly.
     */
    public static final String RESULT_ARG_LEVEL = "current_level";

    /**
     * Result dialog shown after a right answer. Whether it is showing also blocks square taps,
     * redirects the back key and decides what a finished video ad pays out.
     */
    protected ResultDialogView resultView;

    private ChoiceAdapter choiceAdapter;//选项ListView适配器
    private ListView lv_option;
    private ShiCiQuestionBank bank;

    private TextView tv_title;//标题题型
    private TextView tv_question;//题目
    private ImageView iv_question;//图片填空题图片

    private RelativeLayout rl_answer;//答案容器
    /**
     * One TextView per answer character across all sentences, in reading order; rebuilt by
     * initAnswerView and handed to the bank.
     */
    private TextView tv_words[];//答案项数组
    private GridView gv_option;//回答选项

    private GameDAO poemGameDAO;
    private UserInfoDAO userInfoDAO;

    /**
     * Level being played; incremented on each right answer and returned to the caller on exit.
     */
    private int selectLevel;
    private int totalLevel;

    /**
     * Choices currently displayed by whichever of the two adapters is visible; replaced on each
     * question, so click positions index into it.
     */
    private List<String> options;
    private Subject subject;
    /**
     * Square size in pixels, shared by the answer squares and the grid cells; set by
     * calculateWordSize before the adapters are built.
     */
    private int wordWidth;
    private int wordHeight;

    private WordAdapter wordAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_poemgame;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resultView = new ResultDialogView(this);

        initView();
        initData();
    }

    @Override
    protected void initTheme() {
        AiwordUtils.setStatusBarTransparent(this,true);
    }

    private LinearLayout llGameContent;

    private void initView() {
        L.d(tag,tag+" initView***********");
        llGameContent = findView(R.id.ll_game_content);
        tv_title = findView(R.id.tv_title);
        tv_question = findView(R.id.tv_question);

        iv_question = findView(R.id.iv_question);
        rl_answer = findView(R.id.rl_answer);

        // Must run before the WordAdapter is built, since the adapter takes the square size.
        calculateWordSize();

        gv_option = findView(R.id.gv_option);
        wordAdapter = new WordAdapter(activity, options,wordWidth,wordHeight);
        gv_option.setAdapter(wordAdapter);
        gv_option.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid taps pass the tapped cell view to the bank along with its character.
                String select = options.get(position);
                processAnswer(select, view);
            }
        });

        lv_option = findView(R.id.lv_option);
        choiceAdapter = new ChoiceAdapter(activity, options);
        lv_option.setAdapter(choiceAdapter);
        lv_option.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != options) {
                    String select = options.get(position);
                    processAnswer(select);
                } else {
                    L.e(tag, "lv_option options is null!");
                }
            }
        });
    }

    /**
     * ●初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        selectLevel = intent.getIntExtra(ARG_SELECT_LEVEL, 1);//默认显示第一关
        poemGameDAO = new GameDAO(activity);
        userInfoDAO = new UserInfoDAO(activity);

        subject = poemGameDAO.getShiCiSubject(selectLevel);
        // A missing row ends the screen at once through backOnClick, which still returns
        // selectLevel as the result.
        if (null == subject) {
            ToastUtil.showSystemToast(context, "读取信息有误,请重试!", Toast.LENGTH_SHORT);
            backOnClick(null);
            return;
        }
        totalLevel = poemGameDAO.getAllCount();

        refreshGold();

        refreshQuestion(subject);
    }

    /**
     * ●计算词语方块宽度
     */
    private void calculateWordSize() {
        int screenWidth = AppUtils.getScreenWidth(activity);
        // Takes 95% of the screen width, subtracts five gaps of dimen d8 and divides by eight. For
        // example, a 1080px screen with a 24px d8 gives (1026 - 120) / 8 = 113px squares; integer
        // division drops the remainder.
        wordWidth = wordHeight = (screenWidth * 95 / 100 -
                ((int) getResources().getDimension(R.dimen.d8)) * 5) / 8;
    }

    //跳到指定一关
    private void refreshQuestion(int level) {
        // Loads the level from the DAO and also replaces the subject field that the answer
        // handlers read.
        subject = poemGameDAO.getShiCiSubject(level);
        refreshQuestion(subject);
    }

    private void refreshQuestion(Subject subject) {
        // Choice questions hide the answer squares and the character grid, and show the option
        // list with the question text.
        if (subject.isChoiceQuestion()) {
            rl_answer.setVisibility(View.GONE);
            gv_option.setVisibility(View.GONE);

            iv_question.setVisibility(View.GONE);
            lv_option.setVisibility(View.VISIBLE);
            tv_question.setVisibility(View.VISIBLE);

            options = subject.getOptions();

            choiceAdapter.update(options);
            tv_question.setText(subject.getContent());
        } else {
            lv_option.setVisibility(View.GONE);
            rl_answer.setVisibility(View.VISIBLE);
            gv_option.setVisibility(View.VISIBLE);

            // The squares must exist before bank.refreshQuestion, which receives the freshly built
            // tv_words array.
            initAnswerView();

            // The bank is created once and reused across levels.
            if (null == bank) {
                bank = new ShiCiQuestionBank();
            }
            bank.refreshQuestion(subject, tv_words);

            // The grid's characters come from the bank only after it has been loaded with this
            // subject.
            options = bank.getOptionList(activity);
            wordAdapter.update(options);

            // Picture questions load a bitmap from assets/images, using the subject's image name,
            // in place of the question text.
            if (subject.isGuessImage()) {
                tv_question.setVisibility(View.GONE);
                iv_question.setVisibility(View.VISIBLE);

                Bitmap bitmap = null;
                InputStream is = null;
                try {
                    is = getAssets().open("images" + File.separator + subject.getImageName());
                } catch (IOException e) {
                    e.printStackTrace();
                    L.e(tag, e.getMessage());
                }
                bitmap = BitmapFactory.decodeStream(is);
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                iv_question.setImageBitmap(bitmap);
            } else {
                iv_question.setVisibility(View.GONE);
                tv_question.setVisibility(View.VISIBLE);
                tv_question.setText(subject.getContent());
            }
        }

        // Title shows the item type plus the level position; level 3 of 120 gives the type
        // followed by (3/120).
        tv_title.setText(subject.getItemType() + "(" + selectLevel + "/" + totalLevel + ")");
    }

    /**
     * One container per sentence of the right answer, kept so each next container can be placed
     * below the previous one's id.
     */
    private RelativeLayout[] contents; //分句数组，一个句子一个容器

    /**
     * ●初始化回答界面
     * （填空项使用方块代替）
     */
    private void initAnswerView() {
        if (subject.isChoiceQuestion()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        String rightAnswer = subject.getRightAnswer();
        // An empty answer returns before removeAllViews, so tv_words and the existing squares keep
        // their previous contents.
        if (TextUtils.isEmpty(rightAnswer)) {
            return;
        }

        // Sentences of the answer are separated by '#'; each sentence gets its own row and each
        // character its own square. For "AB#CDE" this gives two rows and five squares with global
        // indices 0 to 4, so the first square of the second row is index 2.
        String[] sentences = rightAnswer.split("#");

        //总字数
        int wordsCount = 0;
        if (sentences.length > 0) {
            for (String s : sentences) {
                wordsCount = wordsCount + s.length();
            }
        }
        //句子容器，每句话是一个RelativeLayout
        contents = new RelativeLayout[sentences.length];
        //填空项
        tv_words = new TextView[wordsCount];

        rl_answer.removeAllViews();
        //分句添加
        //index代表每句的位置
        //wordIndex总字符数
        int wordIndex = 0;
        for (int index = 0; index < sentences.length; index++) {
            RelativeLayout content = new RelativeLayout(context);
            // Row ids only need to differ between sibling rows, so the BELOW rule for index > 0
            // can point at the previous row.
            content.setId(100100 + index);
            RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpContent.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (index > 0) {//每句从新一行开始
                lpContent.addRule(RelativeLayout.BELOW, contents[index - 1].getId());
                lpContent.topMargin = (int) getResources().getDimension(R.dimen.d6);
            }
            content.setLayoutParams(lpContent);

            String sentence = sentences[index];
            int length = sentence.length();
            int preId = 0;//上一个控件ID，新控件添加到它的右端
            //charIndex当前句子位置
            for (int charIndex = 0; charIndex < length; charIndex++) {
                View wordView = inflater.inflate(R.layout.item_word, null);
                // Character ids restart in each row; RIGHT_OF refers only to siblings inside the
                // same row container, so reuse across rows does not clash.
                int viewID = 100200 + charIndex;
                wordView.setId(viewID);
                RelativeLayout.LayoutParams lpWord = new RelativeLayout.LayoutParams(wordWidth, wordHeight);
                if (charIndex > 0) {//每字水平方向连接
                    lpWord.addRule(RelativeLayout.RIGHT_OF, preId);
                    lpWord.leftMargin = (int) getResources().getDimension(R.dimen.d6);
                }
                wordView.setLayoutParams(lpWord);

                TextView tvWord = (TextView) wordView.findViewById(R.id.tv_word);
                tvWord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // Captures the global index, not the in-row index, because the bank tracks squares
                // by their position in tv_words.
                final int cancelIndex = wordIndex;
                tvWord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on a square are ignored while the result dialog is open.
                        if (!resultView.isShowing()) {
                            cancelAnswer(cancelIndex);
                        }
                    }
                });
                wordView.setBackgroundResource(R.drawable.bg_question_answer);
                tv_words[wordIndex] = tvWord;
                content.addView(wordView);

                preId = viewID;
                wordIndex++;
            }
            contents[index] = content;
            rl_answer.addView(content);
        }
    }

    private void cancelAnswer(int index) {
        if (!subject.isChoiceQuestion()) {
            // Only fill-in questions have squares to clear; the bank is told which global square
            // to empty.
            bank.userCancel(index);
        }
    }

    private void processAnswer(String answer) {
        processAnswer(answer, null);
    }

    /**
     * 验证答案
     *
     * @param answer 此处答案可能是整个选项也可能会是选项里的某一个字
     *               gridview与listview使用同一个处理方法
     */
    private void processAnswer(String answer, View view) {
        // Every tap plays the click sound before the answer is judged.
        handler.sendEmptyMessage(10004);
        if (subject.isChoiceQuestion()) {
            // Choice answers are judged by exact string match against the stored right answer.
            if (answer.equals(subject.getRightAnswer())) {
                processRightAnswer();
            } else {
                processWrongAnswer();
            }
        } else {
            // Fill-in characters go into the bank one at a time. Judging happens only once every
            // square is filled, and an unfinished answer returns with no feedback.
            bank.userAnswer(answer, view);
            if (bank.isAnswerFinish()) {
                if (bank.submitAnswer()) {
                    processRightAnswer();
                } else {
                    processWrongAnswer();
                }
            }
        }
    }

    /**
     * 查看提示以后的提交结果处理
     */
    private void processAnswer() {
        // After a paid hint, a choice question counts as answered correctly without a check, while
        // a fill-in question is judged only if the hint completed it.
        if (subject.isChoiceQuestion()) {
            processRightAnswer();

        } else {
            if (bank.isAnswerFinish()) {
                if (bank.submitAnswer()) {
                    processRightAnswer();
                } else {
                    processWrongAnswer();
                }
            }
        }
    }

    /**
     * ●处理正确答案
     */
    private void processRightAnswer() {
        InfoBean infoBean = getInfoBean();
        //是否为当前最高关
        boolean isNewPass = false;
        // Only the highest unlocked level earns gold and saves progress; replaying an earlier
        // level just moves on. With stored level 5, answering level 5 stores 6 and awards
        // GOLD_POEM_GAME_PASS, while answering level 3 awards 0 and sets selectLevel to 4.
        if (selectLevel == infoBean.getNormalChainLevel()) {
            isNewPass = true;
        }
        selectLevel++;//回答正确总是会进入下一次页面，准备下一个问题
        int rewardGold = 0;

        if (isNewPass) {//如果是新的一关，保存进度并奖励
            infoBean.setNormalChainLevel(selectLevel);
            updateUserInfo(infoBean);

            syncGameData(Constant.GameType.SHICI.name(), selectLevel, selectLevel);
            rewardGold = Constants.GOLD_POEM_GAME_PASS;
            addGold(rewardGold, "poemxxx");
        }

        // Sentence separators become line breaks in the dialog text.
        String answerTips = subject.getRightAnswer();
        answerTips = answerTips.replaceAll("#", "\n");
        String content = subject.getGamePassContent() + "\n\n正确答案：" + answerTips;
        // Plays the right-answer sound.
        handler.sendEmptyMessage(10003);
        resultView.showDialogView("回答正确", rewardGold, content, videoReady(), ResultOnClickListener.NextType.NEXT, new ResultOnClickListener() {
            @Override
            public void click(int flag) {
                switch (flag) {
                    case 1://下一题
                        resultView.dismiss();
                        // After the final level, selectLevel exceeds totalLevel, so "next" closes
                        // the screen instead of loading a row past the end.
                        if (selectLevel > totalLevel) {
                            backOnClick(null);
                        } else {
                            refreshQuestion(selectLevel);
                        }
                        break;
                    case 3://分享
                        showHelp(null);
                        break;
                    default://退出
                        backOnClick(null);
                        break;
                }
            }
        });
    }

    private void processWrongAnswer() {
        String content;
        if (subject.isChoiceQuestion()) {
            // Only choice questions cost gold when wrong. The 10 in the message is
            // GOLD_POEM_GAME_WRONG; gold never goes below 0.
            content = "回答错误,扣除10金币!";
            InfoBean infoBean = getInfoBean();
            // With 4 gold left this stores max(0, 4 - 10) = 0.
            int finalGold = Math.max(0, infoBean.getGold() - Constants.GOLD_POEM_GAME_WRONG);
            infoBean.setGold(finalGold);
            updateUserInfo(infoBean);
        } else {
            // Fill-in mistakes cost no gold.
            content = "回答错误,请再检查检查。";
        }
        AiwordDialog.showTipDialog(this, getString(R.string.dialog_title), content);
    }

    private InfoBean getInfoBean() {
        return SyncDataService.getInstance().getInfoBean(activity);
    }

    private void updateUserInfo(InfoBean bean) {
        // Saves the bean through SyncDataService and then redraws the gold count.
        SyncDataService.getInstance().updateUserInfo(activity, bean);
        refreshGold();
    }

    /**
     * ●返回处理
     */
    @Override
    public void backOnClick(View view) {
        Intent intent = new Intent();
        Bundle arg = new Bundle();
        arg.putInt(RESULT_ARG_LEVEL, selectLevel);
        intent.putExtras(arg);
        // Returns the current selectLevel under RESULT_ARG_LEVEL with the base level screen's
        // result code, then finishes.
        setResult(CommonLevelActivity.RESULT_CODE_LEVEL, intent);
        this.activity.finish();
    }

    /**
     * ●提示，查看正确答案
     */
    private void getTip() {
        boolean canTip = true;
        // Fill-in hints need the bank's permission first; choice questions can always ask.
        if (!subject.isChoiceQuestion() && !bank.canGetTip()) {
            ToastUtil.showSystemToast(context, "请先消除一些字再获取提示~", Toast.LENGTH_SHORT);
            canTip = false;
        }
        if (canTip) {
            final String coins = String.valueOf(Constants.GOLD_POEM_GAME_TIP);
            // The dialog text is a string resource formatted with the tip cost.
            String content = String.format(getStringResource(R.string.poem_game_tip_cost_coin), coins);
            AiwordDialog.showDialog(this, getString(R.string.dialog_title),
                    content, getString(R.string.system_ok), getString(R.string.system_cancel), null, new AiwordDialog.DialogListener() {
                        @Override
                        public void submit() {
                            doTip();
                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void check(boolean bl) {

                        }
                    });
        }
    }

    //执行扣除金币，处理后续
    private void doTip() {
        InfoBean infoBean = SyncDataService.getInstance().getInfoBean(activity);
        // Gold is checked here, after the player confirms, and nothing is deducted when it falls
        // short.
        if (infoBean.getGold() >= Constants.GOLD_POEM_GAME_TIP) {
            if (subject.isChoiceQuestion()) {
                infoBean.setGold(infoBean.getGold() - Constants.GOLD_POEM_GAME_TIP);
                updateUserInfo(infoBean);

                processAnswer();

            } else {
                // The bank fills in part of the answer through the grid before the cost is charged
                // and the answer is re-checked.
                bank.getTip(activity, gv_option);

                infoBean.setGold(infoBean.getGold() - Constants.GOLD_POEM_GAME_TIP);
                updateUserInfo(infoBean);

                processAnswer();
            }
        } else {
            ToastUtil.showSystemToast(context, "金币不足，请先积累金币~", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showSuggest(View view) {
        getTip();
    }

    @Override
    public void showHelp(View view) {
        new ShareDialog(activity, llGameContent).show();
    }

    /**
     * ●启动时开始定时检查广告加载状态
     */
    @Override
    protected void onStart() {
        super.onStart();
        L.d(TAG + " onStart***********");
        // Starts the repeating ad-readiness check handled as message 10009 in handleMsg.
        handler.sendEmptyMessage(10009);
    }

    @Override
    protected void onResume() {
        L.d(tag,tag+" onResume***********");
        super.onResume();
        // Gets the video ad manager with this screen's listener and starts loading an ad each time
        // the screen resumes.
        videoManager = VideoAdManager.getInstance(this, videoAdListener);
        videoManager.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes both DAOs opened in initData.
        if (null != poemGameDAO) {
            poemGameDAO.closeDB();
            poemGameDAO = null;
        }

        if (null != userInfoDAO) {
            userInfoDAO.closeDB();
            userInfoDAO = null;
        }

        // Stops the self-rescheduling ad check so it does not keep firing after the screen is
        // gone.
        handler.removeMessages(10009);
    }

    /**
     * 子类实现处理消息
     */
    @Override
    public void handleMsg(Message msg) {
        // Messages 10003, 10004 and 10002 play sounds, 10005 animates the free-video button and
        // 10006 hides it.
        switch (msg.what) {
            case 10003:
                warningTone.play(R.raw.answerright);
                break;
            case 10004:
                warningTone.play(R.raw.click);
                break;
            case 10002:
                warningTone.play(R.raw.money);
                break;
            case 10005:
                showFreePayAnima(btnFree, true);
                break;
            case 10006:
                btnFree.clearAnimation();
                btnFree.setVisibility(View.GONE);
                break;
            case 10009:
                // When an ad is ready, the free-video button is shown through message 10005.
                boolean ready = videoManager.isReady();
                L.d(TAG + " WHAT_CHECK_ADLOAD isAdLoaded=" + ready);
                if (ready) {
                    doOnAdShowReady();
                }

                // Pending checks are dropped before one new check is queued, so an extra 10009
                // sent by a later onStart merges into a single loop repeating every
                // answerRefreshTime.
                handler.removeMessages(10009);
                handler.sendEmptyMessageDelayed(10009, VideoAdConfig.answerRefreshTime);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back first closes the result dialog if it is open; otherwise it leaves with the
            // level result. Both paths consume the key.
            if (!resultView.isShowing()) {
                backOnClick(null);
                return true;
            } else {
                resultView.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ready shows the free-video button; a finished ad pays out in doAdClose whatever type it
     * reports.
     */
    VideoAdListener videoAdListener = new VideoAdListener() {
        @Override
        public void onReady() {
            doOnAdShowReady();
        }

        @Override
        public void onComplete(final int type) {
            doAdClose();
        }

    };

    private boolean hasShowVideoAbility() {
        return null != resultView && resultView.isShowing() &&
                VideoAdConfig.ogGameOverShow;
    }

    private boolean isVideoAdReady() {
        if (null == btnFree) {
            return false;
        }
        return btnFree.getVisibility() == View.VISIBLE;
    }

    private void doOnAdShowReady() {
        handler.sendEmptyMessage(10005);
    }

    //广告全部播放完毕后逻辑代码
    int nowSentence = 0;

    /**
     * Both branches hide the free-video button via message 10006 and end with a tip dialog.
     */
    private void doAdClose() {
        String dialogMessage;
        // Watching an ad while the result dialog is open grants a second pass reward. Otherwise the ad
        // pays out as an answer hint.
        if (resultView.isShowing()) {
            SyncDataService.getInstance().changeGold(Constants.GOLD_POEM_GAME_PASS, "poemxxx2");
            refreshGold();
            handler.sendEmptyMessage(10006);

            dialogMessage = "恭喜获得第二份金币：" + Constants.GOLD_POEM_GAME_PASS + " 金币";
        } else {
            handler.sendEmptyMessage(10006);
            String rightAnswer = subject.getRightAnswer();
            if (subject.isChoiceQuestion()) {
                dialogMessage = "正确答案：\n" + rightAnswer;
            } else {
                if (rightAnswer.contains("#")) {
                    String[] sentences = rightAnswer.split("#");
                    // Multi-sentence answers reveal one sentence per ad in order and wrap around:
                    // for "A#B#C", successive ads show sentences 1, 2, 3, then 1 again. The wrap
                    // check runs before indexing because nowSentence is not reset between
                    // questions and may exceed a shorter answer's sentence count.
                    nowSentence = nowSentence >= sentences.length ? 0 : nowSentence;
                    dialogMessage = "本次提示答案：\n第" + (nowSentence + 1) + "句\n" +
                            sentences[nowSentence] + "\n\n再次观看可提示其它句子答案";
                    L.d(TAG + " doAdClose " + nowSentence + " " + sentences.length + "  " +
                            sentences[nowSentence]);
                    nowSentence++;
                } else {
                    int length = rightAnswer.length();
                    // Single-sentence answers get a random partial reveal: answers of up to four
                    // characters pass simpleAnswerNum to getStringRandomChar and longer ones pass
                    // hardAnswerNum, with hideTextInstead also passed.
                    int hintLength = (length <= 4 ? VideoAdConfig.simpleAnswerNum : VideoAdConfig.hardAnswerNum);
                    String hintAnswer = BaseStringUtil.getStringRandomChar(rightAnswer, hintLength, VideoAdConfig.hideTextInstead);
                    dialogMessage = "本次随机答案：\n" + hintAnswer + "\n" + getStringResource(R.string.next_ad_may_right);
                }
            }
        }

        AiwordDialog.showTipDialog(activity, getString(R.string.dialog_title), dialogMessage);
    }
}
