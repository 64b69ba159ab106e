/*
 * Stand-in for PageIndicatorView's animation types (com.rd), which no registry here serves. The
 * stand-in indicator draws no animation; the value is only kept.
 */
package com.rd.animation;

public enum AnimationType {
    WORM
}
