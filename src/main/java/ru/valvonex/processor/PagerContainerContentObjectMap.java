/*
 * Maps the three ShortContentInfo arrays of a PagerContainerContent between JSON, a Parcel and the
 * object's fields. fill registers one handler per array field. On the JSON side each handler
 * passes the parser and node to JacksonJsoner.readArray and converts the result to an array. On
 * the parcel side it calls the Serializer's readArray and writeArray with ShortContentInfo.class.
 * Each read replaces the field's reference with the array just read rather than adding to the old
 * one.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.content.PagerContainerContent;

public final class PagerContainerContentObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> type) {
        // Returns a new PagerContainerContent whatever class is asked for; the cast is unchecked.
        return (T) new PagerContainerContent();
    }

    @Override
    public <T> T[] createArray(int size) {
        // Slots start as null; a negative size throws NegativeArraySizeException.
        return (T[]) new PagerContainerContent[size];
    }

    @Override
    public int getCurrentVersion() {
        // Fixed constant, returned unchanged on every call.
        return -1249152997;
    }

    @Override
    public void fill(Map<String, JacksonJsoner.IFieldInfo> map) {
        // The element type is ShortContentInfo on every path, so JSON and parcel reads both
        // produce ShortContentInfo arrays.
        map.put("mLastWatched", new JacksonJsoner.FieldInfo<PagerContainerContent, ru.valvonex.models.content.ShortContentInfo[]>() {
            @Override
            public void read(PagerContainerContent object, JsonParser parser, JsonNode to) throws IOException {
                // Unlike the scalar handlers, this one passes the JsonNode on to readArray; the
                // zero-length array given to toArray only sets the element type, and toArray sizes
                // the result itself.
                object.mLastWatched = JacksonJsoner.readArray(parser, to, ru.valvonex.models.content.ShortContentInfo.class).toArray(new ru.valvonex.models.content.ShortContentInfo[0]);
            }

            @Override
            public void read(PagerContainerContent object, Parcel parcel) {
                // The element class is passed explicitly because generic type arguments are erased
                // at run time.
                object.mLastWatched = ru.valvonex.mapping.Serializer.<ru.valvonex.models.content.ShortContentInfo>readArray(parcel, ru.valvonex.models.content.ShortContentInfo.class);
            }

            @Override
            public void write(PagerContainerContent object, Parcel parcel) {
                // writeArray gets the same element class as readArray, which keeps the write and
                // read sides matched.
                ru.valvonex.mapping.Serializer.<ru.valvonex.models.content.ShortContentInfo>writeArray(parcel, object.mLastWatched, ru.valvonex.models.content.ShortContentInfo.class);
            }

            
    @Override
    public String getName(){
         return "ru.valvonex.models.content.PagerContainerContent.mLastWatched";
    }
        });
        // mQueue follows the same pattern as mLastWatched.
        map.put("mQueue", new JacksonJsoner.FieldInfo<PagerContainerContent, ru.valvonex.models.content.ShortContentInfo[]>() {
            @Override
            public void read(PagerContainerContent object, JsonParser parser, JsonNode to) throws IOException {
                object.mQueue = JacksonJsoner.readArray(parser, to, ru.valvonex.models.content.ShortContentInfo.class).toArray(new ru.valvonex.models.content.ShortContentInfo[0]);
            }

            @Override
            public void read(PagerContainerContent object, Parcel parcel) {
                object.mQueue = ru.valvonex.mapping.Serializer.<ru.valvonex.models.content.ShortContentInfo>readArray(parcel, ru.valvonex.models.content.ShortContentInfo.class);
            }

            @Override
            public void write(PagerContainerContent object, Parcel parcel) {
                ru.valvonex.mapping.Serializer.<ru.valvonex.models.content.ShortContentInfo>writeArray(parcel, object.mQueue, ru.valvonex.models.content.ShortContentInfo.class);
            }

            
    @Override
    public String getName(){
         return "ru.valvonex.models.content.PagerContainerContent.mQueue";
    }
        });
        // mQueueRelated is handled the same way; the three arrays are read and written
        // independently and may hold different elements.
        map.put("mQueueRelated", new JacksonJsoner.FieldInfo<PagerContainerContent, ru.valvonex.models.content.ShortContentInfo[]>() {
            @Override
            public void read(PagerContainerContent object, JsonParser parser, JsonNode to) throws IOException {
                object.mQueueRelated = JacksonJsoner.readArray(parser, to, ru.valvonex.models.content.ShortContentInfo.class).toArray(new ru.valvonex.models.content.ShortContentInfo[0]);
            }

            @Override
            public void read(PagerContainerContent object, Parcel parcel) {
                object.mQueueRelated = ru.valvonex.mapping.Serializer.<ru.valvonex.models.content.ShortContentInfo>readArray(parcel, ru.valvonex.models.content.ShortContentInfo.class);
            }

            @Override
            public void write(PagerContainerContent object, Parcel parcel) {
                ru.valvonex.mapping.Serializer.<ru.valvonex.models.content.ShortContentInfo>writeArray(parcel, object.mQueueRelated, ru.valvonex.models.content.ShortContentInfo.class);
            }

            
    @Override
    public String getName(){
         return "ru.valvonex.models.content.PagerContainerContent.mQueueRelated";
    }
        });
    }
}
