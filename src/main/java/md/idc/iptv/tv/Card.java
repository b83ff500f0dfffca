package md.idc.iptv.tv;

/**
 * An item of the rows that AbstractCardPresenter binds (no presenter of this app uses it).
 */
public class Card {
}
