/*
 * Ad block kinds; Adv.getAdvType turns each one into its lower-case code.
 */
package ru.valvonex.models.adv;

public enum AdvBlockType {
    PREROLL,
    MIDROLL,
    PAUSEROLL,
    POSTROLL,
    POSTROLL_PAUSE
}
