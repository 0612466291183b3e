package c.m.permissionx.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.m0;
import androidx.annotation.o0;
import androidx.fragment.app.m_2;

import java.util.List;

/**
 * PermissionXFragment基类
 */
public abstract class BasePermissionFragment extends m_2 {

    @Override
    public void s1(@o0 Bundle savedInstanceState) {
        super.s1(savedInstanceState);
        // s3 runs only when a saved state is passed in; with null it is skipped.
        if (savedInstanceState!=null){
            s3();
        }
    }

    @m0
    public abstract View getContentView();

    /**
     * 返回自定义的布局
     * @return view自定义布局
     */
    @o0
    public abstract View getCustomView();

    /**
     * 返回需要申请的权限
     * @return dialog上会显示的权限列表
     */
    @m0
    public abstract List<String> getPermissions();


}
