/*
 * Describes every field of FullContentInfo to the JacksonJsoner mapping layer. fill registers
 * seventeen handlers keyed by field name: four object arrays, six booleans, four ints and three
 * nested objects. Each handler sets its field from the current JSON token, sets it again from a
 * Parcel, and writes it to a Parcel in a form that its own Parcel read takes back. Element and
 * nested types such as Person, Video, Comment, ShortContentInfo, ProductOptions and
 * BaseRecommendationInfo are passed by class to the readArray, readObject and Serializer helpers
 * rather than handled here. create and createArray supply the instances these handlers fill.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.BaseRecommendationInfo;
import ru.valvonex.models.content.Comment;
import ru.valvonex.models.content.FullContentInfo;
import ru.valvonex.models.content.Person;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.Video;

public final class FullContentInfoObjectMap extends JacksonJsoner.ObjectMap<String,JacksonJsoner.IFieldInfo> {

    /**
     * The Class argument is not consulted; a new FullContentInfo comes back for any type, so the
     * unchecked cast is correct only when the caller expects FullContentInfo.
     */
    @Override
    public <T>T create(Class<T> type) {
        return (T)new ru.valvonex.models.content.FullContentInfo();
    }

    @Override
    public <T>T[] createArray(int size) {
        // Returns an array whose slots all start as null, to be filled by the caller; a negative
        // size throws NegativeArraySizeException.
        return (T[]) new ru.valvonex.models.content.FullContentInfo[size];
    }

    /**
     * The map is a raw type, so every put is unchecked; keys are the short field names, and a
     * second put under the same key would replace the earlier handler.
     */
    @Override
    public void fill(Map map) {
        map.put("actors",
                new JacksonJsoner.FieldInfo<FullContentInfo, Person[]>() {
                    @Override
                    public void read(FullContentInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        // readArray yields a collection of Person that toArray copies into an
                        // exactly sized array, e.g. three actors in the JSON give a Person[3]; the
                        // zero-length argument only supplies the element type.
                        object.actors = JacksonJsoner.readArray(jp, jsonNode, ru.valvonex.models.content.Person.class).toArray(new ru.valvonex.models.content.Person[0]);
                    }
                    @Override
                    public void read(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        // Parcel handling of the array is delegated to Serializer together with
                        // the element class, so the array layout inside the parcel is decided
                        // there; read and write pass the same class so they agree on it.
                        object.actors = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.content.Person.class);
                    }
                    @Override
                    public void write(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        ru.valvonex.mapping.Serializer.writeArray(parcel, object.actors, ru.valvonex.models.content.Person.class);
                    }
                    @Override
                    public String getName() {
                        // getName returns the class-qualified field name, which differs from the
                        // short map key actors under which this handler is stored.
                        return "ru.valvonex.models.content.FullContentInfo.actors";
                    }
                }
        );
        // First of six boolean fields; all of them share the same one-byte parcel form shown
        // below.
        map.put("additionalLoaded",
                new JacksonJsoner.FieldInfoBoolean<FullContentInfo>() {
                    @Override
                    public void read(FullContentInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        // The JSON value goes through tryParseBoolean rather than being taken
                        // straight from the token.
                        object.additionalLoaded = JacksonJsoner.tryParseBoolean(jp);
                    }
                    @Override
                    public void read(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        // Only a byte equal to 1 reads back as true; 0, or any other byte value
                        // such as 2, reads back as false.
                        object.additionalLoaded = parcel.readByte() == 1;
                    }
                    @Override
                    public void write(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        // true is written as byte 1 and false as byte 0, e.g. additionalLoaded set
                        // to true becomes 1 and the read above turns it back into true.
                        parcel.writeByte((byte)(object.additionalLoaded ? 1 : 0));
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.FullContentInfo.additionalLoaded";
                    }
                }
        );
        map.put("canLoadElse",
                new JacksonJsoner.FieldInfoBoolean<FullContentInfo>() {
                    @Override
                    public void read(FullContentInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        // Same parsing path as additionalLoaded; the two flags are read
                        // independently and nothing here links their values.
                        object.canLoadElse = JacksonJsoner.tryParseBoolean(jp);
                    }
                    @Override
                    public void read(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        // Decoded with the same rule as the other booleans: byte 1 is true,
                        // anything else false.
                        object.canLoadElse = parcel.readByte() == 1;
                    }
                    @Override
                    public void write(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        parcel.writeByte((byte)(object.canLoadElse ? 1 : 0));
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.FullContentInfo.canLoadElse";
                    }
                }
        );
        map.put("comments",
                new JacksonJsoner.FieldInfo<FullContentInfo, Comment[]>() {
                    @Override
                    public void read(FullContentInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        // Built the same way as actors, but with Comment as the element class, so
                        // the collection from readArray becomes a Comment array of matching
                        // length.
                        object.comments = JacksonJsoner.readArray(jp, jsonNode, ru.valvonex.models.content.Comment.class).toArray(new ru.valvonex.models.content.Comment[0]);
                    }
                    @Override
                    public void read(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        // Element class Comment must match the one used in write below, or the
                        // parcel data would be decoded as the wrong type.
                        object.comments = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.content.Comment.class);
                    }
                    @Override
                    public void write(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        ru.valvonex.mapping.Serializer.writeArray(parcel, object.comments, ru.valvonex.models.content.Comment.class);
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.FullContentInfo.comments";
                    }
                }
        );
        // One of three fields holding a single nested object rather than an array or primitive.
        map.put("contentInfo",
                new JacksonJsoner.FieldInfo<FullContentInfo, ShortContentInfo>() {
                    @Override
                    public void read(FullContentInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        // contentInfo is a single ShortContentInfo, so readObject is used instead
                        // of readArray and no array conversion is needed.
                        object.contentInfo = JacksonJsoner.readObject(jp, jsonNode, ru.valvonex.models.content.ShortContentInfo.class);
                    }

                    @Override
                    public void read(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        // Serializer.read and Serializer.write are the single-object counterparts
                        // of readArray and writeArray; the class argument names the type to
                        // rebuild or write.
                        object.contentInfo = ru.valvonex.mapping.Serializer.read(parcel, ru.valvonex.models.content.ShortContentInfo.class);
                    }

                    @Override
                    public void write(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        ru.valvonex.mapping.Serializer.write(parcel, object.contentInfo, ru.valvonex.models.content.ShortContentInfo.class);
                    }

                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.FullContentInfo.contentInfo";
                    }
                }
        );
        // First of four int fields; each reads with tryParseInteger from JSON and with readInt
        // from a parcel.
        map.put("countAwards",
                new JacksonJsoner.FieldInfoInt<FullContentInfo>() {
                    @Override
                    public void read(FullContentInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        // tryParseInteger turns the current JSON token into the int stored in
                        // countAwards.
                        object.countAwards = JacksonJsoner.tryParseInteger(jp);
                    }
                    @Override
                    public void read(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        // Int fields take one readInt in the parcel, matching the single writeInt
                        // in write below; changing one side without the other would break the
                        // round trip.
                        object.countAwards = parcel.readInt();
                    }
                    @Override
                    public void write(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        parcel.writeInt(object.countAwards);
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.FullContentInfo.countAwards";
                    }
                }
        );
        map.put("countNominations",
                new JacksonJsoner.FieldInfoInt<FullContentInfo>() {
                    @Override
                    public void read(FullContentInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        // Parsed like countAwards; the two counters are independent fields with
                        // separate handlers.
                        object.countNominations = JacksonJsoner.tryParseInteger(jp);
                    }
                    @Override
                    public void read(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        object.countNominations = parcel.readInt();
                    }
                    @Override
                    public void write(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        parcel.writeInt(object.countNominations);
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.FullContentInfo.countNominations";
                    }
                }
        );
        map.put("directors",
                new JacksonJsoner.FieldInfo<FullContentInfo, Person[]>() {
                    @Override
                    public void read(FullContentInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        // Uses Person as the element class, the same as actors, so both arrays go
                        // through one conversion path with different target fields.
                        object.directors = JacksonJsoner.readArray(jp, jsonNode, ru.valvonex.models.content.Person.class).toArray(new ru.valvonex.models.content.Person[0]);
                    }
                    @Override
                    public void read(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        // Must mirror the writeArray call below, which uses the same Person class.
                        object.directors = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.content.Person.class);
                    }
                    @Override
                    public void write(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        ru.valvonex.mapping.Serializer.writeArray(parcel, object.directors, ru.valvonex.models.content.Person.class);
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.FullContentInfo.directors";
                    }
                }
        );
        map.put("episodes",
                new JacksonJsoner.FieldInfo<FullContentInfo, Video[]>() {
                    @Override
                    public void read(FullContentInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        // Episodes are read as Video elements and stored as a Video array sized to
                        // the number of elements read.
                        object.episodes = JacksonJsoner.readArray(jp, jsonNode, ru.valvonex.models.content.Video.class).toArray(new ru.valvonex.models.content.Video[0]);
                    }
                    @Override
                    public void read(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        // The Video class passed here has to match the one in write so that the
                        // episodes survive a parcel round trip.
                        object.episodes = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.content.Video.class);
                    }
                    @Override
                    public void write(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        ru.valvonex.mapping.Serializer.writeArray(parcel, object.episodes, ru.valvonex.models.content.Video.class);
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.FullContentInfo.episodes";
                    }
                }
        );
        map.put("id",
                new JacksonJsoner.FieldInfoInt<FullContentInfo>() {
                    @Override
                    public void read(FullContentInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        // id is parsed with the same tryParseInteger call as the other int fields.
                        object.id = JacksonJsoner.tryParseInteger(jp);
                    }
                    @Override
                    public void read(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        // Restored from one int in the parcel, as written by writeInt below.
                        object.id = parcel.readInt();
                    }
                    @Override
                    public void write(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        parcel.writeInt(object.id);
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.FullContentInfo.id";
                    }
                }
        );
        map.put("inQueue",
                new JacksonJsoner.FieldInfoBoolean<FullContentInfo>() {
                    @Override
                    public void read(FullContentInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        // inQueue is filled independently of the other flags; each boolean handler
                        // reads only its own field.
                        object.inQueue = JacksonJsoner.tryParseBoolean(jp);
                    }
                    @Override
                    public void read(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        object.inQueue = parcel.readByte() == 1;
                    }
                    @Override
                    public void write(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        parcel.writeByte((byte)(object.inQueue ? 1 : 0));
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.FullContentInfo.inQueue";
                    }
                }
        );
        map.put("isVideo",
                new JacksonJsoner.FieldInfoBoolean<FullContentInfo>() {
                    @Override
                    public void read(FullContentInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        object.isVideo = JacksonJsoner.tryParseBoolean(jp);
                    }
                    @Override
                    public void read(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        // Decoded with the byte-equals-1 rule, so a byte of 0 leaves isVideo
                        // false.
                        object.isVideo = parcel.readByte() == 1;
                    }
                    @Override
                    public void write(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        parcel.writeByte((byte)(object.isVideo ? 1 : 0));
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.FullContentInfo.isVideo";
                    }
                }
        );
        map.put("loadedEpisodesPage",
                new JacksonJsoner.FieldInfoInt<FullContentInfo>() {
                    @Override
                    public void read(FullContentInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        // loadedEpisodesPage is an int held alongside the episodes array; this
                        // handler only copies the number and does not check it against the array.
                        object.loadedEpisodesPage = JacksonJsoner.tryParseInteger(jp);
                    }
                    @Override
                    public void read(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        object.loadedEpisodesPage = parcel.readInt();
                    }
                    @Override
                    public void write(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        parcel.writeInt(object.loadedEpisodesPage);
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.FullContentInfo.loadedEpisodesPage";
                    }
                }
        );
        map.put("mainLoaded",
                new JacksonJsoner.FieldInfoBoolean<FullContentInfo>() {
                    @Override
                    public void read(FullContentInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        // mainLoaded, additionalLoaded and productOptionsLoaded are separate
                        // flags, each with its own handler and its own byte in the parcel.
                        object.mainLoaded = JacksonJsoner.tryParseBoolean(jp);
                    }
                    @Override
                    public void read(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        object.mainLoaded = parcel.readByte() == 1;
                    }
                    @Override
                    public void write(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        parcel.writeByte((byte)(object.mainLoaded ? 1 : 0));
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.FullContentInfo.mainLoaded";
                    }
                }
        );
        map.put("productOptions",
                new JacksonJsoner.FieldInfo<FullContentInfo, ProductOptions>() {
                    @Override
                    public void read(FullContentInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        // productOptions is a nested ProductOptions object built by readObject, in
                        // the same way as contentInfo.
                        object.productOptions = JacksonJsoner.readObject(jp, jsonNode, ru.valvonex.models.billing.ProductOptions.class);
                    }
                    @Override
                    public void read(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        // Rebuilt by Serializer.read with ProductOptions as the target class,
                        // matching Serializer.write below.
                        object.productOptions = ru.valvonex.mapping.Serializer.read(parcel, ru.valvonex.models.billing.ProductOptions.class);
                    }
                    @Override
                    public void write(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        ru.valvonex.mapping.Serializer.write(parcel, object.productOptions, ru.valvonex.models.billing.ProductOptions.class);
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.FullContentInfo.productOptions";
                    }
                }
        );
        map.put("productOptionsLoaded",
                new JacksonJsoner.FieldInfoBoolean<FullContentInfo>() {
                    @Override
                    public void read(FullContentInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        // productOptionsLoaded is stored on its own and is not derived from
                        // whether productOptions was present.
                        object.productOptionsLoaded = JacksonJsoner.tryParseBoolean(jp);
                    }
                    @Override
                    public void read(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        object.productOptionsLoaded = parcel.readByte() == 1;
                    }
                    @Override
                    public void write(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        parcel.writeByte((byte)(object.productOptionsLoaded ? 1 : 0));
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.FullContentInfo.productOptionsLoaded";
                    }
                }
        );
        map.put("recommendationInfo",
                new JacksonJsoner.FieldInfo<FullContentInfo, BaseRecommendationInfo>() {
                    @Override
                    public void read(FullContentInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        // recommendationInfo is read as a BaseRecommendationInfo through
                        // readObject, like the other nested objects.
                        object.recommendationInfo = JacksonJsoner.readObject(jp, jsonNode, ru.valvonex.models.content.BaseRecommendationInfo.class);
                    }
                    @Override
                    public void read(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        object.recommendationInfo = ru.valvonex.mapping.Serializer.read(parcel, ru.valvonex.models.content.BaseRecommendationInfo.class);
                    }
                    @Override
                    public void write(FullContentInfo object, ru.valvonex.mapping.Parcel parcel) {
                        // Written by Serializer.write with the same class used by the Parcel read
                        // above, keeping both sides in step.
                        ru.valvonex.mapping.Serializer.write(parcel, object.recommendationInfo, ru.valvonex.models.content.BaseRecommendationInfo.class);
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.FullContentInfo.recommendationInfo";
                    }
                }
        );
    }

    @Override
    public int getCurrentVersion() {
        // Fixed literal returned as is; it is not derived from the seventeen handlers registered
        // in fill.
        return -1656814848;
    }
}
