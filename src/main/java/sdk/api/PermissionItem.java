/*
 * Subclass that adds nothing: its constructor passes all four values to PermissionInfo unchanged.
 */
package sdk.api;

/**
 * 同PermissionInfo（启动页使用的名字）。
 */
public class PermissionItem extends PermissionInfo {
    public PermissionItem(String label, String permission, String reason, int requestCode) {
        super(label, permission, reason, requestCode);
    }
}
