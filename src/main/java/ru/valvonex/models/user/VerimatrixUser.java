package ru.valvonex.models.user;

/** The user of a Verimatrix (device) account: a User as the user/info call gives it. */
public class VerimatrixUser extends User {
}
