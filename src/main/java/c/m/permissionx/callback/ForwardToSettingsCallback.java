package c.m.permissionx.callback;

import androidx.annotation.m0;

import c.m.permissionx.request.ForwardScope;

import java.util.List;

/**
 * 在申请被永远被拒绝的时候回调
 */
public interface ForwardToSettingsCallback {

    /**
     * 申请被永永远拒绝时会回调这个方法
     *
     * @param deniedList 申请被拒绝的权限列表
     */
    void onForwardToSettings(@m0 ForwardScope scope, @m0 List<String> deniedList);
}
