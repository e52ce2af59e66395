/*
 * Declares an activity that inherits all of its behaviour from MuPDFActivity and adds nothing.
 */
package com.pelnevo.mlearning.app;

import com.example.libray.PDF.MuPdf.MuPDFActivity;

public class TestPdf extends MuPDFActivity {
}
