package app.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Context menus as the screens use them: a menu (from a menu resource or built by a MenuCreator)
 * shown as a list dialog with its header title; the item picked goes to the listener with the
 * view and menu info it was opened for. register() opens it on a long press of a view (for an
 * AdapterView, of one of its rows, with an AdapterContextMenuInfo).
 */
public class ContextMenuHelper {

    public interface MenuItemListener {
        boolean onMenuItemSelected(MenuItem item, View view, ContextMenu.ContextMenuInfo menuInfo);
    }

    public interface MenuItemHandler {
        boolean onMenuItemSelected(MenuItem item, View view, ContextMenu.ContextMenuInfo menuInfo);
    }

    public interface MenuCreator {
        void onCreateMenu(HeaderMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo);
    }

    public static void showWithResource(Context context, int menuRes, MenuItemListener listener) {
        HeaderMenu menu = new HeaderMenu(context);
        new MenuInflater(context).inflate(menuRes, menu);
        show(context, menu, null, null, listener::onMenuItemSelected);
    }

    public static void showMenu(Activity activity, MenuCreator creator, MenuItemHandler handler) {
        HeaderMenu menu = new HeaderMenu(activity);
        creator.onCreateMenu(menu, null, null);
        show(activity, menu, null, null, handler);
    }

    public static void register(final Activity activity, View view, final MenuCreator creator,
                                final MenuItemHandler handler) {
        if (view instanceof AdapterView) {
            ((AdapterView<?>) view).setOnItemLongClickListener((parent, row, position, id) -> {
                ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row, position, id);
                HeaderMenu menu = new HeaderMenu(activity);
                creator.onCreateMenu(menu, row, info);
                return show(activity, menu, row, info, handler);
            });
        } else {
            view.setOnLongClickListener(v -> {
                HeaderMenu menu = new HeaderMenu(activity);
                creator.onCreateMenu(menu, v, null);
                return show(activity, menu, v, null, handler);
            });
        }
    }

    /** False (nothing shown) for a menu without visible items. */
    private static boolean show(Context context, HeaderMenu menu, final View view,
                                final ContextMenu.ContextMenuInfo menuInfo, final MenuItemHandler handler) {
        final List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) items.add(item);
        }
        if (items.isEmpty()) return false;
        CharSequence[] titles = new CharSequence[items.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = items.get(i).getTitle();
        new AlertDialog.Builder(context)
                .setTitle(menu.getHeaderTitle())
                .setItems(titles, (dialog, which) -> handler.onMenuItemSelected(items.get(which), view, menuInfo))
                .show();
        return true;
    }
}
