/*
 * Overlay for a priced tab. setPrice must run before any tap, since onClick reads both the tab and
 * the callback it stores. When the stored coins cover the price, a tap marks the tab free and
 * saves it, hides the overlay, and passes the new balance to the callback. With too few coins a
 * tap does nothing.
 */
package guide.lenses.snapchat.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import guide.lenses.snapchat.R;
import guide.lenses.snapchat.db.factory.HelperFactory;
import guide.lenses.snapchat.db.tables.elements.TabItem;
import guide.lenses.snapchat.sharedpreferences.SharedPrefs;

import java.sql.SQLException;

/**
 * Covers a paid tab's content and shows its price; a tap with enough coins buys the tab for good.
 */
public class LockLayout extends LinearLayout implements View.OnClickListener {
    private final TextView priceText;
    private TabItem tab;
    private OnItemBuyed onItemBuyed;

    public LockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        priceText = new TextView(context);
        priceText.setTextColor(Color.WHITE);
        addView(priceText);
        setOnClickListener(this);
    }

    public void setPrice(TabItem tab, OnItemBuyed onItemBuyed) {
        this.tab = tab;
        this.onItemBuyed = onItemBuyed;
        priceText.setText(getContext().getString(R.string.lock_price, tab.getPrice()));
    }

    @Override
    public void onClick(View v) {
        int coins = new SharedPrefs(getContext()).getCoins();
        int price = tab.getPrice();
        // An equal balance is enough: with 30 coins and a price of 30, the callback receives 0;
        // with 50 coins it receives 20.
        if (coins >= price) {
            tab.setFree();
            try {
                HelperFactory.getHelper().getTabItemDao().update(tab);
            } catch (SQLException e) {
                // A failed save is only logged; the overlay still hides and the callback still
                // gets the reduced balance.
                e.printStackTrace();
            }
            setVisibility(GONE);
            // The overlay does not store coins itself; the callback is expected to save the new
            // balance.
            onItemBuyed.setCoinsCount(coins - price);
        }
    }

    public interface OnItemBuyed {
        void setCoinsCount(int coinsCount);
    }
}
