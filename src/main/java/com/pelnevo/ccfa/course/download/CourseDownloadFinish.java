/*
 * Listener for learn-course downloads, keyed by URL and course id, reporting progress percentage
 * and speed.
 */
package com.pelnevo.ccfa.course.download;

public interface CourseDownloadFinish {
     void waitDownload(String url, int courseId);
     void finished(String url, int courseId);
     void Failure(String url, int courseId);
     void downloading(String url, int progress,long cav, int courseId);
}
