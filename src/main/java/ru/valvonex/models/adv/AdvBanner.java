package ru.valvonex.models.adv;

/** AdvCampaign.advBanner; nothing in the tree reads it. */
public final class AdvBanner {
}
