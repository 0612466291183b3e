package c.m.permissionx.callback;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

/**
 * 当我们发起权限申请的时候，可以通过这个获得授权结果
 */
public interface RequestCallback {

    /**
     * 当授权结果有回调回来时，这个方法会被执行
     *
     * @param deniedList 申请权限中被拒绝的权限列表
     */
    void onResult(@NonNull ExplainScope scope, @NonNull List<String> deniedList,boolean allGranted);
}
