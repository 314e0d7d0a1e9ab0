package com.lorlevex;

/**
 * The screen that the SDK has open.
 */
public enum OpenSource {
    INBOX
}
