/*
 * Wraps the calendar_view layout and exposes its day-name row, list view and month-name text as
 * final fields. Both inflate overloads end in bind, and bind can also be called on a root that was
 * inflated elsewhere.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class CalendarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dayNames;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView monthName;

  private CalendarViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dayNames,
      @NonNull ListView listView, @NonNull TextView monthName) {
    this.rootView = rootView;
    this.dayNames = dayNames;
    this.listView = listView;
    this.monthName = monthName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand afterwards, so root is the layout's own
    // root view rather than the parent; a non-null parent still supplies layout params. A call
    // with attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarViewBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break leaves it on the first missing view. For
    // example, if listView is absent, id is R.id.listView and the exception message ends with that
    // ID's resource name.
    missingId: {
      id = R.id.day_names;
      LinearLayout dayNames = rootView.findViewById(id);
      if (dayNames == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.month_name;
      TextView monthName = rootView.findViewById(id);
      if (monthName == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new CalendarViewBinding((LinearLayout) rootView, dayNames, listView, monthName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
