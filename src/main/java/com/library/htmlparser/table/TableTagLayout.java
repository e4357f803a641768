/*
 * Makes each table column's share of its row's width proportional to the cell's natural width. It
 * measures once, gives every cell a weight equal to its measured width, sets each row's weight sum
 * to the row total, and then measures again.
 */
package com.library.htmlparser.table;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

public class TableTagLayout extends TableLayout {
    public TableTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass gives every cell a measured width, which the weights below are read
        // from.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int totalWeight;
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            totalWeight = 0;
            // Every child is cast to TableRow, so any other child type throws ClassCastException.
            for (int j = 0, rowCount = ((TableRow) getChildAt(i)).getChildCount(); j < rowCount; j++) {
                View c = ((TableRow) getChildAt(i)).getChildAt(j);
                // Cells 100 and 300 pixels wide get weights 100 and 300 with a sum of 400. The row
                // then splits its width 1/4 to 3/4.
                int w = c.getMeasuredWidth();
                ((TableRow.LayoutParams) c.getLayoutParams()).weight = w;
                totalWeight += w;
            }
            ((TableRow) getChildAt(i)).setWeightSum(totalWeight);
            getChildAt(i).requestLayout();
            System.out.println("");
        }
        // This second pass lays the rows out again with the new weights.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
