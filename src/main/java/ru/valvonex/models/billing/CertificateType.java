package ru.valvonex.models.billing;

/** IviCertificate type; no constant is named in the tree. */
public enum CertificateType {
}
