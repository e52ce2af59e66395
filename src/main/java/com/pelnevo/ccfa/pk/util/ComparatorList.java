/*
 * Orders strings by their first character only, upper-cased, so "apple" sorts before "Banana" and
 * "apple" ties with "Apricot". The sort helper sorts the given list in place with this order and
 * returns that same list.
 */
package com.pelnevo.ccfa.pk.util;

import com.pelnevo.ccfa.util.StringUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ComparatorList implements Comparator<String> {
        public int compare(String value1, String value2) {
            int i = 0;
            // Values that fail the check sort before all others and count as equal to each other.
            boolean valid1 = StringUtil.isString(value1);
            boolean valid2 = StringUtil.isString(value2);
            if(valid1 && valid2){
                String sortString1 = value1.substring(0, 1).toUpperCase();
                String sortString2 = value2.substring(0, 1).toUpperCase();
                i=sortString1.compareTo(sortString2) ;
            } else if (valid1 != valid2) {
                // Exactly one value passed the check: a valid first argument returns 1 and so
                // sorts after the invalid one.
                i = valid1 ? 1 : -1;
            }
            return i;
        }

        public static List sort(List str) {
            ComparatorList comp = new ComparatorList();
            Collections.sort(str, comp);
            return str;
        }
    }
