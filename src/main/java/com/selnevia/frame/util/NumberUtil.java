/*
 * Spells an int in Chinese numerals; 0 and negatives give an empty string. Values from 10000 up
 * are split at 亿 or 万 and spelled recursively; smaller ones are spelled digit by digit.
 */
package com.selnevia.frame.util;

public final class NumberUtil
{

    public static  String num2Chinese(final int number)
    {

        // Ten to nineteen drop the leading 一: 15 gives 十五, and 10 gives 十 plus the empty result
        // for 0.
        if (number >= 10 && number < 20)
        {
            return "十" + num2Chinese(number % 10);
        }

        if (number >= 10000)
        {
            int unit = number >= 100000000 ? 100000000 : 10000;
            // Example: 100005000 uses unit 100000000, high 一亿, remainder 5000; 5000 is below
            // 10000000, so 零 is added, giving 一亿零五千.
            int remainder = number % unit;
            String high = num2Chinese(number / unit) + (unit == 10000 ? "万" : "亿");
            if (remainder == 0)
            {
                return high;
            }
            // Past a higher unit, ten to nineteen keep their 一 (一万零一十).
            return high + (remainder < unit / 10 ? "零" : "") + (remainder >= 10 && remainder < 20 ? "一" : "")
                    + num2Chinese(remainder);
        }

        String[] chineseNumbers = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] scaleLevels = {"", "十", "百", "千"};
        StringBuilder chineseNumberBuilder = new StringBuilder();
        StringBuilder scaleChineseBuilder = new StringBuilder();
        // Only values below 10000 reach the loop, so scaleIndex stays within scaleLevels. Starting
        // true keeps trailing zeros silent: for 1005 the digits give 五, then 零, skip the next
        // zero, then 一千, giving 一千零五.
        boolean hasZero = true;
        for (int tempNumber = number, j, scaleIndex = 0; tempNumber > 0; scaleIndex++, tempNumber = (int)Math.floor
                (tempNumber / 10.0f))
        {
            j = tempNumber % 10;
            if (j == 0)
            {
                // 连续的零只读一次，末尾的零不读
                if (!hasZero)
                {
                    chineseNumberBuilder.insert(0, chineseNumbers[j]);
                    hasZero = true;
                }
            }
            else
            {
                hasZero = false;
                scaleChineseBuilder.delete(0, scaleChineseBuilder.length());
                scaleChineseBuilder.append(chineseNumbers[j]);
                scaleChineseBuilder.append(scaleLevels[scaleIndex]);
                chineseNumberBuilder.insert(0, scaleChineseBuilder);
            }
        }
        return chineseNumberBuilder.toString();
    }
}
