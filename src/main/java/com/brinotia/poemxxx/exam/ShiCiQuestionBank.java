/*
 * Runs one fill-in-the-characters question: a row of answer squares, one UserAnswer per TextView,
 * and a grid of clickable characters. refreshQuestion resets the squares and pre-reveals tipSize
 * characters, removing them from the subject's options. userAnswer fills the next empty square
 * from a clicked cell and hides that cell; userCancel undoes that. getTip places a correct
 * character using its grid cell. Tip reveals and filled squares together decide isAnswerFinish,
 * and submitAnswer compares the joined squares with the right answer. getOptionList caches the
 * grid contents until the next refreshQuestion, and grid child positions must match its indexes.
 */
package com.brinotia.poemxxx.exam;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brinotia.base.util.L;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.model.Subject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShiCiQuestionBank {

    /**
     * Number of cells the option grid is padded to.
     */
    private final int OPTION_SIZE = 24;

    private Subject shiCiSubject;
    /**
     * One past the square most recently filled by userAnswer.
     */
    private int currentAnswerIndex = 0;
    /**
     * Counts squares filled by the user or by getTip, not those revealed at refresh.
     */
    private int answeredCount = 0;
    private int answerLength;
    private String rightAnswer;
    private UserAnswer[] userAnswers;
    private int tipSize;
    /**
     * The subject's option strings; processTipAnswer edits this list in place.
     */
    private List<String> subjectOptions;
    /**
     * Cached grid contents; null forces getOptionList to rebuild.
     */
    private List<String> optionList = null;

    /**
     * A null subject returns false and keeps the old state. Old squares give their grid cells back
     * before being replaced. answerView must be as long as rightAnswer, since tip positions index
     * both. Example: 7 characters with tipSize 2 reveal two squares and leave five to fill.
     */
    public boolean refreshQuestion(Subject shiCiSubject, TextView[] answerView) {
        if (shiCiSubject != null) {
            this.shiCiSubject = shiCiSubject;
            currentAnswerIndex = 0;
            rightAnswer = shiCiSubject.getRightAnswerExceptSplit();
            answeredCount = 0;
            answerLength = rightAnswer.length();
            optionList = null;
            if (userAnswers != null) {
                for (UserAnswer answer : userAnswers) {
                    answer.setShowAnswer(false);
                    answer.setAnswerStr(null);
                    if (answer.getAnswerView() != null) {
                        answer.setAnswerView(null);
                    }
                    if (answer.getOptionView() != null) {
                        answer.getOptionView().setVisibility(View.VISIBLE);
                        answer.setOptionView(null);
                    }
                }
            }
            userAnswers = new UserAnswer[answerView.length];
            for (int i = 0; i < userAnswers.length; i++) {
                UserAnswer qa = new UserAnswer();
                qa.setShowAnswer(false);
                qa.setAnswerView(answerView[i]);
                userAnswers[i] = qa;
            }
            // Options are read before tips run because each tip removes its character from them.
            this.subjectOptions = shiCiSubject.getOptions();
            tipSize = shiCiSubject.getTipSize();
            for (int i = 0; i < tipSize; i++) {
                processTipAnswer();
            }
            return true;
        }
        return false;
    }

    // Reveals one random, not yet shown character and removes it from the subject options
    private void processTipAnswer() {
        UserAnswer qa;
        String answerChar;
        do {
            // Picks random squares until a hidden one comes up, so tipSize must not exceed the
            // number of squares.
            int ansIndex = (int) (Math.random() * userAnswers.length);
            qa = userAnswers[ansIndex];
            answerChar = rightAnswer.substring(ansIndex, ansIndex + 1);
        }
        while (qa == null || qa.isShowAnswer());
        qa.setShowAnswer(true);
        qa.setAnswerStr(answerChar);
        qa.getAnswerView().setText(answerChar);
        qa.getAnswerView().setBackgroundResource(R.drawable.bg_chain_disable_clear);
        String lastStr = null;
        // If found, the first option string holding the revealed character loses one occurrence
        // and moves to the end, so that character is not offered in the grid. If none holds it,
        // the options stay as they are.
        Iterator<String> iterator = subjectOptions.iterator();
        while (iterator.hasNext()) {
            String option = iterator.next();
            if (option.contains(answerChar)) {
                lastStr = option.replaceFirst(answerChar, "");
                iterator.remove();
                break;
            }
        }
        if (lastStr != null) {
            subjectOptions.add(lastStr);
        }
    }

    /**
     * Fills the first empty, unrevealed square from the left, whatever currentAnswerIndex says.
     * Example: square 0 revealed and square 1 empty fills square 1 and returns 2. When every
     * square is filled, nothing changes and the previous index is returned.
     */
    public int userAnswer(String answer, View clickView) {
        if (answeredCount < userAnswers.length) {
            for (int i = 0; i < userAnswers.length; i++) {
                UserAnswer qa = userAnswers[i];
                if (!qa.isShowAnswer()) {
                    if (qa.getAnswerStr() == null || TextUtils.isEmpty(qa.getAnswerStr())) {
                        qa.setAnswerStr(answer);
                        qa.getAnswerView().setText(answer);
                        qa.setOptionView(clickView);
                        clickView.setVisibility(View.INVISIBLE);
                        currentAnswerIndex = i + 1;
                        answeredCount++;
                        break;
                    }
                }
            }
        }
        return getCurrentAnswerIndex();
    }

    public int getAnswerSize() {
        return answeredCount;
    }

    /**
     * Empty squares are skipped, so the result can be shorter than the answer.
     */
    public String getUserAnswer() {
        StringBuilder answerStr = new StringBuilder();
        for (UserAnswer answer : userAnswers) {
            if (answer != null) {
                String tmp = answer.getAnswerStr();
                if (tmp != null && !TextUtils.isEmpty(tmp)) {
                    answerStr.append(tmp);
                }
            }
        }
        return answerStr.toString();
    }

    /**
     * Only a square the user or getTip filled can be cleared; revealed and empty squares return
     * false. currentAnswerIndex is left unchanged.
     */
    public boolean userCancel(int index) {
        if (index >= 0 && index < userAnswers.length) {
            UserAnswer qa = userAnswers[index];
            if (!qa.isShowAnswer() && (qa.getAnswerStr() != null) && !TextUtils.isEmpty(qa.getAnswerStr())) {
                qa.setAnswerStr(null);
                qa.getAnswerView().setText("");
                if (qa.getOptionView() != null) {
                    qa.getOptionView().setVisibility(View.VISIBLE);
                    qa.setOptionView(null);
                }
                answeredCount--;
                return true;
            }
        }
        return false;
    }

    public int getCurrentAnswerIndex() {
        return currentAnswerIndex;
    }

    /**
     * Example: 7 characters, 2 tips and 5 answered gives true. With no subject yet, it counts as
     * finished.
     */
    public boolean isAnswerFinish() {
        if (shiCiSubject != null) {
            return !(answeredCount + tipSize != answerLength);
        }
        return true;
    }

    public boolean canGetTip() {
        return !isAnswerFinish();
    }

    /**
     * Fills a random empty square with its correct character by taking the first grid cell showing
     * that character. If no cell shows it, nothing changes and false is returned. showAnswer stays
     * false, so the user can cancel a tip like a normal answer.
     */
    public boolean getTip(Activity activity, GridView gridView) {
        if (canGetTip()) {
            List<Integer> validAnswers = new ArrayList<>();
            for (int i = 0; i < userAnswers.length; i++) {
                if (!userAnswers[i].isShowAnswer()) {
                    if (userAnswers[i].getAnswerStr() == null || TextUtils.isEmpty(userAnswers[i].getAnswerStr())) {
                        validAnswers.add(i);
                    }
                }
            }
            // canGetTip ensures answeredCount plus tipSize is below the length, so at least one
            // square is empty here.
            int randomIndex = (int) (Math.random() * validAnswers.size());
            int index = validAnswers.get(randomIndex);
            String answer = rightAnswer.substring(index, index + 1);
            int ansPos = -1;
            for (int i = 0; i < getOptionList(activity).size(); i++) {
                if (answer.equals(optionList.get(i))) {
                    ansPos = i;
                    break;
                }
            }
            //再在绑定显示的结果状态
            if (ansPos != -1) {
                // Relies on the grid's child at ansPos showing optionList entry ansPos.
                View optionCell = gridView.getChildAt(ansPos);
                // A cell the user already put in another square is taken back from it first, so
                // no two squares share one cell.
                for (int i = 0; i < userAnswers.length; i++) {
                    if (userAnswers[i].getOptionView() == optionCell) {
                        userCancel(i);
                    }
                }
                UserAnswer qa = userAnswers[index];
                qa.getAnswerView().setText(answer);
                qa.setAnswerStr(answer);
                qa.setOptionView(optionCell);
                optionCell.setVisibility(View.INVISIBLE);
                answeredCount++;
                return true;
            }
        }
        return false;
    }

    /**
     * Squares are joined in order and must equal rightAnswer exactly; no subject, or an empty
     * join, returns false.
     */
    public boolean submitAnswer() {
        StringBuilder answer = new StringBuilder();
        if (userAnswers != null) {
            for (UserAnswer userAnswer : userAnswers) {
                answer.append(userAnswer.getAnswerStr());
            }
        }
        String answerString = answer.toString();
        L.d("submitAnswer answer=" + answerString + " rightAnswer=" + this.rightAnswer);

        if (answerString.length() != 0) {
            if (shiCiSubject != null && this.rightAnswer != null) {
                return answerString.equals(this.rightAnswer);
            }
        }
        return false;
    }

    /**
     * Example: options "春风" and "风" expand to 春, 风, 风, then 21 random characters pad the grid to
     * 24 and the list is shuffled.
     */
    public List<String> getOptionList(Activity activity) {
        if (this.optionList == null) {
            List<String> tmp = translateAnswers(subjectOptions);
            optionList = OptionLibrary.getInstance().getRandomOption(activity, tmp, OPTION_SIZE);
        }
        return optionList;
    }

    /**
     * Keeps every occurrence, so a character appears in the grid as often as the options hold it;
     * order inside one string follows HashMap iteration.
     */
    private List<String> translateAnswers(List<String> option) {
        List<String> strs = new ArrayList<>();
        for (String s : option) {
            Map<String, Integer> map = getAnswerCount(s);
            Iterator<Map.Entry<String, Integer>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> entry = iterator.next();
                for (int i = 0; i < entry.getValue(); i++) {
                    strs.add(entry.getKey());
                }
            }
        }
        return strs;
    }

    /**
     * Maps each single character of answer to how many times it occurs.
     */
    private Map<String, Integer> getAnswerCount(String answer) {
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < answer.length(); i++) {
            String key = answer.substring(i, i + 1);
            Integer count = map.get(key);
            if (count == null) {
                map.put(key, 1);
            } else {
                map.put(key, count + 1);
            }
        }
        return map;
    }
}
