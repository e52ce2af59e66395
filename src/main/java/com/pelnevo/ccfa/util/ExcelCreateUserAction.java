/*
 * Validates a 15- or 18-character ID number and returns either the VALID text or a message naming
 * the first rule that failed. The checks run in a fixed order: length, digits, a real calendar
 * date of birth, the birth range, the province code in the first two digits, then the weighted
 * check character. A 15-digit number is widened to a 17-digit body so the same checks apply, but
 * only an 18-character number has its last character compared.
 */
package com.pelnevo.ccfa.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 身份证号校验（GB 11643-1999）：长度、数字、出生日期、地区码和第 18 位校验码。
 */
public class ExcelCreateUserAction {

    private static final String VALID = "该身份证有效";

    /** 前 17 位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** 加权和除以 11 的余数对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 省级地区码（前两位） */
    private static final Set<String> AREA_CODES = new HashSet<String>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91"));

    /**
     * 校验身份证号
     *
     * @param IDStr 15 位或 18 位身份证号
     * @return 有效时为 "该身份证有效"，否则为无效原因
     */
    public static String IDCardValidate(String IDStr) {
        if (IDStr == null) {
            return "身份证号码长度应该为15位或18位。";
        }
        // Upper-casing lets a lowercase x pass as the check character.
        String id = IDStr.trim().toUpperCase();
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位。";
        }
        // 15 位号码补成 17 位本体（出生年份前加 "19"）
        String ai = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6, 15);
        if (!ai.matches("\\d{17}")) {
            return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
        }

        String birthday = ai.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects dates such as 19990230 instead of rolling them over into March.
        format.setLenient(false);
        Date birth;
        try {
            birth = format.parse(birthday);
        } catch (ParseException e) {
            return "身份证生日无效。";
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        if (born.get(Calendar.YEAR) < 1900 || born.after(now)) {
            return "身份证生日不在有效范围。";
        }

        if (!AREA_CODES.contains(ai.substring(0, 2))) {
            return "身份证地区编码错误。";
        }

        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (ai.charAt(i) - '0') * WEIGHTS[i];
        }
        // The index is the weighted sum modulo 11. If all 17 digits were 1, the sum would be 100,
        // 100 % 11 = 1, and the check character would be '0'.
        char check = CHECK_CODES[sum % 11];
        if (id.length() == 18 && id.charAt(17) != check) {
            return "身份证无效，不是合法的身份证号码";
        }
        return VALID;
    }
}
