package c.m.permissionx;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionMediator;

/**
 * PermissionX工具类，可以通过Fragment或者FragmentActivity进行访问
 */
public class PermissionX {


    /**
     * 静态build方法，接收一个Fragment参数，并返回一个PermissionBuilder对象
     *
     * @param fragment 使用的Fragment对象
     * @return 返回一个PermissionBuilder对象
     */
    public static PermissionMediator with(Fragment fragment){
        // Every call returns a new builder bound to the given fragment.
        return com.permissionx.guolindev.PermissionX.init(fragment);

    }

    /**
     * 静态build方法，接收一个FragmentActivity参数，并返回一个PermissionBuilder对象
     *
     * @param fragmentActivity 使用的FragmentActivity对象
     * @return 返回一个PermissionBuilder对象
     */
    public static PermissionMediator with(FragmentActivity fragmentActivity){
        // Overload for a FragmentActivity host; it also returns a new builder on each call.
        return com.permissionx.guolindev.PermissionX.init(fragmentActivity);

    }

    /**
     * 判断该权限申请是否被允许状态
     *
     * @param context 上下文
     * @param permission 要申请的权限
     * @return true：已经允许，false：拒绝或者禁止
     */
    public static boolean isGranted(Context context,String permission){
        // Only an exact PERMISSION_GRANTED result gives true; any other result, denied included,
        // gives false.
        return ContextCompat.checkSelfPermission(context,permission) ==
                        PackageManager.PERMISSION_GRANTED;

    }
}
