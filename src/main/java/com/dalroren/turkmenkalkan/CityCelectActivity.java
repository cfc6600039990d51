/*
 * Lets the user pick one of six regions from cards. Each card's click stores a fixed region name
 * in SPManager under "region", returns the matching localized string under the same extra key with
 * RESULT_OK, and finishes. The caller that started this screen for a result gets the display text,
 * while preferences keep the fixed name. Leaving by back press returns the default RESULT_CANCELED
 * with no data.
 */
package com.dalroren.turkmenkalkan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.dalroren.turkmenkalkan.app.SPManager;

public class CityCelectActivity extends AppCompatActivity {
    private CardView cvAshgabat, cvAhal, cvMary, cvLebap, cvDasoguz, cvBalkan;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_celect);
        cvAshgabat = findViewById(R.id.cv_ashgabat);
        cvAhal = findViewById(R.id.cv_ahal);
        cvMary = findViewById(R.id.cv_mary);
        cvLebap = findViewById(R.id.cv_lebap);
        cvDasoguz = findViewById(R.id.cv_dasoguz);
        cvBalkan = findViewById(R.id.cv_balkan);
        // init() must follow the lookups, since it calls setOnClickListener on each card field.
        init();
    }

    /**
     * All six handlers follow one pattern and differ only in the stored name and the string
     * resource. A new region needs a card in the layout, a string and a matching handler here.
     */
    private void init() {
        cvAshgabat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value is fixed text that does not depend on the app language, while
                // the returned extra uses the localized resource, so the two can differ.
                SPManager.getInstance(getApplicationContext()).setdata("region", "Aşgabat");
                Intent data = new Intent();
                data.putExtra("region", getResources().getString(R.string.ashgabat));
                // setResult comes before finish() so the result is attached when the screen
                // closes.
                setResult(RESULT_OK, data);
                finish();
            }
        });

        cvAhal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPManager.getInstance(getApplicationContext()).setdata("region", "Ahal");
                Intent data = new Intent();
                data.putExtra("region", getResources().getString(R.string.ahal));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        cvMary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPManager.getInstance(getApplicationContext()).setdata("region", "Mary");
                Intent data = new Intent();
                data.putExtra("region", getResources().getString(R.string.mary));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        cvLebap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPManager.getInstance(getApplicationContext()).setdata("region", "Lebap");
                Intent data = new Intent();
                data.putExtra("region", getResources().getString(R.string.lebap));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        cvDasoguz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPManager.getInstance(getApplicationContext()).setdata("region", "Daşoguz");
                Intent data = new Intent();
                data.putExtra("region", getResources().getString(R.string.dasoguz));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        cvBalkan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the same steps as the other cards, for Balkan.
                SPManager.getInstance(getApplicationContext()).setdata("region", "Balkan");
                Intent data = new Intent();
                data.putExtra("region", getResources().getString(R.string.balkan));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
