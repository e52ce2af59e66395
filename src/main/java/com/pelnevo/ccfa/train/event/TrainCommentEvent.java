/*
 * Empty event class with no fields or methods, so it carries no data.
 */
package com.pelnevo.ccfa.train.event;

public class TrainCommentEvent {
}
