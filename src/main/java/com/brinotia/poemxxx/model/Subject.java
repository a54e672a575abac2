/*
 * Holds one poem quiz question and derives what the screens need from it, according to its item
 * type. The string in itemType picks the branch in getOptions, getRightAnswerExceptSplit,
 * getGamePassContent and getTipSize, which read the '#'-separated resultText or selectText.
 * getGamePassContent lays out the linked poem through processPoem, which uses isSplit to find its
 * break points. Fields are filled through the setters. itemType and the text a type reads must be
 * set before these methods run, because switching on a null string throws NullPointerException.
 */
package com.brinotia.poemxxx.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Subject {
    public static final String KEY_ID = "id";
    public static final String KEY_ITEM_TYPE ="itemtype";
    public static final String KEY_CONTENT ="content";
    public static final String KEY_IMAGE_NAME ="imagename";
    public static final String KEY_RESULT_TEXT ="resulttext";
    public static final String KEY_RESULT_TEXT_SPLIT ="resulttext_split";
    public static final String KEY_SELECT_TEXT ="selecttext";
    public static final String KEY_SHICI_ID="shici_id";
    public static final String KEY_SHICI_NAME="shici_name";
    public static final String KEY_SHICI_CONTENT="shici_content";
    public static final String KEY_SHICI_AUTHOR ="shici_author";
    public static final String KEY_SHICI_AUTHOR_ID ="shici_authorid";
    public static final String KEY_CHAODAI ="chaodai";

    public static final String TABLE="shici_subjects";

    /**
     * Values matched against itemType with equals and used as switch case labels, so they must
     * stay compile-time constant strings.
     */
    public static class ShiCiItemType {
        public static final String GUESS_IMAGE="看图猜诗词";
        public static final String JCROSS="填字题";
        public static final String POEM_RIDDLE="读诗句猜谜";
        public static final String CHOICE_QUESTION="单项选择题";
        public static final String TEXT_CLUE="文字线索题";
        public static final String GUESS_POEM="识别诗句";
    }

    private int id;
    private String itemType;  //题目类型
    private String content;
    private String imageName; //图片名字
    private String resultText; //答案，以#分隔
    private String resultTextSplit; //分割后的结果答案
    private String selectText; //选项，以#分隔

    private int shiCiId;
    private String shiCiName;
    private String shiCiContent;
    private int shiCiAuthorId;
    private String shiCiAuthor;
    private String chaoDai;

    public boolean isChoiceQuestion(){
        return ShiCiItemType.CHOICE_QUESTION.equals(itemType);
    }

    public boolean isGuessImage(){
        return ShiCiItemType.GUESS_IMAGE.equals(itemType);
    }


    /**
     * Builds the choices or answer pieces shown for the question. Choice questions split
     * selectText on '#' and drop empty pieces, so "A#B##C" gives [A, B, C]. Image and text-clue
     * questions do the same with resultText. Riddle and crossword questions give the whole
     * resultText as one entry. Guess-poem questions give selectText with every '#' removed as one
     * entry. Any other type gives an empty list.
     */
    public List<String> getOptions(){
        List<String> list=new ArrayList<>();
        String[] texts=null;
        switch (itemType){
            case ShiCiItemType.CHOICE_QUESTION:
                texts=selectText.split("#");
                for (String text:texts){
                    if (!TextUtils.isEmpty(text)){
                        list.add(text);
                    }
                }
                break;
            case ShiCiItemType.GUESS_IMAGE:
            case ShiCiItemType.TEXT_CLUE:
                texts=resultText.split("#");
                for (String text:texts){
                    if (!TextUtils.isEmpty(text)){
                        list.add(text);
                    }
                }
                break;
            case ShiCiItemType.POEM_RIDDLE: //诗迷
            case ShiCiItemType.JCROSS:
                list.add(resultText);

                break;
            case ShiCiItemType.GUESS_POEM:
                list.add(selectText.replaceAll("#",""));
                break;
        }
        return list;
    }

    /**
     * Gives the answer as one string. Image and text-clue answers lose their '#' separators, so
     * "ab#cd" becomes "abcd"; every other type, including unknown ones, returns resultText as
     * stored.
     */
    public String getRightAnswerExceptSplit(){
        String answer=resultText;
        switch (itemType){

            case ShiCiItemType.GUESS_IMAGE:
            case ShiCiItemType.TEXT_CLUE:
                answer=resultText.replaceAll("#","");
                break;
            case ShiCiItemType.JCROSS:
                answer=resultText;
                break;
            case ShiCiItemType.CHOICE_QUESTION:
                answer=resultText;
                break;
            case ShiCiItemType.POEM_RIDDLE:

                answer=resultText;
                break;
            case ShiCiItemType.GUESS_POEM:
                answer=resultText;
                break;
        }
        return answer;
    }

    /**
     * Returns resultText with its '#' separators intact; getAnswerRow and getTipSize both read it
     * this way.
     */
    public String getRightAnswer(){
        return resultText;
    }

    /**
     * Builds the text shown after a question is solved. With a linked poem it is the title, then
     * the dynasty in brackets followed by the author, then the poem broken into lines by
     * processPoem, each part on its own line. Image questions use that layout without a fallback.
     * Guess-poem, text-clue, crossword and riddle questions use the question content when
     * shiCiContent is empty, choice questions use the content, and unknown types give an empty
     * string.
     */
    public String getGamePassContent(){
        String content="";
        switch (itemType){

            case ShiCiItemType.GUESS_IMAGE:
                content=shiCiName+"\n"+"["+chaoDai+"]"+shiCiAuthor+"\n"+processPoem(shiCiContent);
                break;
            case ShiCiItemType.GUESS_POEM:
            case ShiCiItemType.TEXT_CLUE:
            case ShiCiItemType.JCROSS:
            case ShiCiItemType.POEM_RIDDLE: //诗迷
                if (TextUtils.isEmpty(shiCiContent)){
                    content=this.content;
                }else {
                    content=shiCiName+"\n"+"["+chaoDai+"]"+shiCiAuthor+"\n"+processPoem(shiCiContent);
                }

                break;
            case ShiCiItemType.CHOICE_QUESTION:
                content=this.content;
                break;
        }
        return content;
    }

    // 在标点处换行，每行至少约5个字，并去掉最后一个字符
    private String processPoem(String content){
        StringBuilder builder=new StringBuilder();
        String s="";
        int lastBreakIndex=0;
        for (int i=0;i<content.length();i++){
            s=content.substring(i,i+1);
            builder.append(s);
            // Breaks only after a punctuation mark that is at least five positions past the
            // previous break, which starts at index 0. For "床前明月光，疑是地上霜。" the comma at 5 and the
            // full stop at 11 both qualify, giving "床前明月光，\n疑是地上霜。\n".
            if (isSplit(s) &&i-lastBreakIndex>=5){
                builder.append("\n");
                lastBreakIndex=i;
            }
        }
        // When the poem ends on a qualifying mark, dropping the last character removes that
        // trailing newline; otherwise it removes the poem's final character itself. A builder of
        // one character is left as it is.
        if (builder.length()>1){
            builder.deleteCharAt(builder.length()-1);
        }

        return builder.toString();

    }

    /**
     * Break marks are the full-width comma, full stop and question mark, plus an ASCII closing
     * parenthesis; isSplit compares each one-character piece to them with equals.
     */
    private static final String[] splits={"，","。","？",")"};
    private boolean isSplit(String s){
        for (String ss:splits){
            if (ss.equals(s)){
                return true;
            }
        }
        return false;
    }


    /**
     * Counts the '#'-separated pieces of the answer and returns 0 for a null or empty answer.
     * String.split drops trailing empty pieces, so "ab#cd#" counts 2.
     */
    public int getAnswerRow(){
        int row=0;
        String answer=getRightAnswer();
        if (TextUtils.isEmpty(answer)){
            return 0;
        }
        String[] texts=answer.split("#");
        if (texts!=null){
            row=texts.length;
        }
        return row;

    }

    /**
     * Picks how many hints a question offers from the answer length, with '#' characters counted.
     * For image questions, up to 5 gives 1, 6 to 10 gives 2, 11 or 12 gives 3, 13 or 14 gives 4,
     * and longer gives 5. For guess-poem questions, up to 5 gives 2, 6 or 7 gives 3, and longer
     * gives 4, so a 7-character answer gets 3. Crossword, riddle, text-clue, choice and unknown
     * types get 0.
     */
    public int getTipSize(){
        int tipSize=0;
        switch (itemType){
            case ShiCiItemType.GUESS_IMAGE:
                int len=getRightAnswer().length();
                if (len<=5){
                    tipSize=1;
                }else if (len>5&&len<=10){
                    tipSize=2;
                }else if (len>10&&len<=12){
                    tipSize=3;
                }else if (len>12&&len<=14){
                    tipSize=4;
                }else {
                    tipSize=5;
                }
                break;
            case ShiCiItemType.JCROSS:
            case ShiCiItemType.POEM_RIDDLE: //诗迷
                tipSize=0;
                break;
            case ShiCiItemType.GUESS_POEM:
                // len was declared in the image case. Java switch scoping lets this case reuse it,
                // and it is assigned here before it is read.
                len=getRightAnswer().length();
                if (len<=5){
                    tipSize=2;
                }else if (len>5&&len<=7){
                    tipSize=3;
                }else {
                    tipSize=4;
                }
                break;
            case ShiCiItemType.TEXT_CLUE:
                tipSize=0;
                break;
        }


        return tipSize;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public String getResultTextSplit() {
        return resultTextSplit;
    }

    public void setResultTextSplit(String resultTextSplit) {
        this.resultTextSplit = resultTextSplit;
    }

    public String getSelectText() {
        return selectText;
    }

    public void setSelectText(String selectText) {
        this.selectText = selectText;
    }

    public int getShiCiId() {
        return shiCiId;
    }

    public void setShiCiId(int shiCiId) {
        this.shiCiId = shiCiId;
    }

    public String getShiCiName() {
        return shiCiName;
    }

    public void setShiCiName(String shiCiName) {
        this.shiCiName = shiCiName;
    }

    public String getShiCiContent() {
        return shiCiContent;
    }

    public void setShiCiContent(String shiCiContent) {
        this.shiCiContent = shiCiContent;
    }

    public int getShiCiAuthorId() {
        return shiCiAuthorId;
    }

    public void setShiCiAuthorId(int shiCiAuthorId) {
        this.shiCiAuthorId = shiCiAuthorId;
    }

    public String getShiCiAuthor() {
        return shiCiAuthor;
    }

    public void setShiCiAuthor(String shiCiAuthor) {
        this.shiCiAuthor = shiCiAuthor;
    }

    public String getChaoDai() {
        return chaoDai;
    }

    public void setChaoDai(String chaoDai) {
        this.chaoDai = chaoDai;
    }

    @Override
    public String toString() {
        return "Subject{" +
                "id=" + id +
                ", itemType='" + itemType + '\'' +
                ", content='" + content + '\'' +
                ", imageName='" + imageName + '\'' +
                ", resultText='" + resultText + '\'' +
                ", resultTextSplit='" + resultTextSplit + '\'' +
                ", selectText='" + selectText + '\'' +
                ", shiCiId=" + shiCiId +
                ", shiCiName='" + shiCiName + '\'' +
                ", shiCiContent='" + shiCiContent + '\'' +
                ", shiCiAuthorId=" + shiCiAuthorId +
                ", shiCiAuthor='" + shiCiAuthor + '\'' +
                ", chaoDai='" + chaoDai + '\'' +
                '}';
    }
}
