/*
 * Maps twelve MoreInfo fields between JSON and a Parcel: ten ints and two booleans. fill registers
 * one handler per JSON key, and each key equals the field it sets. Int handlers read JSON through
 * tryParseInteger and use readInt/writeInt on a Parcel. Boolean handlers read JSON through
 * tryParseBoolean and store one byte, 1 or 0. Every Parcel read must mirror its write, so changing
 * a field's type means changing both methods of its handler.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.content.MoreInfo;

public final class MoreInfoObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> clazz) {
        // The clazz argument is ignored; a new MoreInfo is returned whatever class is passed. The
        // unchecked cast holds only for MoreInfo.
        return (T) new MoreInfo();
    }

    @Override
    public <T> T[] createArray(int size) {
        // Returns an array filled with nulls. Size 0 is allowed, and a negative size throws
        // NegativeArraySizeException.
        return (T[]) new MoreInfo[size];
    }

    @Override
    public void fill(Map map) {
        // FieldInfoInt is the int-specialised handler. Every int field below follows this same
        // three-method shape, differing only in key, field and name.
        map.put("awardIdFirst", new JacksonJsoner.FieldInfoInt<MoreInfo>() {
            @Override
            public void read(MoreInfo moreInfo, JsonParser parser, JsonNode node) throws IOException {
                // The JSON conversion is delegated to tryParseInteger, so how odd or missing
                // values turn into an int is decided in JacksonJsoner, not here.
                moreInfo.awardIdFirst = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(MoreInfo moreInfo, Parcel parcel) {
                // readInt must stay paired with writeInt in write below; swapping either for
                // another width would shift every later value in the Parcel.
                moreInfo.awardIdFirst = parcel.readInt();
            }

            @Override
            public void write(MoreInfo moreInfo, Parcel parcel) {
                parcel.writeInt(moreInfo.awardIdFirst);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.MoreInfo.awardIdFirst";
            }
        });
        map.put("awardIdSecond", new JacksonJsoner.FieldInfoInt<MoreInfo>() {
            @Override
            public void read(MoreInfo moreInfo, JsonParser parser, JsonNode node) throws IOException {
                // Independent of awardIdFirst; no relation between the two award ids is enforced
                // on either path.
                moreInfo.awardIdSecond = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(MoreInfo moreInfo, Parcel parcel) {
                moreInfo.awardIdSecond = parcel.readInt();
            }

            @Override
            public void write(MoreInfo moreInfo, Parcel parcel) {
                parcel.writeInt(moreInfo.awardIdSecond);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.MoreInfo.awardIdSecond";
            }
        });
        map.put("canLoadingElse", new JacksonJsoner.FieldInfoBoolean<MoreInfo>() {
            @Override
            public void read(MoreInfo moreInfo, JsonParser parser, JsonNode node) throws IOException {
                // Booleans go through tryParseBoolean on the JSON side and through a single byte
                // on the Parcel side.
                moreInfo.canLoadingElse = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(MoreInfo moreInfo, Parcel parcel) {
                // Only 1 reads as true, so a byte of 0, 2 or any other value gives false.
                moreInfo.canLoadingElse = parcel.readByte() == 1;
            }

            @Override
            public void write(MoreInfo moreInfo, Parcel parcel) {
                // Emits 1 for true and 0 for false, the exact byte the read above tests.
                parcel.writeByte((byte)(moreInfo.canLoadingElse ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.MoreInfo.canLoadingElse";
            }
        });
        map.put("category", new JacksonJsoner.FieldInfoInt<MoreInfo>() {
            @Override
            public void read(MoreInfo moreInfo, JsonParser parser, JsonNode node) throws IOException {
                moreInfo.category = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(MoreInfo moreInfo, Parcel parcel) {
                moreInfo.category = parcel.readInt();
            }

            @Override
            public void write(MoreInfo moreInfo, Parcel parcel) {
                parcel.writeInt(moreInfo.category);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.MoreInfo.category";
            }
        });
        map.put("countryId", new JacksonJsoner.FieldInfoInt<MoreInfo>() {
            @Override
            public void read(MoreInfo moreInfo, JsonParser parser, JsonNode node) throws IOException {
                moreInfo.countryId = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(MoreInfo moreInfo, Parcel parcel) {
                moreInfo.countryId = parcel.readInt();
            }

            @Override
            public void write(MoreInfo moreInfo, Parcel parcel) {
                parcel.writeInt(moreInfo.countryId);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.MoreInfo.countryId";
            }
        });
        map.put("endYear", new JacksonJsoner.FieldInfoInt<MoreInfo>() {
            @Override
            public void read(MoreInfo moreInfo, JsonParser parser, JsonNode node) throws IOException {
                // startYear and endYear are set independently, so no ordering such as endYear not
                // below startYear is checked here.
                moreInfo.endYear = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(MoreInfo moreInfo, Parcel parcel) {
                moreInfo.endYear = parcel.readInt();
            }

            @Override
            public void write(MoreInfo moreInfo, Parcel parcel) {
                parcel.writeInt(moreInfo.endYear);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.MoreInfo.endYear";
            }
        });
        map.put("genre", new JacksonJsoner.FieldInfoInt<MoreInfo>() {
            @Override
            public void read(MoreInfo moreInfo, JsonParser parser, JsonNode node) throws IOException {
                moreInfo.genre = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(MoreInfo moreInfo, Parcel parcel) {
                moreInfo.genre = parcel.readInt();
            }

            @Override
            public void write(MoreInfo moreInfo, Parcel parcel) {
                parcel.writeInt(moreInfo.genre);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.MoreInfo.genre";
            }
        });
        map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<MoreInfo>() {
            @Override
            public void read(MoreInfo moreInfo, JsonParser parser, JsonNode node) throws IOException {
                moreInfo.isLoading = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(MoreInfo moreInfo, Parcel parcel) {
                // Same one-byte encoding as canLoadingElse: write emits 1 or 0, and read treats
                // anything but 1 as false.
                moreInfo.isLoading = parcel.readByte() == 1;
            }

            @Override
            public void write(MoreInfo moreInfo, Parcel parcel) {
                parcel.writeByte((byte)(moreInfo.isLoading ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.MoreInfo.isLoading";
            }
        });
        map.put("lastLoadedPage", new JacksonJsoner.FieldInfoInt<MoreInfo>() {
            @Override
            public void read(MoreInfo moreInfo, JsonParser parser, JsonNode node) throws IOException {
                // lastLoadedPage and loadingPage are plain ints with no enforced relation; each
                // handler copies its value unchanged.
                moreInfo.lastLoadedPage = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(MoreInfo moreInfo, Parcel parcel) {
                moreInfo.lastLoadedPage = parcel.readInt();
            }

            @Override
            public void write(MoreInfo moreInfo, Parcel parcel) {
                parcel.writeInt(moreInfo.lastLoadedPage);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.MoreInfo.lastLoadedPage";
            }
        });
        map.put("loadingPage", new JacksonJsoner.FieldInfoInt<MoreInfo>() {
            @Override
            public void read(MoreInfo moreInfo, JsonParser parser, JsonNode node) throws IOException {
                moreInfo.loadingPage = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(MoreInfo moreInfo, Parcel parcel) {
                moreInfo.loadingPage = parcel.readInt();
            }

            @Override
            public void write(MoreInfo moreInfo, Parcel parcel) {
                parcel.writeInt(moreInfo.loadingPage);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.MoreInfo.loadingPage";
            }
        });
        map.put("startYear", new JacksonJsoner.FieldInfoInt<MoreInfo>() {
            @Override
            public void read(MoreInfo moreInfo, JsonParser parser, JsonNode node) throws IOException {
                moreInfo.startYear = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(MoreInfo moreInfo, Parcel parcel) {
                moreInfo.startYear = parcel.readInt();
            }

            @Override
            public void write(MoreInfo moreInfo, Parcel parcel) {
                parcel.writeInt(moreInfo.startYear);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.MoreInfo.startYear";
            }
        });
        map.put("type", new JacksonJsoner.FieldInfoInt<MoreInfo>() {
            @Override
            public void read(MoreInfo moreInfo, JsonParser parser, JsonNode node) throws IOException {
                // Here "type" is an int, unlike the enum-typed "type" key in LoginJoin's map. Each
                // map's handler decides the conversion for its own key.
                moreInfo.type = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(MoreInfo moreInfo, Parcel parcel) {
                moreInfo.type = parcel.readInt();
            }

            @Override
            public void write(MoreInfo moreInfo, Parcel parcel) {
                parcel.writeInt(moreInfo.type);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.MoreInfo.type";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        // Fixed constant for this mapping; its sign and size carry no meaning within this class.
        return -141933408;
    }
}
