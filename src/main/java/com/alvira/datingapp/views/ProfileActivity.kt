/*
 * A plain profile screen that shows only the name passed in the Intent. The three subclasses add
 * nothing; they exist as distinct activity classes that the settings choose between.
 */
package com.alvira.datingapp.views

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/** A profile screen, showing the name of the user that its Intent names. */
open class ProfileActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives null, and so an empty TextView.
        setContentView(TextView(this).apply { text = intent.getStringExtra(EXTRA_NAME) })
    }

    companion object {
        /**
         * The same key that MainActivity uses when it puts the name into the Intent.
         */
        const val EXTRA_NAME = "name"
    }
}

class ProfileActivity2 : ProfileActivity()

class ProfileActivity3 : ProfileActivity()

class ProfileActivity4 : ProfileActivity()
