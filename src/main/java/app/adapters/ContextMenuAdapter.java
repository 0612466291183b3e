/*
 * Adapts the visible items of a Menu into list rows. It copies them once, when the adapter is
 * built, so items that are shown or hidden later do not change it. Each row is inflated from
 * context_menu_item and shows the item's title with its icon on the left. Item ids are row
 * positions, and disabled menu items are reported as disabled rows.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ContextMenuAdapter extends BaseAdapter {

    private final Context context;
    private final List<MenuItemImpl> menuItems;

    public ContextMenuAdapter(Menu menu, Context ctx) {
        this.context = ctx;
        menuItems = new ArrayList<>();

        // The menu is read only here, so visibility is checked once per item; the list does not
        // follow later menu changes.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                // The cast assumes every visible item is a MenuItemImpl; any other MenuItem type throws
                // ClassCastException.
                menuItems.add((MenuItemImpl) menu.getItem(i));
            }
        }
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Font scaling and view-state reset run only on fresh inflation; a recycled row already
        // had them applied.
        if (convertView == null) {
            convertView =  ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.context_menu_item, parent, false);
            ViewUtils.resetViewState(convertView);
            ViewUtils.applyFontScale(convertView);
        }

        TextView item = convertView.findViewById(R.id.text1);
        MenuItem menuItem = (MenuItem) getItem(position);
        item.setText(menuItem.getTitle());
        // The icon goes in the left slot; a null icon clears any drawable left over from a
        // recycled row.
        item.setCompoundDrawablesWithIntrinsicBounds(menuItem.getIcon(), null, null, null);

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // The list uses this per-row flag, so taps on a disabled menu item are not treated as
        // clicks.
        return ((MenuItem) getItem(position)).isEnabled();
    }
}
