/*
 * The two catalogs content can be listed in: main and downloads.
 */
package ru.valvonex.models.content;

public enum CatalogType {
    MAIN,
    DOWNLOADS
}
