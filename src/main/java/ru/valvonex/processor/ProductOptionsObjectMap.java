/*
 * Maps the ProductOptions model between JSON and the Parcel format through four field handlers
 * that fill registers under their JSON property names. Three of them hold arrays
 * (pending_purchases, purchase_options and purchases). Each array is parsed from JSON by
 * readArray, copied into a typed array, and read and written on the Parcel side as a whole array.
 * price_ranges nests a single PriceRanges object, whose decoding is delegated to readObject and
 * Serializer with PriceRanges.class as the target.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.PriceRanges;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.billing.PurchaseOption;

public final class ProductOptionsObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> clazz) {
        // Returns a new ProductOptions regardless of clazz; the cast to T is unchecked, so a
        // mismatch only surfaces at the caller.
        return (T) new ProductOptions();
    }

    @Override
    public <T> T[] createArray(int size) {
        // The runtime element type is ProductOptions, so storing any other type into the returned
        // array throws ArrayStoreException.
        return (T[]) new ProductOptions[size];
    }

    @Override
    public int getCurrentVersion() {
        // Per-class constant returned unchanged as the current version; nothing in this class
        // derives it.
        return -2105821965;
    }

    @Override public void fill(Map map) {
        map.put("pending_purchases", new JacksonJsoner.FieldInfo<ProductOptions, IviPurchase[]>() {
            @Override public void read(ProductOptions obj, JsonParser jp, JsonNode node) throws IOException {
                // The result of readArray is copied into an IviPurchase array. Passing a
                // zero-length array lets toArray allocate one of exact size, so three parsed
                // purchases give an IviPurchase[3].
                obj.pending_purchases = JacksonJsoner.readArray(jp, node, IviPurchase.class).toArray(new IviPurchase[0]);
            }

            @Override public void read(ProductOptions obj, Parcel parcel) {
                // On the Parcel side the array is read directly, with no intermediate collection;
                // the element class must match the writeArray call below.
                obj.pending_purchases = Serializer.readArray(parcel, IviPurchase.class);
            }

            @Override public void write(ProductOptions obj, Parcel parcel) {
                Serializer.writeArray(parcel, obj.pending_purchases, IviPurchase.class);
            }

            @Override public String getName() {
                return "ru.valvonex.models.billing.ProductOptions.pending_purchases";
            }
        });
        map.put("price_ranges", new JacksonJsoner.FieldInfo<ProductOptions, PriceRanges>() {
            @Override public void read(ProductOptions obj, JsonParser jp, JsonNode node) throws IOException {
                // A single nested object rather than a list, so readObject is used here instead of
                // readArray.
                obj.price_ranges = JacksonJsoner.readObject(jp, node, PriceRanges.class);
            }

            @Override public void read(ProductOptions obj, Parcel parcel) {
                obj.price_ranges = Serializer.read(parcel, PriceRanges.class);
            }

            @Override public void write(ProductOptions obj, Parcel parcel) {
                // PriceRanges.class here must match the class the Parcel read above passes, or the
                // nested value will not round-trip.
                Serializer.write(parcel, obj.price_ranges, PriceRanges.class);
            }

            @Override public String getName() {
                return "ru.valvonex.models.billing.ProductOptions.price_ranges";
            }
        });
        map.put("purchase_options", new JacksonJsoner.FieldInfo<ProductOptions, PurchaseOption[]>() {
            @Override public void read(ProductOptions obj, JsonParser jp, JsonNode node) throws IOException {
                // Same collect-then-copy step as pending_purchases, with PurchaseOption as the
                // element type.
                obj.purchase_options = JacksonJsoner.readArray(jp, node, PurchaseOption.class).toArray(new PurchaseOption[0]);
            }

            @Override public void read(ProductOptions obj, Parcel parcel) {
                obj.purchase_options = Serializer.readArray(parcel, PurchaseOption.class);
            }

            @Override public void write(ProductOptions obj, Parcel parcel) {
                Serializer.writeArray(parcel, obj.purchase_options, PurchaseOption.class);
            }

            @Override public String getName() {
                return "ru.valvonex.models.billing.ProductOptions.purchase_options";
            }
        });
        map.put("purchases", new JacksonJsoner.FieldInfo<ProductOptions, IviPurchase[]>() {
            @Override public void read(ProductOptions obj, JsonParser jp, JsonNode node) throws IOException {
                // Same pattern as pending_purchases but stored in purchases. The two keys fill
                // separate fields even though both hold IviPurchase arrays, so swapping the keys
                // would swap the data.
                obj.purchases = JacksonJsoner.readArray(jp, node, IviPurchase.class).toArray(new IviPurchase[0]);
            }

            @Override public void read(ProductOptions obj, Parcel parcel) {
                obj.purchases = Serializer.readArray(parcel, IviPurchase.class);
            }

            @Override public void write(ProductOptions obj, Parcel parcel) {
                Serializer.writeArray(parcel, obj.purchases, IviPurchase.class);
            }

            @Override public String getName() {
                // The name is the qualified model class plus the JSON key.
                return "ru.valvonex.models.billing.ProductOptions.purchases";
            }
        });
    }
}
