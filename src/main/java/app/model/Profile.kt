/*
 * Declares Profile, an empty class with no fields or methods.
 */
package app.model

class Profile
