// The library classes that the code names under this package.
package com.naver.maps.map

typealias j_2 = com.naver.maps.map.OnMapReadyCallback
