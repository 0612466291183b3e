package c.m.permissionx.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.m_2;

import java.util.List;

/**
 * PermissionXFragment基类
 */
public abstract class BasePermissionFragment extends m_2 {

    @Override
    public void s1(@Nullable Bundle savedInstanceState) {
        super.s1(savedInstanceState);
        // s3 runs only when a saved state is passed in; with null it is skipped.
        if (savedInstanceState!=null){
            s3();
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
