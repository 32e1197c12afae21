package db.autoclose

import g1.h_2

/**
 * Wraps each helper created by delegate with the shared autoCloser.
 */
internal class AutoCloserOpenHelperFactory(
    private val delegate: h_2.c_2,
    private val autoCloser: AutoCloser,
) : h_2.c_2 {
    override fun create(configuration: h_2.b_2): AutoCloserOpenHelper = AutoCloserOpenHelper(
        delegate.create(configuration),
        autoCloser,
    )
}
