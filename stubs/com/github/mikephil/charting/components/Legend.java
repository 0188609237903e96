// Stand-in for MPAndroidChart's Legend (not served on Maven Central): the chart's legend switch.
// The stand-in PieChart draws no legend, so it is only kept.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
