// The library classes that the code names under this package.
package mx

typealias a_2 = com.tedpark.tedpermission.rx2.TedRx2Permission
