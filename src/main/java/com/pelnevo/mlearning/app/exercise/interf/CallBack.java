/*
 * A no-argument hook, so any data it needs must come from the implementing object.
 */
package com.pelnevo.mlearning.app.exercise.interf;

/**
 * Called when the user confirms the answer of an exercise question.
 */
public interface CallBack {
    void doSomething();
}
