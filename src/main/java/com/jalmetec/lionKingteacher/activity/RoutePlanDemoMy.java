/*
 * Shows a city and a country taken from the launching intent, using the "i" extra to choose which
 * pair of extras to read, and closes when the back button is tapped.
 */
package com.jalmetec.lionKingteacher.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;

/**
 * 到学校 / 活动地点的路线: 本应用没有地图, 只显示传来的地点
 * i = 1: 来自 SchoolDetailActivity (location_city, location_country)
 * i = 2: 来自 StudyEnglishActivity (activity_city, activity_country)
 */
public class RoutePlanDemoMy extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_plan);
        String city;
        String country;
        // A missing "i" counts as 1, and any value other than 1 reads the activity_* extras
        // instead.
        if (getIntent().getIntExtra("i", 1) == 1) {
            city = getIntent().getStringExtra("location_city");
            country = getIntent().getStringExtra("location_country");
        } else {
            city = getIntent().getStringExtra("activity_city");
            country = getIntent().getStringExtra("activity_country");
        }
        ((TextView) findViewById(R.id.tv_route_city)).setText(city);
        ((TextView) findViewById(R.id.tv_route_country)).setText(country);
        findViewById(R.id.iv_returnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
