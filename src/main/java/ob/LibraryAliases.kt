// The library classes that the code names under this package.
package ob

typealias f_2 = com.gun0912.tedpermission.TedPermission
typealias g_2 = com.gun0912.tedpermission.TedPermissionResult
