/*
 * Signals a query already in progress, with a fixed message and code and an optional cause.
 */
package error

class QueryInProgressException(cause: Throwable? = null) :
    SendbirdException("Query in progress.", cause, 800170)
