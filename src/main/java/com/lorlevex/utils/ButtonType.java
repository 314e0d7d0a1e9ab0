/*
 * Picks the label and colour pair that ButtonStyler.style gives a button.
 */
package com.lorlevex.utils;

public enum ButtonType {
    BTN_SHARE,
    BTN_CLOSE
}
