/*
 * Requests whichever of the given permissions are not yet granted. When the request ends, it calls
 * grantedListener and then callback, whether anything was granted or not. All missing permissions
 * are asked for under the first missing entry's requestCode, which is kept in pendingCode until a
 * matching result clears it. The owning activity must forward onRequestPermissionsResult and
 * onActivityResult here.
 */
package sdk.api;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import sdk.util.Logger;

/**
 * 运行时权限申请。申请结果返回后（无论是否授权）通知监听者，拒绝的权限只记录日志，界面继续往下走。
 */
public class PermissionHelper {

    public interface OnGrantedListener {
        void onGranted();
    }

    public interface Callback {
        void onPermissionsReady();
    }

    public final Activity activity;
    public final List<? extends PermissionInfo> permissions;
    /**
     * false 时不申请，直接通知监听者
     */
    public boolean enabled = true;
    public OnGrantedListener grantedListener;
    public Callback callback;
    /**
     * 当前申请使用的请求码，0 表示没有进行中的申请
     */
    public int pendingCode;

    public PermissionHelper(Activity activity, List<? extends PermissionInfo> permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public boolean hasAllPermissions() {
        return missingPermissions().isEmpty();
    }

    public List<PermissionInfo> missingPermissions() {
        List<PermissionInfo> missing = new ArrayList<PermissionInfo>();
        // Below API 23 permissions are granted at install time, so nothing is missing and a
        // request notifies at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return missing;
        }
        for (PermissionInfo info : permissions) {
            if (activity.checkSelfPermission(info.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(info);
            }
        }
        return missing;
    }

    public void request() {
        requestPermissions();
    }

    public void requestPermissions() {
        List<PermissionInfo> missing = missingPermissions();
        // With requests disabled, or nothing missing, listeners fire at once without any system
        // dialog.
        if (!enabled || missing.isEmpty()) {
            notifyListeners();
            return;
        }
        String[] names = new String[missing.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = missing.get(i).permission;
            Logger.log("申请权限：" + missing.get(i).label);
        }
        // One request code covers the whole group. For example, missing entries with codes 5 and 7
        // are requested together under 5.
        pendingCode = missing.get(0).requestCode;
        activity.requestPermissions(names, pendingCode);
    }

    /**
     * 从其他界面（如系统设置）返回到申请请求码时，按当前授权情况继续。
     */
    public void onActivityResult(int requestCode) {
        // Only the pending code counts; other codes are ignored, so listeners fire once per
        // request.
        if (pendingCode != 0 && requestCode == pendingCode) {
            pendingCode = 0;
            notifyListeners();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (pendingCode == 0 || requestCode != pendingCode) {
            return;
        }
        pendingCode = 0;
        // Checks the live grant state rather than grantResults, logging each permission still
        // missing with its reason.
        for (PermissionInfo info : missingPermissions()) {
            Logger.log("权限未授予：" + info.label + "，" + info.reason);
        }
        notifyListeners();
    }

    public void notifyListeners() {
        if (grantedListener != null) {
            grantedListener.onGranted();
        }
        if (callback != null) {
            callback.onPermissionsReady();
        }
    }
}
