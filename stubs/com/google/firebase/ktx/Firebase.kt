// Stand-in for the Firebase ktx entry object (com.google.firebase.ktx.Firebase), which the served
// firebase-common 22.0.1 no longer has: written from this project's callers.
package com.google.firebase.ktx

/** Receiver of the Firebase ktx extensions (here only remoteConfig). */
object Firebase
