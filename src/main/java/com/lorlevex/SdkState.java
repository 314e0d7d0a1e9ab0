package com.lorlevex;

/**
 * The one state of the whole SDK: the last InboxState, AdState or OpenSource value set.
 */
public final class SdkState {

    private static Enum<?> state = InboxState.ENABLED;

    private SdkState() {
    }

    public static synchronized void setState(Enum<?> newState) {
        state = newState;
    }

    public static synchronized Enum<?> getState() {
        return state;
    }
}
