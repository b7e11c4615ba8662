/*
 * Declares the two theme constants, CLASSIC and SKYBLUE, for one-key sharing.
 */
package com.dalvira.common.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC, SKYBLUE
}
