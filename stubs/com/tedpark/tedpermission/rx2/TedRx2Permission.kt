// Stand-in for the TedPermission 2.x rx API (not served): the com.tedpark import path of
// com.gun0912.tedpermission.rx2.TedRx2Permission.
package com.tedpark.tedpermission.rx2

typealias TedRx2Permission = com.gun0912.tedpermission.rx2.TedRx2Permission
