/*
 * Declares UserFilter, an empty class with no members.
 */
package app.model

class UserFilter
