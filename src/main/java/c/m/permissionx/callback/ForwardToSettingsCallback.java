package c.m.permissionx.callback;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.ForwardScope;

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
    void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList);
}
