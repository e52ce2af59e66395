package com.pelnevo.mlearning.app.comment.fragment.activity;

/**
 * Launched from CommentActivity with "name" and "sortId" extras and request code 1.
 */
public class NewQuestionActivity {}
