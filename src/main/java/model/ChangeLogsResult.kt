package model

import kotlinx.serialization.Serializable

/**
 * A message template as TemplateParser decodes it (version 1). No field of it is read yet: the
 * decode checks the JSON's form and skips what it holds.
 */
@Serializable
class ChangeLogsResult
