// Stand-in for the AmbilWarna colour picker dialog (AmbilWarnaDialog) and its listener: only the members this app calls.
/*
 * Hue, saturation and value sliders over a preview swatch, seeded with the initial colour; OK hands
 * the chosen (opaque) colour to the listener, Cancel hands nothing on.
 */
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class AmbilWarnaDialog {

    /** The dialog's listener, with the colour alone: no dialog argument and no onCancel. */
    public interface OnAmbilWarnaListener {
        /** The chosen colour. */
        void onOk(int color);
    }

    private final AlertDialog dialog;
    private final float[] hsv = new float[3];
    private final View preview;

    public AmbilWarnaDialog(Context context, int initialColor, final OnAmbilWarnaListener listener) {
        Color.colorToHSV(initialColor, hsv);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        preview = new View(context);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        // Hue in degrees, saturation and value in hundredths.
        addSlider(layout, 0, 360, 1f);
        addSlider(layout, 1, 100, 100f);
        addSlider(layout, 2, 100, 100f);
        updatePreview();

        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onOk(Color.HSVToColor(hsv));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void addSlider(LinearLayout layout, final int component, int max, final float scale) {
        SeekBar bar = new SeekBar(layout.getContext());
        bar.setMax(max);
        bar.setProgress(Math.round(hsv[component] * scale));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    hsv[component] = progress / scale;
                    updatePreview();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(bar);
    }

    private void updatePreview() {
        preview.setBackgroundColor(Color.HSVToColor(hsv));
    }

    public void show() {
        dialog.show();
    }
}
