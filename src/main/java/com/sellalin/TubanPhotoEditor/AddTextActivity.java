/*
 * Lets the user type a text and pick a typeface from a list. On Done, it renders the text to a
 * bitmap, stores that bitmap in the application object and returns RESULT_OK. onCreate sets up the
 * views before wiring the clicks, because the listeners use txtName and sessionManager, which
 * initComponent assigns.
 */
package com.sellalin.TubanPhotoEditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.sellalin.TubanPhotoEditor.adapter.TextStyleAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Text sticker screen: the typed text, in the typeface tapped in the list, comes back to the
 * editor as a bitmap through SessionManager.
 */
public class AddTextActivity extends AppCompatActivity {

    public EditText txtName;
    public SessionManager sessionManager;
    private ImageView ic_back;
    private Button btnDone;
    private RecyclerView recyclerTextStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        initComponent();
        initClickListner();
    }

    private void initComponent() {
        sessionManager = (SessionManager) getApplication();
        ic_back = (ImageView) findViewById(R.id.ic_back);
        txtName = (EditText) findViewById(R.id.txtName);
        btnDone = (Button) findViewById(R.id.btnDone);
        recyclerTextStyle = (RecyclerView) findViewById(R.id.recyclerTextStyle);
        recyclerTextStyle.setLayoutManager(new LinearLayoutManager(this));
        // Six fixed styles, in list order. The two italic ones are built here with
        // Typeface.create; the others are the platform's shared constants.
        ArrayList<Typeface> typefaces = new ArrayList<>(Arrays.asList(Typeface.DEFAULT,
                Typeface.DEFAULT_BOLD, Typeface.SERIF, Typeface.MONOSPACE,
                Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC),
                Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC)));
        recyclerTextStyle.setAdapter(new TextStyleAdapter(this, typefaces));
    }

    private void initClickListner() {
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming keeps leading and trailing spaces from widening the bitmap, and it
                // makes a text of only spaces count as empty.
                String text = txtName.getText().toString().trim();
                // The empty case must stop here. measureText would give a width of 0, and
                // Bitmap.createBitmap throws IllegalArgumentException for a zero width.
                if (text.isEmpty()) {
                    Toast.makeText(AddTextActivity.this, "Please type a text", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The bitmap is stored before setResult and finish, so the caller already finds it
                // in the session when it handles the result.
                sessionManager.setBmpTextSticker(textToBitmap(text));
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Draws the text with the text field's typeface, size and colour on a transparent bitmap
     * just large enough for it.
     */
    private Bitmap textToBitmap(String text) {
        // Copying the field's paint brings over its typeface, text size and flags. The colour is
        // then set from the field's current text colour.
        Paint paint = new Paint(txtName.getPaint());
        paint.setColor(txtName.getCurrentTextColor());
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Width is the measured advance rounded up. Height is bottom minus top of the font
        // metrics, and top is negative: top -30 with bottom 8 gives 38 rows.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                metrics.bottom - metrics.top, Bitmap.Config.ARGB_8888);
        // Putting the baseline at -top puts the tallest glyph at row 0. With top -30 the baseline
        // is row 30, which leaves rows 31 to 37 for descenders.
        new Canvas(bitmap).drawText(text, 0, -metrics.top, paint);
        return bitmap;
    }
}
