/*
 * Two genders as constants; Gson reads them only by their constant names.
 */
package types

enum class Gender { MALE, FEMALE }
