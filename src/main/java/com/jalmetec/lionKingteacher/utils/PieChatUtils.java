/*
 * Builds pie data for the course statistics and styles a PieChart to show it; getPieData's result
 * is meant to be passed to showChart. Labels, slice values, legend and description are all
 * suppressed, so only the colored slices and the total in the center appear.
 */
package com.jalmetec.lionKingteacher.utils;

import android.content.Context;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程统计的饼图: 组装数据, 设置饼图样式并显示
 */
public class PieChatUtils {

    /**
     * count 块扇形, 每块的值在 values 里 (range 为各块之和), 颜色依次取 colors
     */
    public static PieData getPieData(Context context, int count, float range, List<Entry> values, List<Integer> colors) {
        // One empty x label per slice keeps the slices unlabeled.
        List<String> xValues = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            xValues.add("");
        }
        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setSliceSpace(0f);
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        return new PieData(xValues, dataSet);
    }

    /**
     * 中间空心 (hole 半径百分比, transparent 为半透明圈半径百分比), 中心显示课时总数 total
     */
    public static void showChart(PieChart pieChart, PieData pieData, int total, float hole, float transparent) {
        pieChart.setHoleRadius(hole);
        pieChart.setTransparentCircleRadius(transparent);
        pieChart.setDescription("");
        pieChart.setDrawCenterText(true);
        // Concatenating with "" turns the int total into the center text, e.g. 12 becomes "12".
        pieChart.setCenterText("" + total);
        pieChart.setRotationEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setData(pieData);
        // Called after setData so the chart redraws with the new data and style.
        pieChart.invalidate();
    }
}
