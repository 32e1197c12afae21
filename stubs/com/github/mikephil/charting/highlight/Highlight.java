// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a selected value (x in a data set).
package com.github.mikephil.charting.highlight;

/**
 * Holds only x and indices; MPAndroidChart's also carries y and pixel positions.
 */
public class Highlight {
    private final float x;
    private final int dataSetIndex;
    private final int stackIndex;
    private int dataIndex = -1;

    public Highlight(float x, int dataSetIndex, int stackIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
        this.stackIndex = stackIndex;
    }

    public float getX() {
        return x;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public int getStackIndex() {
        return stackIndex;
    }

    public int getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
    }
}
