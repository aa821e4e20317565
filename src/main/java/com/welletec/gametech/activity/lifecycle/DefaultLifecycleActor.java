/*
 * Gives Lifecycle.Actors a no-op onDestroy that it can call on every registered actor.
 */
package com.welletec.gametech.activity.lifecycle;

/**
 * A part that wants to hear of the Activity's lifecycle overrides what it needs.
 */
public class DefaultLifecycleActor {

    public void onDestroy() {
    }
}
