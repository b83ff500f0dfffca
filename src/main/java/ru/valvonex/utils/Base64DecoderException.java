package ru.valvonex.utils;

/** Bad Base64 input. */
public class Base64DecoderException extends Exception {
    public Base64DecoderException(String message) {
        super(message);
    }
}
