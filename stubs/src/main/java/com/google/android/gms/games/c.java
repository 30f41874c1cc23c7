// Stand-in for Google Play Games' leaderboards and achievements; the service itself is not
// rebuilt. See README, "Stand-ins".
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.common.api.k;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps each client's best scores and achievements in memory; the screens that show them are the
 * Intents, carrying them as extras.
 */
public final class c {
    /**
     * Scores live only in memory and are keyed weakly by client, so they vanish with the client or
     * the process, unlike the real service's stored records.
     */
    private static final Map<k, Bundle> achievements = new WeakHashMap<>();
    private static final Map<k, Bundle> leaderboards = new WeakHashMap<>();

    private static Bundle of(Map<k, Bundle> store, k client) {
        Bundle bundle = store.get(client);
        if (bundle == null) {
            bundle = new Bundle();
            store.put(client, bundle);
        }
        return bundle;
    }

    /**
     * Sets the view that pop-ups show over; the stand-in shows none.
     */
    public static void a(k client, View view) {
    }

    public static final class g {
        public static synchronized void a(k client, String id) {
            of(achievements, client).putBoolean(id, true);
        }

        public static synchronized void a(k client, String id, int steps) {
            Bundle bundle = of(achievements, client);
            // Steps add up without limit and never unlock the achievement, while the real service
            // stops at the achievement's total and unlocks it there.
            bundle.putInt(id, bundle.getInt(id) + steps);
        }

        public static synchronized Intent a(k client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
                    .putExtras(of(achievements, client));
        }
    }

    public static final class i {
        public static synchronized void a(k client, String id, long score) {
            Bundle bundle = of(leaderboards, client);
            bundle.putLong(id, Math.max(score, bundle.getLong(id)));
        }

        public static synchronized Intent a(k client, String id) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
                    .putExtra(id, of(leaderboards, client).getLong(id));
        }
    }
}
