/*
 * Stores a context, a list of session items, a saved-state bundle and a session config given at
 * construction, each in a final field assigned once.
 */
package app.session;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import java.util.List;

import config.SessionConfig;

import items.SessionItem;

public class AppSession {
    private final Context context;
    private final List<SessionItem> items;
    private final Bundle savedState;
    private final SessionConfig config;

    /**
     * Unlike the other three parameters, config carries no non-null annotation.
     */
    public AppSession(@RecentlyNonNull Context context, @RecentlyNonNull List<SessionItem> items, @RecentlyNonNull Bundle savedState, SessionConfig config) {
        this.context = context;
        this.items = items;
        this.savedState = savedState;
        this.config = config;
    }
}
