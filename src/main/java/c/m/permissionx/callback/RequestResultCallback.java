package c.m.permissionx.callback;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 权限申请最终结果回调
 */
public interface RequestResultCallback {

    /**
     * 在用户授权结束后时被回调
     *
     * @param allGranted 是否允许了所有的权限
     * @param grantedList 被允许的权限列表
     * @param deniedList 被拒绝的权限列表
     */
    void onResult(boolean allGranted,@NonNull List<String> grantedList,@NonNull List<String> deniedList);
}
