/*
 * Highlights every occurrence of one fixed substring inside a given text with a highlight color. A
 * helper is built once with the substring and colors, and format can then be called for each text.
 * format returns a SpannableString whose matches carry a ForegroundColorSpan.
 */
package com.selnevia.frame.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.selnevia.frame.R;
import com.selnevia.frame.tool.AppTool;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 文字变色
 */

public class TextViewMainColorHelper {

    private String mainTxt;

    private int normalTxtColor;// 普通文字的颜色
    private int mainTxtColor;// 特殊处理的文字颜色

    /**
     * 文字变色
     *
     * @param normalTxtColor 普通文字的颜色
     * @param mainTxtColor   特殊处理的文字颜色
     */
    public TextViewMainColorHelper(String mainTxt, int normalTxtColor, int mainTxtColor) {
        this.normalTxtColor = normalTxtColor;
        this.mainTxtColor = mainTxtColor;
        this.mainTxt = mainTxt;
    }

    /**
     * 文字变色
     * 默认使用main文字的颜色为 themeColor
     */
    public TextViewMainColorHelper(String mainTxt, int normalTxtColor) {
        this.normalTxtColor = normalTxtColor;
        this.mainTxt = mainTxt;
        // The highlight color is read from the app's colorTheme resource through the application
        // context from AppTool, so it is fixed at construction.
        this.mainTxtColor = ContextCompat.getColor(AppTool.getApplication(),R.color.colorTheme);

    }

    public SpannableString format(String totalTxt) {

        // Empty or null text gives an empty result; an empty substring or no match gives the text
        // with no spans.
        if (TextUtils.isEmpty(totalTxt)) {
            return new SpannableString("");
        }
        // 需要变色的文字为空
        if (TextUtils.isEmpty(mainTxt)) {
            return new SpannableString(totalTxt);
        }
        // 不包含该文字
        if (!totalTxt.contains(mainTxt)) {
            return new SpannableString(totalTxt);
        }

        SpannableString spanString = new SpannableString(totalTxt);


        int length = mainTxt.length();

        //  用空格替换文字的  计算所有的位置
        String empty = " ";
        String repTxt = "";
        for(int i = 0; i < length; i++){
            repTxt = repTxt+empty;
        }

        List<Integer> startList = new ArrayList<>();
        boolean isContain = true;

        // Matches are collected left to right without overlap: for "ab" in "xabyab" the starts are
        // 1 and 4, while for "aa" in "aaa" only 0 is found, because replacing it leaves "  a".
        while(true){
            if(isContain){
                startList.add(totalTxt.indexOf(mainTxt));
                // Pattern.quote makes regex characters in the substring match literally, so
                // replaceFirst hits the same place indexOf found.
                totalTxt = totalTxt.replaceFirst(Pattern.quote(mainTxt), repTxt);
                isContain = totalTxt.contains(mainTxt);

            }else{
                break;
            }
        }

        // 修改符合的文字
        for (int i = 0 ; i < startList.size(); i++){

            int start = startList.get(i);
            int end = startList.get(i) + length;

            // Each span covers start up to start + length, so start 4 with length 2 colors
            // characters 4 and 5.
            spanString.setSpan(new ForegroundColorSpan(mainTxtColor),
                    start, end
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }



        return spanString;
    }
}
