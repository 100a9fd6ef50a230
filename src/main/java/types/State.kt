/*
 * An enum with the single constant NONE and no other members.
 */
package types

enum class State { NONE }
