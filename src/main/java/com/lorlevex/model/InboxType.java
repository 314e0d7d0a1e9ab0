package com.lorlevex.model;

/**
 * How the inbox is shown; travels as an intent extra.
 */
public enum InboxType {
    FULLSCREEN
}
