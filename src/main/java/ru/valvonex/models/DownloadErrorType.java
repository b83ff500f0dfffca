/*
 * A download error kind; NONE is its only constant.
 */
package ru.valvonex.models;

public enum DownloadErrorType {
    NONE
}
