/*
 * Lets the user pick a country from a list of names with flags and returns the choice to the
 * caller. Rows come from the parallel arrays CountryInfo.countries and CountryInfo.countryFlags. A
 * tap sends back the row index under KEYCOUNTRY with RESULT_OK and closes the screen, so the
 * caller must look the index up in the same arrays.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.CountryInfo;

public class SelectCountryCode extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    /**
     * Extra key for the int index of the chosen country in the result intent.
     */
    public static final String KEYCOUNTRY = "country_id";
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.lv_country)
    ListView lvCountry;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country_code);
        // Fills the @Bind fields; initData must run after this, or ivBack and lvCountry are still
        // null.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        ivBack.setOnClickListener(this);
        adapter = new MyAdapter();
        lvCountry.setAdapter(adapter);
        lvCountry.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
        }
    }

    private void goBack() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = CountryInfo.countries[position];
        Intent intent = new Intent();
        // Returns the index, not the name; since this ListView has no headers, position equals the
        // array index.
        intent.putExtra(KEYCOUNTRY,position);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Reads both arrays by position, so countryFlags needs at least as many entries as countries,
     * whose length sets the row count.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return CountryInfo.countries.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the flag drawable resource id, boxed as an Integer.
            return CountryInfo.countryFlags[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler relies on position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate;
            // Recycled rows are reused as they are, and their text and flag are overwritten below.
            if (convertView == null) {
                inflate = getLayoutInflater().inflate(R.layout.item_country, null);
            } else {
                inflate = convertView;
            }
            TextView tvCountry = (TextView) inflate.findViewById(R.id.tv_country);
            ImageView ivCountryFlag = (ImageView) inflate.findViewById(R.id.iv_country_flag);
            tvCountry.setText(CountryInfo.countries[position]);
            ivCountryFlag.setImageResource(CountryInfo.countryFlags[position]);
            return inflate;
        }
    }
}
