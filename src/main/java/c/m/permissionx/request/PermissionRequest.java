/*
 * One permission request's steps: request starts it, explainScope and forwardScope return the
 * scopes for those steps, finish ends it, and showForwardToSettings receives the permissions to
 * forward.
 */
package c.m.permissionx.request;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public interface PermissionRequest {

    /**
     * 请求权限时回调
     */
    void request();

    /**
     * 当解释权限的回调被调用时回调
     */
    ExplainScope explainScope();

    /**
     * 当永久拒绝回调被调用时回调
     */
    ForwardScope forwardScope();

    /**
     * 请求结束的权限
     */
    void finish();

    /**
     * 显示转发设置请求的权限
     */
    void showForwardToSettings(List<String> forwardList);
}
