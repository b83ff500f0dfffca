/*
 * Carries the parameters of a search and the merged list of person and content results collected
 * for it. Fields marked @Value describe the request. result accumulates items across calls to
 * addResult, which keeps only Person and ShortContentInfo entries whose id is not already present.
 */
package ru.valvonex.models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.valvonex.models.content.Person;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.processor.Value;

public final class SearchRequest extends BaseValue {
    @Value
    public String query;

    @Value
    public int page = -1;

    @Value
    public String age;

    @Value
    public int contentFrom;

    @Value
    public int contentTo;

    @Value
    public int personFrom;

    @Value
    public int personTo;

    @Value
    public Person[] persons;

    @Value
    public ShortContentInfo[] videos;

    public List<Object> result;

    /**
     * Null and empty queries count as equal; otherwise the two strings must match exactly. other
     * must not be null.
     */
    public boolean equalsQuery(SearchRequest other) {
        if (TextUtils.isEmpty(query) && TextUtils.isEmpty(other.query)) {
            return true;
        }

        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(other.query)) {
            return query.equals(other.query);
        }

        return false;
    }

    /**
     * Each item is checked against what result held when the call started, not against other items
     * in the same batch, so two matching items in one batch are both added. Items of other types
     * and null items are dropped. New items are gathered first and appended with one addAll,
     * keeping their input order.
     */
    public void addResult(Iterable<Object> items) {
        Collection<Object> result = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof Person) {
                Person person = (Person) item;
                if (!hasPerson(person)) {
                    result.add(person);
                }
            } else if (item instanceof ShortContentInfo) {
                ShortContentInfo contentInfo = (ShortContentInfo) item;
                if (!hasContentInfo(contentInfo)) {
                    result.add(contentInfo);
                }
            }
        }
        this.result.addAll(result);
    }

    /**
     * Matches by id only; a null argument never matches.
     */
    private boolean hasContentInfo(ShortContentInfo contentInfo) {
        if (contentInfo != null) {
            for (Object item : result) {
                if (item instanceof ShortContentInfo) {
                    ShortContentInfo info = (ShortContentInfo) item;
                    if (info.id == contentInfo.id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same id-only check as hasContentInfo, restricted to Person entries.
     */
    private boolean hasPerson(Person person) {
        if (person != null) {
            for (Object item : result) {
                if (item instanceof Person) {
                    Person p = (Person) item;
                    if (p.id == person.id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
