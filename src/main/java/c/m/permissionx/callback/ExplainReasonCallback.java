package c.m.permissionx.callback;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

/**
 * 申请被拒绝时调用，这个时候用户仍然可能继续授权
 */
public interface ExplainReasonCallback {

    /**
     * 这个方法在用户拒绝授权时被回调
     *
     * @param deniedList 申请被拒绝的权限列表
     */
    void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList);
}
