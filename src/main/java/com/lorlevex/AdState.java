package com.lorlevex;

/**
 * The ad side's view of the SDK state: its ENABLED is the very state that reopens the inbox.
 */
public final class AdState {
    public static final InboxState ENABLED = InboxState.ENABLED;

    private AdState() {
    }
}
