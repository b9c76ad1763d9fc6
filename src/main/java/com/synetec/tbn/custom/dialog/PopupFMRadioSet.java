/*
 * Non-cancelable dialog for FM radio settings: switching between FM reception and streaming,
 * choosing earphone or speaker output, and picking a transmitter or relay frequency for the
 * current region. Each change is written straight to shared preferences (radioReceivingType,
 * radioOutputType, freqSetIdx) as it happens, so nothing waits for confirmation. init reads the
 * current values from TBN to set up the initial view state. The shared click listener acts only on
 * the FM toggle; OK and Cancel are exposed through getters so the caller can attach its own
 * handling.
 */
package com.synetec.tbn.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.tbn.R;
import com.synetec.tbn.TBN;
import com.synetec.tbn.manager.fmradio.VO.Frequency;
import com.synetec.tbn.utils.SharedUtil;

public class PopupFMRadioSet extends Dialog {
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

        // Only the FM toggle is handled; clicks from OK or Cancel fall through this method
        // unchanged.
        @Override
        public void onClick(View v) {
            if(v == buttonFmOnOff)
            {
                if(!buttonFmOnOff.isSelected())
                {
                    AudioManager audioManager = (AudioManager)mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    // Turning FM on requires a wired headset. Without one a toast is shown and
                    // neither the preference nor the toggle changes.
                    if(!audioManager.isWiredHeadsetOn())
                    {
                        Toast.makeText(mContext, mContext.getString(R.string.str_earphone_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    SharedUtil.savePreferencesInt(mContext, "radioReceivingType", TBN.RADIO_RECEIVING_FM);
                    buttonFmOnOff.setSelected(true);
                }
                else
                {
                    // Turning FM off needs no headset check and switches reception back to
                    // streaming.
                    SharedUtil.savePreferencesInt(mContext, "radioReceivingType", TBN.RADIO_RECEIVING_STREAMING);
                    buttonFmOnOff.setSelected(false);
                }
            }
        }
    };

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // A checkedId matching neither item saves nothing.
            if(checkedId == R.id.radio_item_earjack){
                SharedUtil.savePreferencesInt(mContext, "radioOutputType", TBN.RADIO_OUTPUT_EARPHONE);
            }else if(checkedId == R.id.radio_item_speaker){
                SharedUtil.savePreferencesInt(mContext, "radioOutputType", TBN.RADIO_OUTPUT_SPEAKER);
            }

        }
    };

    public PopupFMRadioSet(Context context) {
        super(context);
        this.mContext = context;
        // Back press and outside touches do not dismiss the dialog; only code can close it.
        setCancelable(false);
    }

    public PopupFMRadioSet(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        setCancelable(false);
    }

    protected PopupFMRadioSet(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        // This overrides the cancelable argument passed to the super constructor.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fmradio_set);
        // The transparent window background leaves only the layout's own drawn area visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        init();
    }

    void init() {

        // Any type but FM shows the toggle off.
        int radioType = TBN.shared(mContext).getRadioType();
        int outputType = TBN.shared(mContext).getSoundOutputType();

        buttonFmOnOff = findViewById(R.id.btn_toggle);
        buttonFmOnOff.setOnClickListener(onClickListener);
        if(radioType == TBN.RADIO_RECEIVING_FM)
        {
            buttonFmOnOff.setSelected(true);
        }
        else
        {
            buttonFmOnOff.setSelected(false);
        }

        spinnerFreq = findViewById(R.id.spinner_freq);
        tvReq = findViewById(R.id.tv_freq);

        radioGroupOutput = findViewById(R.id.radiogroup_fm_output);
        radioGroupOutput.check(outputType == TBN.RADIO_OUTPUT_EARPHONE ? R.id.radio_item_earjack : R.id.radio_item_speaker);
        // The listener is attached after check(), so setting the initial state does not rewrite
        // the saved output type.
        radioGroupOutput.setOnCheckedChangeListener(onCheckedChangeListener);

        buttonOk = findViewById(R.id.btn_link);
        buttonOk.setOnClickListener(onClickListener);

        buttonCancel= findViewById(R.id.btn_cancel);
        buttonCancel.setOnClickListener(onClickListener);

        // This runs last because it needs tvReq and spinnerFreq, which are looked up above.
        setAreaSpinner();
    }
    /**
     * Builds the spinner list with the region's transmitting station at index 0 and its relays at
     * 1..n. A saved index of 0 therefore means the transmitter. With two relays, freqNames has
     * three entries.
     */
    private void setAreaSpinner(){
        String region = TBN.shared(mContext).getRegion().getRegionK();
        int areaIndex = TBN.shared(mContext).getFreqIdx();
        Frequency defaultFreq = Frequency.transmittingFreqList.get(region);
        tvReq.setText(region + "표준FM 주파수");
        Frequency[] frequencies = Frequency.relayFreqList.get(region);
        // If either map has no entry for the region, the spinner gets no adapter or listener and
        // only the label is set.
        if(defaultFreq != null && frequencies != null) {
            String[] freqNames = new String[frequencies.length + 1];
            // The stored frequency is divided by 1000F to show MHz; for example 95100 is shown as
            // 95.1MHz.
            freqNames[0] = "[송신소] " + defaultFreq.getName() +" "+ defaultFreq.getFrequency()/ 1000F + "MHz";
            for (int i = 0; i < frequencies.length; i++) {
                freqNames[i + 1] = "[중계소] " + frequencies[i].getName() +" "+ frequencies[i].getFrequency() / 1000F + "MHz";
            }

            ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item, freqNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerFreq.setAdapter(adapter);
            spinnerFreq.setSelection(areaIndex);

            spinnerFreq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The list position is saved as is, so it follows the transmitter-first layout
                    // built above.
                    SharedUtil.savePreferencesInt(mContext, "freqSetIdx", position);
                    Log.e("YJ", "onItemSelected  : " + position);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    Log.e("YJ", "onNothingSelected");

                }
            });
        }
    }

    public Button getOKButton() {
        return buttonOk;
    }

    public Button getCancelButton() {
        return buttonCancel;
    }

    /**
     * Returns the full display width in pixels, not the width of the dialog.
     */
    public int getWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }
}
