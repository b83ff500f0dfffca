/*
 * Describes a content collection (id, title, genre, category, sort, paid types, paging and
 * scenario) and its loaded items; addContent merges newly fetched items into the content array.
 */
package ru.valvonex.models.content;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class CollectionInfo extends BaseValue {
    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final int DEFAULT_PAGE_SIZE_FULLSCREEN = 20;

    private static final String ID = "id";
    private static final String TITLE = "title";
    private static final String CONTENT_PAID_TYPES = "content_paid_types";

    @Value(jsonKey = ID)
    public int id = 0;

    @Value(jsonKey = TITLE)
    public String title = null;

    @Value
    public int Genre;

    @Value
    public int Category;

    @Value
    public String Sort;

    @Value(jsonKey = CONTENT_PAID_TYPES, fieldIsEnum = true)
    public ContentPaidType[] content_paid_types = null;

    @Value(fieldIsEnum = true)
    public ContentPaidType[] PaidTypes;

    @Value
    public int PageSize = DEFAULT_PAGE_SIZE_FULLSCREEN;

    @Value
    public int LastLoadedPage = -1;

    @Value
    public int LoadingPage = -1;

    @Value
    public boolean IsLoading;

    @Value
    public boolean CanLoadElse = true;

    @Value
    public String Scenario;

    @Value
    public ShortContentInfo[] content;

    /**
     * Merges c into content. If content is empty, c replaces it as is, nulls included. Otherwise
     * each non-null item already present by equals overwrites that entry in place, and new items
     * are appended in order. For example, content [A, B] merged with c [B2, C], where B2 equals B,
     * gives [A, B2, C]. An empty c leaves content untouched.
     */
    public void addContent(ShortContentInfo c[]){
        if(!ArrayUtils.isEmpty(c)) {
            if(ArrayUtils.isEmpty(content)) {
                content = c;
            } else {
                List<ShortContentInfo> list = new ArrayList<ShortContentInfo>();
                Collections.addAll(list, content);

                for(ShortContentInfo ci : c) {
                    if(ci != null) {
                        int index = list.indexOf(ci);

                        if(index == -1) {
                            list.add(ci);
                        } else {
                            list.set(index, ci);
                        }
                    }
                }

                content = list.toArray(new ShortContentInfo[list.size()]);
            }
        }
    }
}
