package com.jalberix.wialon.di

import javax.inject.Scope

/**
 * Scope of the activity component: a class marked with it is made once per MainActivity.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityContext
