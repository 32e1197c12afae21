package exception

/** Thrown when code reaches a branch its inputs should never lead to. */
class IllegalBranchException(message: String? = null) : IllegalStateException(message)
