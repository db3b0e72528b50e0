/*
 * Makes the amount cells of a GridLayout act as a single choice and reports the tapped amount.
 * setListener must run after the cells are in the grid, because cells added later get no listener.
 */
package com.elnevik.xqc.main.tabMine.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

/**
 * 充值金额预设: each child of the grid is a TextView whose text starts with the amount
 * ("50元"); a tap selects it alone and reports the amount.
 */
public class GridMoneyControl {

    private final GridLayout gridLayout;
    private OnMoneyCheckListener onMoneyCheckListener;

    public GridMoneyControl(GridLayout gridLayout) {
        this.gridLayout = gridLayout;
    }

    public void setOnMoneyCheckListener(OnMoneyCheckListener onMoneyCheckListener) {
        this.onMoneyCheckListener = onMoneyCheckListener;
    }

    public void setListener() {
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            gridLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < gridLayout.getChildCount(); j++) {
                        // Each child is compared with the tapped view, so exactly one cell stays
                        // selected, even when no listener is set.
                        gridLayout.getChildAt(j).setSelected(gridLayout.getChildAt(j) == v);
                    }
                    // Keeps only digits and dots, so "50元" becomes "50" and then 50.0. Each cell
                    // must therefore be a TextView.
                    String money = ((TextView) v).getText().toString().replaceAll("[^0-9.]", "");
                    if (onMoneyCheckListener != null) {
                        onMoneyCheckListener.onCheckMoney(Double.parseDouble(money));
                    }
                }
            });
        }
    }

    public interface OnMoneyCheckListener {
        void onCheckMoney(double money);
    }
}
