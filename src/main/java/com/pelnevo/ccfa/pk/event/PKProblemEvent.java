/*
 * Immutable event carrying whether the answer screen has another question to show.
 */
package com.pelnevo.ccfa.pk.event;

/**
 * 答题界面事件：是否还有下一题
 */
public class PKProblemEvent {
    private boolean hasNext;

    public PKProblemEvent(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
