package com.lorlevex;

/**
 * Whether the inbox may be opened; ENABLED is also the SDK's starting state.
 */
public enum InboxState {
    ENABLED,
    DISABLED
}
