/*
 * Holds process-wide statics that code reads instead of being passed them: the current Activity, a
 * handler for posting work to the main looper, and one list of lifecycle actors. GameActivity
 * fills the first two in onCreate and calls gActors.onDestroy from its own onDestroy.
 */
package com.welletec.gametech.activity;

import android.app.Activity;
import android.os.Handler;

import com.welletec.gametech.activity.lifecycle.DefaultLifecycleActor;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's globals, set by the game Activity.
 */
public class Lifecycle {
    public static Activity gActivity;
    public static Handler gHandler;
    public static final Actors gActors = new Actors();

    public static class Actors {
        private final List<DefaultLifecycleActor> actors = new ArrayList<>();

        /**
         * There is no duplicate check: an actor added twice gets onDestroy twice.
         */
        public void addActor(DefaultLifecycleActor actor) {
            actors.add(actor);
        }

        /**
         * Runs every actor's onDestroy; they belong to the destroyed Activity, so they are dropped.
         */
        void onDestroy() {
            for (DefaultLifecycleActor actor : actors) {
                actor.onDestroy();
            }
            // Without this clear, a later Activity would call onDestroy again on actors of the
            // destroyed one.
            actors.clear();
        }
    }
}
