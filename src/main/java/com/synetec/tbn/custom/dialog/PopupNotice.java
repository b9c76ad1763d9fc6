/*
 * Non-cancelable notice dialog whose OK button dismisses it. onCreate inflates dialog_notice with
 * a transparent window background, then init wires the button. getOKButton returns null until the
 * dialog has been created, and getCancelButton always returns null because init assigns only
 * buttonOk.
 */
package com.synetec.tbn.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.tbn.R;

public class PopupNotice extends Dialog {
    private Context mContext;

    // 주파수 설정 스피너
    private Spinner spinnerFreq;
    private TextView tvReq;
    // FM Button
    private ImageButton buttonFmOnOff;
    // Radio Group
    private RadioGroup radioGroupOutput;
    // Button
    private Button buttonOk, buttonCancel;

    // Click events
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Any view given this listener closes the dialog, whatever was clicked.
            dismiss();
        }
    };

    public PopupNotice(Context context) {
        super(context);
        this.mContext = context;
        setCancelable(false);
    }

    public PopupNotice(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        setCancelable(false);
    }

    protected PopupNotice(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // cancelable is forced to false even when the argument passes true.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        init();
    }

    void init() {
        // findViewById only finds the button after setContentView in onCreate.
        buttonOk = findViewById(R.id.btn_link);
        buttonOk.setOnClickListener(onClickListener);
    }

    public Button getOKButton() {
        return buttonOk;
    }

    public Button getCancelButton() {
        return buttonCancel;
    }
}
