/*
 * Keeps a paged listing for one type, category and genre, plus year, country and award filters,
 * with three parallel item lists filled as pages load. Custom serialization stores only the three
 * lists, each under its own key. setCatalogInfo copies filters from a CatalogInfo, and clear
 * resets paging and empties the lists for a fresh load.
 */
package ru.valvonex.models.content;

import java.util.ArrayList;
import java.util.List;

import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public final class MoreInfo extends BaseValue implements CustomSerializable {

    public static final int TYPE_RATING = 2;
    public static final int TYPE_BOXOFFICE = 3;

    private static final String CONTENT_INFOS_1 = "items";
    private static final String CONTENT_INFOS_2 = "items_two";
    private static final String CONTENT_INFOS_3 = "items_three";

    private final static int DEFAULT_PAGE = -1;

    @Value
    public int type;

    @Value
    public int category;

    @Value
    public int genre;

    @Value
    public int startYear = 0;

    @Value
    public int endYear = 0;

    @Value
    public int countryId = 0;

    @Value
    public int awardIdFirst = 0;

    @Value
    public int awardIdSecond = 0;

    @Value
    public volatile boolean isLoading = false;

    @Value
    public volatile boolean canLoadingElse = true;

    @Value
    public volatile int loadingPage = DEFAULT_PAGE;

    @Value
    public volatile int lastLoadedPage = DEFAULT_PAGE;

    public List<ShortContentInfo> contentInfos1 = new ArrayList<>();
    public List<ShortContentInfo> contentInfos2 = new ArrayList<>();
    public List<ShortContentInfo> contentInfos3 = new ArrayList<>();

    public MoreInfo() {
    }

    public MoreInfo(final int type, final int category, final int genre) {
        this.type = type;
        this.category = category;
        this.genre = genre;
    }

    /**
     * Equality looks only at type, genre and category, so two objects with different filters or
     * items can still be equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o instanceof MoreInfo) {
            final MoreInfo other = ((MoreInfo) o);
            return type == other.type && genre == other.genre && category == other.category;
        }
        return false;
    }

    @Override
    public void read(final SerializableReader in) {
        final ShortContentInfo[] infos1 = in.readObjectArray(CONTENT_INFOS_1, ShortContentInfo.class);
        Assert.assertNotNull(infos1);
        contentInfos1 = ArrayUtils.asModifiableList(infos1);
        final ShortContentInfo[] infos2 = in.readObjectArray(CONTENT_INFOS_2, ShortContentInfo.class);
        Assert.assertNotNull(infos2);
        contentInfos2 = ArrayUtils.asModifiableList(infos2);
        final ShortContentInfo[] infos3 = in.readObjectArray(CONTENT_INFOS_3, ShortContentInfo.class);
        Assert.assertNotNull(infos3);
        contentInfos3 = ArrayUtils.asModifiableList(infos3);
    }

    @Override
    public void write(final SerializableWriter out) {
        out.writeObjectArray(CONTENT_INFOS_1, contentInfos1.toArray(new ShortContentInfo[contentInfos1.size()]));
        out.writeObjectArray(CONTENT_INFOS_2, contentInfos2.toArray(new ShortContentInfo[contentInfos2.size()]));
        out.writeObjectArray(CONTENT_INFOS_3, contentInfos3.toArray(new ShortContentInfo[contentInfos3.size()]));
    }

    /**
     * Fixed at 20 items per page for every instance.
     */
    public static int getPageSize() {
        return 20;
    }

    public boolean isEmpty() {
        return contentInfos1.isEmpty() && contentInfos2.isEmpty() && contentInfos3.isEmpty();
    }

    /**
     * Returns the smallest of the three list sizes, so sizes 5, 3 and 8 give 3.
     */
    public int getMinItemsCount() {
        return Math.min(Math.min(contentInfos1.size(), contentInfos2.size()), contentInfos3.size());
    }

    /**
     * Copies the years, country and category. genre takes only the first entry of genres and keeps
     * its old value when genres is null or empty.
     */
    public void setCatalogInfo(final CatalogInfo catalogInfo) {
        startYear = catalogInfo.startYear;
        endYear = catalogInfo.endYear;
        countryId = catalogInfo.countryId;
        category = catalogInfo.category;
        if (catalogInfo.genres != null && catalogInfo.genres.length > 0) {
            genre = catalogInfo.genres[0];
        }
    }

    /**
     * Leaves isLoading, type and all filters unchanged. Only the paging counters and the lists go
     * back to their starting state.
     */
    public void clear() {
        canLoadingElse = true;
        loadingPage = DEFAULT_PAGE;
        lastLoadedPage = DEFAULT_PAGE;
        contentInfos1.clear();
        contentInfos2.clear();
        contentInfos3.clear();
    }
}
