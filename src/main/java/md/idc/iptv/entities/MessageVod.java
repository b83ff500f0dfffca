package md.idc.iptv.entities;

/**
 * An answer that carries nothing but a possible error (favourite add/remove).
 */
public class MessageVod extends BaseEntity {
}
