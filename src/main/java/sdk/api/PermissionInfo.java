/*
 * Plain holder for one permission to request: its label, the permission name, its explanation text
 * and its request code, all set by the constructor exactly as given.
 */
package sdk.api;

/**
 * 需要申请的权限：名称、权限、说明、请求码。
 */
public class PermissionInfo {
    public String label;
    public String permission;
    public String reason;
    public int requestCode;

    public PermissionInfo(String label, String permission, String reason, int requestCode) {
        this.label = label;
        this.permission = permission;
        this.reason = reason;
        this.requestCode = requestCode;
    }
}
