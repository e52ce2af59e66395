/*
 * Shared integer codes, 16 to 25 and 32, each distinct, for telling requests apart. The first
 * three are not final, so other code can reassign them while the app runs.
 */
package com.pelnevo.ccfa.common.event;

public class RequestCodeEvent {

    public static int TRAIN_APPLY = 16;
    public static int TRAIN_WRITE = 17;
    public static int NEWASK_REQUEST = 18;
    public static final int CAMERA_REQUEST = 19;
    public static final int GALLERY_REQUEST = 20;
    public static final int CUTPICTURE_REQUEST = 21;

    public static final int WENWEN_REPLY=22;
    public static final int WENWEN_REPLYASK=23;
    public static final int WENWEN_ADDTOASK=24;
    public static final int WENWEN_ADDQUESTION=25;
    public static final int WENWEN_DETAIL=32;

}
