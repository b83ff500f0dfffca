package ru.valvonex.models;

import ru.valvonex.processor.Value;

/** The answer of the countries-with-phone-codes call. */
public final class PhoneCodeResponse extends BaseValue {
    @Value(jsonKey = "phone_codes")
    public PhoneCode[] phone_codes;

    public PhoneCode[] getPhoneCodes() {
        return phone_codes;
    }
}
