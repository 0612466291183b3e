package c.m.permissionx.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.List;

/**
 * PermissionXFragment基类
 */
public abstract class BasePermissionFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dismiss runs only when a saved state is passed in; with null it is skipped.
        if (savedInstanceState!=null){
            dismiss();
        }
    }

    @NonNull
    public abstract View getContentView();

    /**
     * 返回自定义的布局
     * @return view自定义布局
     */
    @Nullable
    public abstract View getCustomView();

    /**
     * 返回需要申请的权限
     * @return dialog上会显示的权限列表
     */
    @NonNull
    public abstract List<String> getPermissions();


}
