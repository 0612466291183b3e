package app.menu;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A menu with a header title, filled by a MenuInflater or by hand, that ContextMenuHelper shows
 * as a context menu.
 */
public class HeaderMenu extends MenuBuilder {

    private CharSequence headerTitle;

    public HeaderMenu(Context context) {
        super(context);
    }

    public HeaderMenu setHeaderTitle(CharSequence title) {
        headerTitle = title;
        setHeaderTitleInt(title);
        return this;
    }

    public HeaderMenu setHeaderTitle(int titleRes) {
        return setHeaderTitle(getContext().getString(titleRes));
    }

    public CharSequence getHeaderTitle() {
        return headerTitle;
    }
}
