/*
 * Stand-in for libzxing's CaptureActivity (com.xys.libzxing, a source module never published),
 * the camera QR scanner. There is no camera here, so the screen asks for the text the scanner
 * would have read.
 */
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Returns what was "scanned" as the "result" extra with RESULT_OK, as the scanner does; back
 * leaves with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(this);
        message.setText("No camera scanner on this device. Enter the code text:");
        root.addView(message);
        final EditText code = new EditText(this);
        code.setSingleLine(true);
        code.setHint("code");
        root.addView(code);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result", code.getText().toString());
                resultIntent.putExtras(bundle);
                // Any typed text, even none, comes back with RESULT_OK, whereas the camera scanner
                // returns only after it has decoded a code.
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
