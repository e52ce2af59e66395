/*
 * Sorts address book members by sort letter for the indexed list. Any letter comes before "#", two
 * "#" entries compare equal, and two letters are ordered by String.compareTo.
 */
package com.pelnevo.ccfa.train.tool;

import com.pelnevo.ccfa.train.bean.TrainMemberBean;

import java.util.Comparator;

/**
 * Orders address book members by their sort letter, A to Z, with "#" (names that do not start
 * with a letter) after all letters.
 */
public class PinyinComparator implements Comparator<TrainMemberBean.DataListBean> {

    @Override
    public int compare(TrainMemberBean.DataListBean o1, TrainMemberBean.DataListBean o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        // For example "B" against "#" returns -1, so B goes first, and "A" against "C" gives a
        // negative compareTo result.
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        if (other1 && other2) {
            return 0;
        } else if (other1) {
            return 1;
        } else if (other2) {
            return -1;
        }
        return l1.compareTo(l2);
    }
}
