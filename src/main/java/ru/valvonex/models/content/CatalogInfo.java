/*
 * Holds a catalog query's filters (sort, years, country, genres, category, paid types and flags),
 * its paging state and the items loaded so far. Filters are public @Value fields that are set
 * directly, by the copy constructor, from a PromoCatalogFilters, or by
 * createCatalogForDownloadSearch. The paging fields are volatile so that a write on one thread is
 * seen by readers on other threads. Custom serialization covers only contentInfos, which is stored
 * as an array under a key derived from the class name.
 */
package ru.valvonex.models.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public final class CatalogInfo extends BaseValue implements CustomSerializable {

    /**
     * Key for the item array in read and write. It is built from the simple class name, so it
     * reads "CatalogInfo.items" and changes if the class is renamed, after which data written
     * under the old key is no longer found.
     */
    private final static String CONTENT_INFOS = CatalogInfo.class.getSimpleName() + ".items";

    @Value
    public String sort;
    @Value
    public int startYear;
    @Value
    public int endYear;
    @Value
    public int countryId;
    @Value
    public int[] genres;
    @Value
    public int category;
    @Value
    public boolean isRecommendation;
    @Value
    public String title;
    @Value
    public String fullTitle;
    @Value(fieldIsEnum = true)
    public CatalogType catalogType = CatalogType.MAIN;
    @Value
    public boolean showSort = true;
    @Value
    public int metaGenre = 0;
    @Value
    public int gender = 0;
    @Value
    public int hdAvailable = 1;
    @Value
    public int age = 0;
    /**
     * The four volatile paging fields start as isLoading false and canLoadingElse true, with both
     * page counters at -1, the value they hold before any page is recorded.
     */
    @Value
    public volatile boolean isLoading = false;
    @Value
    public volatile boolean canLoadingElse = true;
    @Value
    public volatile int loadingPage = -1;
    @Value
    public volatile int lastLoadedPage = -1;
    @Value
    public boolean isOpenFromUrlScheme = false;
    @Value(fieldIsEnum = true)
    public ContentPaidType[] paidTypes = new ContentPaidType[0];
    @Value
    public boolean allowDownload = false;
    @Value
    public boolean extendLocalization = false;
    @Value
    public boolean allowSubtitles = false;
    @Value
    public int pageSize = 20;

    public List<ShortContentInfo> contentInfos = new ArrayList<>();

    public CatalogInfo() {}

    /**
     * Copies the filter settings and a few flags, while the new object keeps its own default
     * paging state, pageSize and an empty contentInfos list. The genres and paidTypes arrays are
     * assigned by reference, so both objects share them and a change to an element shows in both.
     */
    public CatalogInfo(CatalogInfo catalogInfo) {
        sort = catalogInfo.sort;
        startYear = catalogInfo.startYear;
        endYear = catalogInfo.endYear;
        countryId = catalogInfo.countryId;
        genres = catalogInfo.genres;
        category = catalogInfo.category;
        catalogType = catalogInfo.catalogType;
        showSort = catalogInfo.showSort;
        metaGenre = catalogInfo.metaGenre;
        gender = catalogInfo.gender;
        hdAvailable = catalogInfo.hdAvailable;
        age = catalogInfo.age;
        paidTypes = catalogInfo.paidTypes;
        allowDownload = catalogInfo.allowDownload;
        extendLocalization = catalogInfo.extendLocalization;
        allowSubtitles = catalogInfo.allowSubtitles;
        isRecommendation = catalogInfo.isRecommendation;
        isOpenFromUrlScheme = catalogInfo.isOpenFromUrlScheme;
    }

    /**
     * Maps one promo filter onto the catalog. Its single genre becomes a one-element genres array,
     * and its paid_types array is shared by reference rather than copied.
     */
    public CatalogInfo(PromoCatalogFilters promoCatalogFilter) {
        countryId = promoCatalogFilter.country;
        startYear = promoCatalogFilter.year_from;
        endYear = promoCatalogFilter.year_to;
        category = promoCatalogFilter.category;
        genres = new int[]{promoCatalogFilter.genre};
        metaGenre = promoCatalogFilter.meta_genre;
        age = promoCatalogFilter.age;
        gender = promoCatalogFilter.gender;
        paidTypes = promoCatalogFilter.paid_types;
        sort = promoCatalogFilter.sort;
        hdAvailable = promoCatalogFilter.hd_available;
        title = promoCatalogFilter.title;
        fullTitle = promoCatalogFilter.full_title;
    }

    @Override
    public void read(SerializableReader in) {
        // readObjectArray must return a non-null array, which the assert enforces. The result is
        // wrapped in a modifiable list so callers can add to it or clear it afterwards.
        final ShortContentInfo[] infosArray = in.readObjectArray(CONTENT_INFOS, ShortContentInfo.class);
        Assert.assertNotNull(infosArray);
        contentInfos = ArrayUtils.asModifiableList(infosArray);
    }

    @Override
    public void write(SerializableWriter out) {
        // Writes a snapshot array of the current list. An empty list writes an empty array, and
        // read turns that back into an empty list.
        out.writeObjectArray(CONTENT_INFOS, contentInfos.toArray(new ShortContentInfo[contentInfos.size()]));
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public String toString() {
        return "sort:" + sort + ", "
                + "startYear:" + startYear + ", "
                + "endYear:" + endYear + ", "
                + "countryId:" + countryId + ", "
                + "genres:" + Arrays.toString(genres) + ", "
                + "category:" + category + ", "
                + "catalogType:" + catalogType + ", "
                + "showSort:" + showSort + ", "
                + "metaGenre:" + metaGenre + ", "
                + "gender:" + gender + ", "
                + "hdAvailable:" + hdAvailable + ", "
                + "age:" + age + ", "
                + "paidTypes:" + Arrays.toString(paidTypes) + ", "
                + "allowDownload:" + allowDownload + ", "
                + "extendLocalization:" + extendLocalization + ", "
                + "allowSubtitles:" + allowSubtitles + ", "
                + "title:" + title + ", "
                + "fullTitle:" + fullTitle + ", "
                + "isRecommendation:" + isRecommendation + ", "
                + "isLoading:" + isLoading + ", "
                + "canLoadingElse:" + canLoadingElse + ", "
                + "loadingPage:" + loadingPage + ", "
                + "lastLoadedPage:" + lastLoadedPage + ", "
                + "isOpenFromUrlScheme:" + isOpenFromUrlScheme + ", "
                + "contentInfos.size:" + contentInfos.size() + ", ";
    }

    /**
     * Builds a preset with allowDownload true, sort "pop", category -1, the DOWNLOADS type, and
     * genres holding only the default genre's id. All other fields keep their defaults.
     */
    public static CatalogInfo createCatalogForDownloadSearch() {
        CatalogInfo catalogInfo = new CatalogInfo();
        catalogInfo.allowDownload = true;
        catalogInfo.sort = "pop";
        catalogInfo.category = -1;
        catalogInfo.catalogType = CatalogType.DOWNLOADS;
        catalogInfo.genres = new int[]{Genre.getDefaultGenre().id};
        return catalogInfo;
    }
}
