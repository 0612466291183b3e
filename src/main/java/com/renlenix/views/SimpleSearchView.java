/*
 * Wraps an AutoCompleteTextView in a FrameLayout as a single-line search field, with an optional
 * search ImageButton overlaid at its right edge. The text view is child 0 and the button, when
 * present, child 1. updateSearchIcon relies on that order and reserves right padding so text does
 * not run under the button. Text edits, the IME search action or Enter, and button clicks go to a
 * SearchQueryListener, while a SearchDropdownListener gets query changes and back-press handling.
 * A static field keeps the most recently built text view so the static hideKeyboard can reach a
 * window token. In edit mode the constructor stops early and creates no children.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.ThemeHelper;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ViewUtils;

import java.lang.reflect.Field;
import java.util.Objects;

public class SimpleSearchView extends FrameLayout {

    /**
     * Pixel sizes are converted from dp once, when the class is loaded, through the application
     * context: a 30 dp icon, a 7 dp right margin and a 5 dp gap between text and icon.
     */
    private static final int iconSize =
            (int) ViewUtils.dpToPixels(30, RenlenixApplication.getAppContext());
    private static final int iconMargin =
            (int) ViewUtils.dpToPixels(7, RenlenixApplication.getAppContext());
    private static final int textIconGap =
            (int) ViewUtils.dpToPixels(5, RenlenixApplication.getAppContext());

    /**
     * Style resource applied to the text; 0 means none was set.
     */
    private int textAppearance = 0;
    /**
     * The text view of this instance. hideKeyboard acts on the text view of the most recently
     * constructed instance.
     */
    private AutoCompleteTextView searchTextView;
    /**
     * Shared by all instances and overwritten by each constructor that runs outside edit mode.
     */
    private static AutoCompleteTextView lastSearchTextView;
    /**
     * Full text captured in beforeTextChanged before every edit; afterTextChanged and the item
     * click handler restore it.
     */
    private String textBeforeChange;

    private ImageButton searchIconButton;

    private Drawable searchIcon;
    private SearchQueryListener searchListener;
    private SearchDropdownListener searchDropdownListener;
    /**
     * Most recent text recorded by the text watcher; compared against "true" there to decide
     * whether to undo the edit.
     */
    private String lastSearchText;

    private DropDownItemClickListener dropDownItemClickListener;
    private String hint;
    /**
     * Boxed so that null can mean no hint color was set; setHint waits for a color before showing
     * a hint.
     */
    private Integer hintColor;
    /**
     * Right padding of the text view as first built, restored by updateSearchIcon before any icon
     * space is added.
     */
    private int rightPadding;

    public SimpleSearchView(Context context) {
        this(context, null);
        if (isInEditMode()) return;
    }

    public interface SearchQueryListener {
        //Triggered when the search text is submitted
        void onSearchSubmitted(String text);

        //Triggered when the search text is edited
        void onQueryChanged(String text);
    }

    /**
     * Listener for an external dropdown. It receives each query change, and through isShowing and
     * hide it lets onBackPressed close the dropdown.
     */
    public interface SearchDropdownListener {
        void onQueryChanged(String text);

        boolean isShowing();

        void hide();
    }

    /**
     * Receives dropdown selections together with the field text at the time of the click, which
     * already holds the selected item's text.
     */
    public interface DropDownItemClickListener {
        void onDropDownItemClick(AdapterView<?> parent, View view, int position, long id, String text);
    }

    /**
     * Hides the soft keyboard.
     */
    public static void hideKeyboard() {
        // An instance must have been constructed outside edit mode first, or lastSearchTextView is
        // null.
        InputMethodManager imm = (InputMethodManager) RenlenixApplication.getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(lastSearchTextView.getWindowToken(), 0);
    }

    /**
     * Rebuilds the icon button from searchIcon. Any previous button is removed and the padding
     * reset first, so repeated calls never stack buttons or padding.
     */
    private void updateSearchIcon() {
        if (getChildCount() > 1) { // first child is the edit text
            removeViewAt(1); // icon has always index 1
        }

        searchIconButton = null;
        searchTextView
                .setPadding(searchTextView.getPaddingLeft(), searchTextView.getPaddingTop(),
                        rightPadding, searchTextView.getPaddingBottom());
        if (searchIcon != null) {
            searchIconButton = new ImageButton(getContext());
            searchIconButton.setImageDrawable(searchIcon);
            searchIconButton.setBackgroundResource(R.drawable.sb_clickable_background);
            // A click submits whatever text is currently in the field, the same way the IME search
            // action does.
            searchIconButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (searchListener != null) {
                        searchListener.onSearchSubmitted(searchTextView.getText().toString());
                    }
                }
            });

            // The button is pinned to the right and vertically centered, iconMargin from the edge.
            LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            layoutParams.rightMargin = iconMargin;

            addView(searchIconButton, layoutParams);

            // Reserves iconSize + textIconGap + iconMargin on the right, 42 dp in total, so text
            // stops before the button.
            searchTextView.setPadding(searchTextView.getPaddingLeft(), searchTextView.getPaddingTop(),
                    iconSize + textIconGap + (iconMargin), searchTextView.getPaddingBottom());
        }
    }

    public ListAdapter getAdapter() {
        return searchTextView.getAdapter();
    }

    public int getDrawableCompoundsPadding() {
        return searchTextView.getCompoundDrawablePadding();
    }

    public EditText getEditText() {
        return searchTextView;
    }

    public String getHint() {
        return hint;
    }

    public int getHintColor() {
        return hintColor;
    }

    public SearchQueryListener getSearchListener() {
        return searchListener;
    }

    public String getSearchText() {
        return searchTextView.getText().toString();
    }

    public int getTextAppearance() {
        return textAppearance;
    }

    public void clearText() {
        searchTextView.setText(null);
    }

    /**
     * Clears the search text, or hides the dropdown if the text is already empty.
     * @return whether the back press was handled.
     */
    public boolean onBackPressed() {
        // A non-empty field is cleared first; only a later press with empty text reaches the
        // dropdown.
        if (searchTextView.getText().length() != 0) {
            searchTextView.setText("");
            return true;
        } else if (searchDropdownListener != null && searchDropdownListener.isShowing()) {
            // Close the dropdown
            searchDropdownListener.hide();
            return true;
        }
        return false;
    }

    public void showKeyboard() {
        // The request is posted to the text view's queue so it runs after work already pending on
        // that view.
        searchTextView.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchTextView, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus given to the container is passed on to the text view, which is the part that takes
        // input.
        if (gainFocus) {
            searchTextView.requestFocus();
        }
    }

    /**
     * If the back button is pressed, onBackPressed() is performed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press that onBackPressed does not handle returns false without reaching the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * AutoCompleteTextView needs an adapter that is both a ListAdapter and Filterable, and the
     * type bound enforces this at compile time.
     */
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        searchTextView.setAdapter(adapter);
    }

    public void setDrawableCompoundsPadding(int padding) {
        searchTextView.setCompoundDrawablePadding(padding);
    }

    public void setDropDownAnchor(int resId) {
        searchTextView.setDropDownAnchor(resId);
    }

    public void setDropDownBackgroundDrawable(Drawable resourceID) {
        searchTextView.setDropDownBackgroundDrawable(resourceID);
    }

    public void setDropDownBackgroundResource(int resourceID) {
        searchTextView.setDropDownBackgroundResource(resourceID);
    }

    public void setDropDownHeight(int height) {
        searchTextView.setDropDownHeight(height);
    }

    /**
     * Stores the handler read by the item click listener set up in the constructor.
     */
    public void setDropDownOnItemClickListener(DropDownItemClickListener handler) {
        dropDownItemClickListener = handler;
    }

    public void setDropDownWidth(int width) {
        searchTextView.setDropDownWidth(width);
    }

    /**
     * The hint is shown only once a hint color is known; until then it is stored for setHintColor
     * to apply. Either call order ends with both applied, and a null hint always clears the shown
     * hint.
     */
    public void setHint(String hint) {
        this.hint = hint;
        if (hintColor != null) {
            searchTextView.setHintTextColor(hintColor);
            searchTextView.setHint(this.hint);
        }
        if (this.hint == null) {
            searchTextView.setHint(null);
        }
    }

    /**
     * Applies the color, and the stored hint with it, only when a hint already exists.
     */
    public void setHintColor(int color) {
        hintColor = color;
        if (hint != null) {
            searchTextView.setHintTextColor(hintColor);
            searchTextView.setHint(hint);
        }
    }

    public void setSearchIcon(Drawable searchIcon) {
        this.searchIcon = searchIcon;
        updateSearchIcon();
    }

    /**
     * Sets the SearchQueryListener for the SimpleSearchView.
     * @param listener is used to receive callbacks from the SimpleSearchView when user search queries are submitted
     *  or when the query input changes.
     */
    public void setSearchListener(SearchQueryListener listener) {
        this.searchListener = listener;
    }

    public void setSearchListenerDropdown(SearchDropdownListener searchDropdown) {
        this.searchDropdownListener = searchDropdown;
    }

    public void setText(CharSequence text) {
        searchTextView.setText(text);
    }

    public void setTextAppearance(int textAppearance) {
        this.textAppearance = textAppearance;
        searchTextView.setTextAppearance(getContext(), this.textAppearance);
    }

    public void setThreshold(int threshold) {
        searchTextView.setThreshold(threshold);
    }

    /**
     * Loads the drawable through Resources and rebuilds the icon button.
     */
    public void setSearchIcon(int resId) {
        setSearchIcon(getResources().getDrawable(resId));
    }

    public SimpleSearchView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.simpleSearchViewStyle);
        if (isInEditMode()) return;
    }

    public SimpleSearchView(Context context, AttributeSet attributeSet,
            int defStyle) {
        super(context, attributeSet, defStyle);

        if (isInEditMode()) {
            return;
        }

        // Each instance builds its text view in code and registers it as the one hideKeyboard
        // uses.
        searchTextView = new AutoCompleteTextView(context);
        lastSearchTextView = searchTextView;
        // mutate gives this view its own drawable state, so the tint set next does not change
        // other views sharing the same background.
        final Drawable wrapped = searchTextView.getBackground().mutate();
        wrapped.setColorFilter(ThemeHelper.getPrimaryLightColor(context), PorterDuff.Mode.SRC_ATOP);
        searchTextView.setId(R.id.searchTextView);
        searchTextView.setSingleLine(true);
        // Shows a search action key on the soft keyboard; the editor action listener below handles
        // it.
        searchTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        //Change the color of the cursor with the help of a drawable resource.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // Above Android P a public setter sets the cursor drawable. On older versions the
            // TextView field holding the cursor resource is written through reflection, and any
            // failure is printed and leaves the default cursor.
            searchTextView.setTextCursorDrawable(
                    R.drawable.colorcursor);
        } else {
            try {
                //Cursor resource id field
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(searchTextView,
                        R.drawable.colorcursor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        searchTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Any text other than "false" is recorded. When a listener exists, the text is
                // recorded again after that listener is notified, so with either listener set even
                // "false" is recorded.
                if (!searchTextView.getText().toString().equals("false")) {
                    lastSearchText = searchTextView.getText().toString();
                }
                if (searchListener != null) {
                    searchListener.onQueryChanged(searchTextView.getText().toString());
                    lastSearchText = searchTextView.getText().toString();
                }
                if (searchDropdownListener != null) {
                    searchDropdownListener.onQueryChanged(searchTextView.getText().toString());
                    lastSearchText = searchTextView.getText().toString();
                }
                // When the recorded text is "true", the edit is undone by restoring
                // textBeforeChange, with filtering, and moving the cursor to the end. The
                // restoring setText runs this watcher again with the restored text.
                if (Objects.equals(lastSearchText, "true")) {
                    searchTextView.setText(textBeforeChange, true);
                    int pos = searchTextView.getText().length();
                    searchTextView.setSelection(pos);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit, including edits made by setText, so it always holds the
                // text just before the latest change.
                textBeforeChange = searchTextView.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Actions other than search delivered without a KeyEvent return false here.
                if (event == null && actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                // Matches the IME search action or an Enter key-down event. Returning true marks
                // the event consumed, while Enter key-up and other keys return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // if enter is pressed start calling search listener
                    if (searchListener != null) {
                        searchListener.onSearchSubmitted(searchTextView.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

        searchTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the selection to the registered handler; without one, puts back the text
                // that was there before the selected item replaced it.
                if (dropDownItemClickListener != null) {
                    dropDownItemClickListener.onDropDownItemClick(parent, view, position, id,
                            searchTextView.getText().toString());
                    return;
                }
                searchTextView.setText(textBeforeChange, true);
            }
        });

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SimpleSearchView,
                defStyle, 0);
        //check if set a hint and a hint color.
        if (typedArray.hasValue(R.styleable.SimpleSearchView_hint) &&
                typedArray.hasValue(R.styleable.SimpleSearchView_hintColor)) {
            // Hint and hint color are applied only when both attributes are present; with just
            // one, neither is stored.
            hintColor =
                    typedArray.getColor(R.styleable.SimpleSearchView_hintColor, Color.RED);
            hint = typedArray.getString(R.styleable.SimpleSearchView_hint);

            searchTextView.setHintTextColor(hintColor);
            searchTextView.setHint(hint);
        }
        // The icon drawable is only stored here. The button is built by updateSearchIcon at the
        // end of the constructor, once the text view is child 0.
        searchIcon = typedArray.getDrawable(R.styleable.SimpleSearchView_sb_searchIcon);
        textAppearance = typedArray.getResourceId(R.styleable.SimpleSearchView_textAppearance, 0);
        if (textAppearance != 0) {
            searchTextView.setTextAppearance(context, textAppearance);
        }

        // Text color defaults to white when the attribute is not set.
        int colorID = typedArray.getColor(R.styleable.SimpleSearchView_sb_editTextColor, Color.WHITE);
        searchTextView.setTextColor(colorID);
        // A background attribute replaces the tinted background set earlier.
        if (typedArray.hasValue(R.styleable.SimpleSearchView_sb_editTextBackground)) {
            searchTextView.setBackgroundDrawable(typedArray
                    .getDrawable(R.styleable.SimpleSearchView_sb_editTextBackground));
        }
        typedArray.recycle();

        LayoutParams searchParams =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The minimum height equals the icon size, so the button fits inside the field.
        searchTextView.setMinHeight(iconSize);
        // Read after appearance and background are applied, so this is the padding
        // updateSearchIcon restores.
        rightPadding = searchTextView.getPaddingRight();

        // align the search text edit to the vertical center
        searchParams.gravity = Gravity.CENTER_VERTICAL;
        // Added before updateSearchIcon runs, so the text view is child 0 and the button lands at
        // index 1.
        addView(searchTextView, searchParams);
        updateSearchIcon();
    }
}
