/*
 * Abstract Dialog base for permission dialogs. Subclasses supply a non-null content view, an
 * optional custom view that may be null, and a non-null list of the permissions being requested.
 * The three constructors only forward to the matching Dialog constructors.
 */
package c.m.permissionx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * PermissionXDialog基类
 */
public abstract class BasePermissionDialog extends Dialog {
    public BasePermissionDialog(@NonNull Context context) {
        super(context);

    }
    public BasePermissionDialog(@NonNull Context context,int themeResId) {
        super(context,themeResId);

    }
    /**
     * cancellable and cancelListener set whether and how the dialog reacts to being cancelled.
     */
    protected BasePermissionDialog(@NonNull Context context, boolean cancellable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancellable, cancelListener);

    }

    /**
     * 返回dialog的内容布局
     * @return view content布局
     */
    @NonNull
    public abstract View getContentView();

    /**
     * 返回自定义的布局
     * @return dialog的自定义dialog布局
     */
    @Nullable
    public abstract View getCustomView();

    /**
     * 返回是要申请的权限
     * @return 需要申请的权限列表
     */
    @NonNull
    public abstract List<String> getPermissions();
}
