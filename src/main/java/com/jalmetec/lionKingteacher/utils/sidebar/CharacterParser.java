/*
 * Turns Chinese text into lowercase pinyin for sorting and searching. On API 29 and above the ICU
 * transliterator gives full syllables; below that each character is mapped to an initial letter by
 * its GB2312 position, and ASCII passes through unchanged.
 */
package com.jalmetec.lionKingteacher.utils.sidebar;

import android.os.Build;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音，用于按首字母排序和按拼音搜索
 */
public class CharacterParser {
    /** GB2312 一级汉字各声母的起始区位码，与 LETTERS 一一对应 */
    private static final int[] CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";

    /**
     * Held as Object and cast only where used, so the ICU type is touched only when SDK_INT is 29
     * or more.
     */
    private Object transliterator;

    public CharacterParser() {
        if (Build.VERSION.SDK_INT >= 29) {
            transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
    }

    /**
     * 返回拼音（小写、无空格），非汉字原样保留；系统没有转写功能时，汉字只给出声母
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        if (transliterator != null) {
            return ((android.icu.text.Transliterator) transliterator).transliterate(chs).replace(" ", "");
        }
        StringBuilder sb = new StringBuilder();
        for (char c : chs.toCharArray()) {
            sb.append(c < 128 ? String.valueOf(c) : firstLetter(c));
        }
        return sb.toString();
    }

    private String firstLetter(char c) {
        try {
            byte[] b = String.valueOf(c).getBytes("GB2312");
            if (b.length < 2) {
                return String.valueOf(c);
            }
            // Subtracting 160 from each byte gives row and column; e.g. bytes 0xB0 0xA1 give 16 ×
            // 100 + 1 = 1601, the first range, so letter a.
            int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
            for (int i = 0; i < LETTERS.length(); i++) {
                // Codes outside 1601..5589 match no range and fall through to return the character
                // itself.
                if (code >= CODES[i] && code < CODES[i + 1]) {
                    return String.valueOf(LETTERS.charAt(i));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return String.valueOf(c);
    }
}
