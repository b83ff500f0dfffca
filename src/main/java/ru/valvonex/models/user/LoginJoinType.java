package ru.valvonex.models.user;

/** LoginJoin type; no constant is named in the tree. */
public enum LoginJoinType {
}
