package ru.valvonex.models;

/** DeviceSettings "log"; no constant is named in the tree. */
public enum LogMode {
}
