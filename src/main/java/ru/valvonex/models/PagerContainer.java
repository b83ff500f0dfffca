/*
 * A paged list of ShortContentInfo items, with loading state and filters for fetching more pages.
 * Every method that touches the list synchronizes on the list itself. The paging fields are
 * volatile and are read and written without that lock. The list is serialized under the "items"
 * key, and getPageSize fixes the page size at 20.
 */
package ru.valvonex.models;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

/**
 * Класс который хранит список объектов ShortContentInfo
 */
public final class PagerContainer extends BaseValue implements CustomSerializable {

    private static final String CONTENT_INFOS = "items";

    /**
     * The list also serves as its own lock. Callers get copies through getContentInfosAsArray or
     * single items, never the list itself.
     */
    private final List<ShortContentInfo> mContentInfos = new ArrayList<>();

    @Value
    public volatile int id;

    @Value
    public volatile boolean isLoading = false;

    @Value
    public volatile boolean canLoadingElse = true;

    @Value
    public volatile int loadingPage = -1;

    @Value
    public volatile int lastLoadedPage = -1;

    @Value
    public int yearFrom = 0;

    @Value
    public int yearTo = 0;

    @Value
    public int genreId = 0;

    @Override
    public void read(SerializableReader sr) {
        final ShortContentInfo[] contentInfos = sr.readObjectArray(CONTENT_INFOS, ShortContentInfo.class);
        Assert.assertNotNull(contentInfos);
        // The list is replaced as a whole under the lock, so no reader sees it half filled.
        synchronized (mContentInfos) {
            mContentInfos.clear();
            Collections.addAll(mContentInfos, contentInfos);
        }
    }

    @Override
    public void write(SerializableWriter sw) {
        sw.writeObjectArray(CONTENT_INFOS, getContentInfosAsArray());
    }

    public void addContentInfo(ShortContentInfo contentInfo) {
        synchronized (mContentInfos) {
            mContentInfos.add(contentInfo);
        }
    }

    public void addContentInfo(int index, ShortContentInfo contentInfo) {
        synchronized (mContentInfos) {
            // Moves an existing equal item instead of duplicating it. The index counts after the
            // removal, so it must be at most the list's size at that point. In a list of five
            // where the item sits at position 2, index 5 throws IndexOutOfBoundsException, because
            // the list has only four items after removal.
            final int previousIndex = mContentInfos.indexOf(contentInfo);
            if (previousIndex != -1) {
                mContentInfos.remove(previousIndex);
            }
            mContentInfos.add(index, contentInfo);
        }
    }

    public void addContentInfos(Collection<ShortContentInfo> contentInfos) {
        synchronized (mContentInfos) {
            // Appends without checking for duplicates, unlike the varargs overload.
            mContentInfos.addAll(contentInfos);
        }
    }

    public void addContentInfos(ShortContentInfo... contentInfos) {
        synchronized (mContentInfos) {
            // An item equal to one already present replaces it in place and keeps its position; a
            // new item goes to the end.
            for (ShortContentInfo contentInfo : contentInfos) {
                final int index = mContentInfos.indexOf(contentInfo);
                if (index == -1) {
                    mContentInfos.add(contentInfo);
                } else {
                    mContentInfos.set(index, contentInfo);
                }
            }
        }
    }

    public boolean hasContentInfo(ShortContentInfo contentInfo) {
        synchronized (mContentInfos) {
            return mContentInfos.indexOf(contentInfo) != -1;
        }
    }

    public boolean hasContentInfos() {
        synchronized (mContentInfos) {
            return !mContentInfos.isEmpty();
        }
    }

    public ShortContentInfo[] getContentInfosAsArray() {
        synchronized (mContentInfos) {
            return ArrayUtils.toArray(mContentInfos, ShortContentInfo.class);
        }
    }

    public boolean removeContentInfo(ShortContentInfo contentInfo) {
        synchronized (mContentInfos) {
            int contentInfoPosition = -1;
            for (int i = 0; i < mContentInfos.size(); i++) {
                // Matches by id rather than equals and removes only the first match;
                // removeContentInfos uses equals and removes every occurrence.
                if (mContentInfos.get(i).id == contentInfo.id) {
                    contentInfoPosition = i;
                    break;
                }
            }

            if (contentInfoPosition < 0) {
                return false;
            } else {
                mContentInfos.remove(contentInfoPosition);
                return true;
            }
        }
    }

    public boolean removeContentInfos(Collection<ShortContentInfo> contentInfos) {
        synchronized (mContentInfos) {
            return mContentInfos.removeAll(contentInfos);
        }
    }

    public int getItemsCount() {
        synchronized (mContentInfos) {
            return mContentInfos.size();
        }
    }

    public ShortContentInfo getItemAtPosition(int position) {
        synchronized (mContentInfos) {
            // Out-of-range positions return null instead of throwing.
            if (position >= 0 && position < mContentInfos.size()) {
                return mContentInfos.get(position);
            }
            return null;
        }
    }

    public ShortContentInfo getItemByContentId(int contentId) {
        synchronized (mContentInfos) {
            // Returns the first item with that id, or null when none matches.
            for (ShortContentInfo contentInfo : mContentInfos) {
                if (contentInfo.id == contentId) {
                    return contentInfo;
                }
            }
            return null;
        }
    }

    public static int getPageSize() {
        return 20;
    }
}
