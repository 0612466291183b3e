// Stands in for com.handmark.pulltorefresh.library.PullToRefreshListView (Android-PullToRefresh,
// not served by any registry). The code uses it only as a field type: a plain ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends ListView {
  public PullToRefreshListView(Context context) {
    super(context);
  }

  public PullToRefreshListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
