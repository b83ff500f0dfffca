/*
 * Holds the ads of one block type, built either from a given array or by parsing each JSON object
 * of an array into an Adv. create also splices a VAST-derived ad into the parsed list.
 */
package ru.valvonex.models.adv;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.processor.Value;

public final class AdvList {
    private static final Adv[] EMPTY_ADVS = new Adv[0];

    @Value
    public Adv[] advs;
    @Value(fieldIsEnum = true)
    public AdvBlockType blockType;

    public static AdvList create(AdvBlockType blockType, JSONArray innerArray, Adv advFromVast, int key) throws JSONException, IOException {
        final AdvList result = new AdvList(blockType, innerArray);

        final Adv[] advs = new Adv[result.advs.length +1];

        // key is clamped to the original length, so with 3 parsed ads key 1 gives [a0, vast, a1,
        // a2] and key 10 appends at the end; key must not be negative.
        int pos = Math.min(key, advs.length - 1);
        System.arraycopy(result.advs, 0, advs, 0, pos);

        advs[pos] = advFromVast;

        System.arraycopy(result.advs, pos, advs, pos + 1, advs.length - (pos + 1));

        result.advs = advs;

        return result;
    }

    public AdvList() {
    }

    public AdvList(AdvBlockType blockType, Adv[] advs) {
        this.blockType = blockType;
        this.advs = advs;
    }

    public AdvList(AdvBlockType blockType, JSONArray jsonArray) throws JSONException, IOException {
        this.blockType = blockType;
        if (jsonArray != null) {
            final int length = jsonArray.length();
            advs = new Adv[length];

            // Computed once and stamped on every parsed ad, since all entries share blockType; a
            // null array yields the shared empty array instead.
            final String advType = Adv.getAdvType(blockType);

            for (int i = 0; i < length; i++) {
                advs[i] = JacksonJsoner.read(jsonArray.getJSONObject(i).toString(), Adv.class);
                advs[i].type = advType;
            }

        } else {
            advs = EMPTY_ADVS;
        }
    }
}
