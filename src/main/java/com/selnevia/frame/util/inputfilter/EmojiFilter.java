package com.selnevia.frame.util.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 表情过滤：输入或粘贴的文字中去掉表情符号
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder();
        boolean removed = false;
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                removed = true;
            } else {
                builder.append(source, i, i + count);
            }
            i += count;
        }
        // null keeps the input unchanged
        return removed ? builder.toString() : null;
    }

    /**
     * The emoji blocks of the supplementary plane (CJK ideographs there are kept), the symbol and
     * dingbat blocks, and the joiner, selector, keycap and tag marks that build emoji sequences.
     */
    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F)
                || codePoint == 0xFE0F
                || codePoint == 0x200D
                || codePoint == 0x20E3;
    }
}
