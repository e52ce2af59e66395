/*
 * Single shared converter, created eagerly when the class loads. Its output format is set once in
 * the private constructor and only read by getSelling afterwards, so every caller gets the same
 * settings.
 */
package com.pelnevo.ccfa.train.tool;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese text into its pinyin spelling, used to sort and filter the class address book.
 * Each Chinese character becomes its first (most common) reading in lower case without tones,
 * with "v" for ü; any other character is kept as it is. For example "张三" gives "zhangsan".
 */
public class CharacterParser {

    private static CharacterParser characterParser = new CharacterParser();

    private HanyuPinyinOutputFormat format;

    public static CharacterParser getInstance() {
        return characterParser;
    }

    private CharacterParser() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Returns the pinyin spelling of a whole string, character by character; null gives "".
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        if (chs == null) {
            return "";
        }
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String[] readings = null;
            try {
                // The library returns null for characters that have no reading, such as digits and
                // Latin letters. For a character with several readings it returns them all, and
                // only the first is used.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                buffer.append(readings[0]);
            } else {
                // Characters without a reading are copied unchanged, so "A张" gives "Azhang".
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
