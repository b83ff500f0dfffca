/*
 * Converts a ContentData between JSON, a Parcel and its Java fields. fill stores one handler per
 * field under a key spelled exactly like the field, including the capitalised names such as Id,
 * IsSerial and Poster. Scalar ints, booleans and strings are handled inline. The nested Video,
 * Video[] and ShortContentInfo values are passed to JacksonJsoner for JSON and to Serializer for
 * parcels, together with the element class. create and createArray provide the empty ContentData
 * containers that the handlers fill. In each handler, the parcel read and write form a pair whose
 * formats must match.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.Video;
import ru.valvonex.player.model.ContentData;

public final class ContentDataObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    /**
     * The class argument is ignored; the result is always a new ContentData, so the unchecked cast
     * holds only when T is ContentData or one of its supertypes.
     */
    @Override
    public <T> T create(final Class<T> classObject) {
        return (T) new ContentData();
    }

    @Override
    public <T> T[] createArray(final int size) {
        // Returns a ContentData[] of length size filled with nulls; a negative size throws
        // NegativeArraySizeException.
        return (T[]) new ContentData[size];
    }

    @Override
    public void fill(final Map fieldMap) {
        fieldMap.put("Id", new JacksonJsoner.FieldInfoInt<ContentData>() {

            public void read(final ContentData object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                // Id is parsed through tryParseInteger, the same helper used by episode, rotatorId
                // and trailerId.
                object.Id = JacksonJsoner.tryParseInteger(parser);
            }

            public void read(final ContentData object, final Parcel parcel) {
                object.Id = parcel.readInt();
            }

            public void write(final ContentData object, final Parcel parcel) {
                parcel.writeInt(object.Id);
            }

            public String getName() {
                return "ru.valvonex.player.model.ContentData.Id";
            }
        });
        fieldMap.put("IsSerial", new JacksonJsoner.FieldInfoBoolean<ContentData>() {

            public void read(final ContentData object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                object.IsSerial = JacksonJsoner.tryParseBoolean(parser);
            }

            public void read(final ContentData object, final Parcel parcel) {
                // Only byte 1 reads as true; write emits 1 or 0, so IsSerial survives a round
                // trip.
                object.IsSerial = parcel.readByte() == 1;
            }

            public void write(final ContentData object, final Parcel parcel) {
                parcel.writeByte((byte) (object.IsSerial ? 1 : 0));
            }

            public String getName() {
                return "ru.valvonex.player.model.ContentData.IsSerial";
            }
        });
        fieldMap.put("Poster", new JacksonJsoner.FieldInfo<ContentData, String>() {

            public void read(final ContentData object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                // getValueAsString returns null for a JSON null or non-scalar token, and the guard
                // skips intern in that case. Interning lets identical poster URLs across many
                // objects share one String.
                object.Poster = parser.getValueAsString();
                if (object.Poster != null) {
                    object.Poster = object.Poster.intern();
                }
            }

            public void read(final ContentData object, final Parcel parcel) {
                object.Poster = parcel.readString();
                if (object.Poster != null) {
                    object.Poster = object.Poster.intern();
                }
            }

            public void write(final ContentData object, final Parcel parcel) {
                parcel.writeString(object.Poster);
            }

            public String getName() {
                return "ru.valvonex.player.model.ContentData.Poster";
            }
        });
        fieldMap.put("PosterBig", new JacksonJsoner.FieldInfo<ContentData, String>() {

            public void read(final ContentData object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                // PosterBig is interned separately from Poster, so equal values in the two fields
                // end up as the same interned instance.
                object.PosterBig = parser.getValueAsString();
                if (object.PosterBig != null) {
                    object.PosterBig = object.PosterBig.intern();
                }
            }

            public void read(final ContentData object, final Parcel parcel) {
                object.PosterBig = parcel.readString();
                if (object.PosterBig != null) {
                    object.PosterBig = object.PosterBig.intern();
                }
            }

            public void write(final ContentData object, final Parcel parcel) {
                parcel.writeString(object.PosterBig);
            }

            public String getName() {
                return "ru.valvonex.player.model.ContentData.PosterBig";
            }
        });
        fieldMap.put("Title", new JacksonJsoner.FieldInfo<ContentData, String>() {

            public void read(final ContentData object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                // Title uses the same null-guarded intern pattern, as does collectionTitle below.
                object.Title = parser.getValueAsString();
                if (object.Title != null) {
                    object.Title = object.Title.intern();
                }
            }

            public void read(final ContentData object, final Parcel parcel) {
                object.Title = parcel.readString();
                if (object.Title != null) {
                    object.Title = object.Title.intern();
                }
            }

            public void write(final ContentData object, final Parcel parcel) {
                parcel.writeString(object.Title);
            }

            public String getName() {
                return "ru.valvonex.player.model.ContentData.Title";
            }
        });
        fieldMap.put("collectionTitle", new JacksonJsoner.FieldInfo<ContentData, String>() {

            public void read(final ContentData object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                object.collectionTitle = parser.getValueAsString();
                if (object.collectionTitle != null) {
                    object.collectionTitle = object.collectionTitle.intern();
                }
            }

            public void read(final ContentData object, final Parcel parcel) {
                object.collectionTitle = parcel.readString();
                if (object.collectionTitle != null) {
                    object.collectionTitle = object.collectionTitle.intern();
                }
            }

            public void write(final ContentData object, final Parcel parcel) {
                parcel.writeString(object.collectionTitle);
            }

            public String getName() {
                return "ru.valvonex.player.model.ContentData.collectionTitle";
            }
        });
        // collectionVideos holds an array of nested Video objects, so it is handled through the
        // array helpers rather than inline reads.
        fieldMap.put("collectionVideos", new JacksonJsoner.FieldInfo<ContentData, Video[]>() {

            public void read(final ContentData object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                // The node is forwarded so readArray can work from the already parsed tree.
                // toArray(new Video[0]) allocates a Video[] sized to the result, so an empty JSON
                // array becomes a zero-length array.
                object.collectionVideos = JacksonJsoner.readArray(parser, node, Video.class).toArray(new Video[0]);
            }

            public void read(final ContentData object, final Parcel parcel) {
                // Serializer.readArray and writeArray are both called with Video.class; the
                // element class must stay identical on both sides for the parcel to decode.
                object.collectionVideos = Serializer.readArray(parcel, Video.class);
            }

            public void write(final ContentData object, final Parcel parcel) {
                Serializer.writeArray(parcel, object.collectionVideos, Video.class);
            }

            public String getName() {
                return "ru.valvonex.player.model.ContentData.collectionVideos";
            }
        });
        fieldMap.put("contentInfo", new JacksonJsoner.FieldInfo<ContentData, ShortContentInfo>() {

            public void read(final ContentData object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                // The nested ShortContentInfo is built by readObject from the parser and node;
                // this handler only assigns the result.
                object.contentInfo = JacksonJsoner.readObject(parser, node, ShortContentInfo.class);
            }

            public void read(final ContentData object, final Parcel parcel) {
                // Serializer.read must name the same class that Serializer.write uses in write
                // below.
                object.contentInfo = Serializer.read(parcel, ShortContentInfo.class);
            }

            public void write(final ContentData object, final Parcel parcel) {
                Serializer.write(parcel, object.contentInfo, ShortContentInfo.class);
            }

            public String getName() {
                return "ru.valvonex.player.model.ContentData.contentInfo";
            }
        });
        fieldMap.put("episode", new JacksonJsoner.FieldInfoInt<ContentData>() {

            public void read(final ContentData object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                // episode is a plain int taken from tryParseInteger with no range check.
                object.episode = JacksonJsoner.tryParseInteger(parser);
            }

            public void read(final ContentData object, final Parcel parcel) {
                object.episode = parcel.readInt();
            }

            public void write(final ContentData object, final Parcel parcel) {
                parcel.writeInt(object.episode);
            }

            public String getName() {
                return "ru.valvonex.player.model.ContentData.episode";
            }
        });
        fieldMap.put("isCollection", new JacksonJsoner.FieldInfoBoolean<ContentData>() {

            public void read(final ContentData object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                // isCollection uses the same byte convention as IsSerial: 1 for true, anything
                // else false.
                object.isCollection = JacksonJsoner.tryParseBoolean(parser);
            }

            public void read(final ContentData object, final Parcel parcel) {
                object.isCollection = parcel.readByte() == 1;
            }

            public void write(final ContentData object, final Parcel parcel) {
                parcel.writeByte((byte) (object.isCollection ? 1 : 0));
            }

            public String getName() {
                return "ru.valvonex.player.model.ContentData.isCollection";
            }
        });
        fieldMap.put("rotatorId", new JacksonJsoner.FieldInfoInt<ContentData>() {

            public void read(final ContentData object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                // rotatorId and trailerId below follow the same int pattern as Id.
                object.rotatorId = JacksonJsoner.tryParseInteger(parser);
            }

            public void read(final ContentData object, final Parcel parcel) {
                object.rotatorId = parcel.readInt();
            }

            public void write(final ContentData object, final Parcel parcel) {
                parcel.writeInt(object.rotatorId);
            }

            public String getName() {
                return "ru.valvonex.player.model.ContentData.rotatorId";
            }
        });
        fieldMap.put("trailerId", new JacksonJsoner.FieldInfoInt<ContentData>() {

            public void read(final ContentData object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                // trailerId is parsed with the same tryParseInteger call as the other int fields.
                object.trailerId = JacksonJsoner.tryParseInteger(parser);
            }

            public void read(final ContentData object, final Parcel parcel) {
                object.trailerId = parcel.readInt();
            }

            public void write(final ContentData object, final Parcel parcel) {
                parcel.writeInt(object.trailerId);
            }

            public String getName() {
                return "ru.valvonex.player.model.ContentData.trailerId";
            }
        });
        fieldMap.put("videoEpisode", new JacksonJsoner.FieldInfo<ContentData, Video>() {

            public void read(final ContentData object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                // Unlike collectionVideos, videoEpisode holds a single Video and uses readObject
                // instead of readArray.
                object.videoEpisode = JacksonJsoner.readObject(parser, node, Video.class);
            }

            public void read(final ContentData object, final Parcel parcel) {
                // Serializer.read and Serializer.write both receive Video.class, keeping the
                // parcel format of this nested object symmetric.
                object.videoEpisode = Serializer.read(parcel, Video.class);
            }

            public void write(final ContentData object, final Parcel parcel) {
                Serializer.write(parcel, object.videoEpisode, Video.class);
            }

            public String getName() {
                return "ru.valvonex.player.model.ContentData.videoEpisode";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        // Fixed value returned on every call; it does not change with the handlers registered in
        // fill.
        return 276869387;
    }
}
