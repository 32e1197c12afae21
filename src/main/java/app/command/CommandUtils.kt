/*
 * Reports whether raw command text contains the quoted req_id key.
 */
package app.command

internal object CommandUtils {
    internal fun containsRequestId(cmd: String): Boolean {
        return cmd.contains("\"req_id\"")
    }
}
