/*
 * Holds the text size and bar colour choices. onCreate reads the stored size into both the label
 * and the bar, then attaches a bar listener that updates the label and stores the size on every
 * move. It then builds one equal-width swatch per palette entry, and a tap on a swatch stores that
 * colour. Size and colour live in two separate preference files, each under a single key, and
 * nothing waits for a save button.
 */
package jalrerix.start.jalrerix_dict;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Lets the user pick the text size and the bar colour. Each choice is saved at once under the
 * names that Result, AddNew, Quiz and favorite_words read at their start.
 */
public class settings extends AppCompatActivity {
    // The bar shows min_size + progress sp, from 10 up to 10 + the bar's max.
    int min_size = 10;
    /**
     * These are colour resource ids, not colours; each id is resolved with getColor when its
     * swatch is built, so the stored value is an ARGB int.
     */
    int[] colors = {R.color.darkGold, R.color.color1, R.color.color2, R.color.color3,
            R.color.color4, R.color.color5, R.color.color6};
    SharedPreferences size_shared, color_shared;
    TextView tv_size;
    SeekBar size_bar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tr_settings);
        size_shared = getSharedPreferences("size_text", MODE_PRIVATE);
        color_shared = getSharedPreferences("color_bg", MODE_PRIVATE);

        tv_size = (TextView) findViewById(R.id.settings_size);
        size_bar = (SeekBar) findViewById(R.id.settings_size_bar);
        // The size is 16 when nothing has been stored; the bar's progress is the size minus
        // min_size, so 16 gives progress 6.
        int size_text = size_shared.getInt("size", 16);
        tv_size.setText(size_text + "");
        // The bar is set before its listener is attached, so restoring it does not write the
        // preference back or touch the label twice.
        size_bar.setProgress(size_text - min_size);
        size_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 14 gives size 24; apply() writes in the background, so every tick of a
                // drag is stored without blocking the UI.
                int size = progress + min_size;
                tv_size.setText(size + "");
                size_shared.edit().putInt("size", size).apply();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // One swatch per palette colour; a tap saves that colour.
        LinearLayout palette = (LinearLayout) findViewById(R.id.settings_colors);
        for (int color_id : colors) {
            // Made final so each swatch's click listener captures its own resolved colour.
            final int color = getResources().getColor(color_id);
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    color_shared.edit().putInt("color", color).apply();
                }
            });
            // Width 0 with weight 1 makes all seven swatches share the palette's width equally.
            palette.addView(swatch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }
}
