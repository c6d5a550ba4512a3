package com.jaldazo

/**
 * "UserGroup" becomes "userGroup", then "user_group"; an empty name throws.
 */
fun variableName(className:String): String = (className.substring(0,1).toLowerCase() + className.substring(1)).underscored()


fun Collection<String>.compact(): List<String> = this.filter { it.isNotEmpty() }

// Prefixes every upper-case letter with an underscore and lower-cases it.
fun String.underscored(): String {
    return this.replace(Regex("[A-Z]")) {
        "_" + it.value.toLowerCase()
    }
}
