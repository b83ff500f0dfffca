/*
 * Lists the enum classes that EnumTokensMap should know about. fill hands each class to the
 * inherited addEnumTokens, and that method decides how the class is stored. The list covers the
 * enums used across the model packages, including LogMode, which DeviceSettingsObjectMap reads by
 * name.
 */
package ru.valvonex.processor;

import ru.valvonex.mapping.value.EnumTokensMap;
import ru.valvonex.models.DownloadErrorType;
import ru.valvonex.models.LogMode;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.billing.BillingObjectStatus;
import ru.valvonex.models.billing.CertificateType;
import ru.valvonex.models.billing.ObjectType;
import ru.valvonex.models.billing.OwnershipType;
import ru.valvonex.models.billing.ProductQuality;
import ru.valvonex.models.billing.PsKey;
import ru.valvonex.models.billing.PsMethod;
import ru.valvonex.models.billing.SkuType;
import ru.valvonex.models.content.CatalogType;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.WatermarkPosition;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.user.LoginJoinType;

public final class EnumTokensMapFiller extends EnumTokensMap {
	/**
	 * The calls run in the order written. What a call does, including for a class passed more than
	 * once, is decided entirely by addEnumTokens.
	 */
	public void fill() {
		addEnumTokens(LogMode.class);
		addEnumTokens(DownloadErrorType.class);
		addEnumTokens(ContentPaidType.class);
		addEnumTokens(ContentQuality.class);
		addEnumTokens(WatermarkPosition.class);
		addEnumTokens(ContentPaidType.class);
		addEnumTokens(ContentPaidType.class);
		addEnumTokens(ContentPaidType.class);
		addEnumTokens(CatalogType.class);
		addEnumTokens(ContentPaidType.class);
		addEnumTokens(ContentPaidType.class);
		addEnumTokens(LoginJoinType.class);
		addEnumTokens(AdvBlockType.class);
		addEnumTokens(PsKey.class);
		addEnumTokens(SkuType.class);
		addEnumTokens(CertificateType.class);
		addEnumTokens(ObjectType.class);
		addEnumTokens(OwnershipType.class);
		addEnumTokens(BillingObjectStatus.class);
		addEnumTokens(PsKey.class);
		addEnumTokens(PsMethod.class);
		addEnumTokens(OwnershipType.class);
		addEnumTokens(ObjectType.class);
		addEnumTokens(BillingObjectStatus.class);
		addEnumTokens(PsKey.class);
		addEnumTokens(PsMethod.class);
		addEnumTokens(ObjectType.class);
		addEnumTokens(OwnershipType.class);
		addEnumTokens(ProductQuality.class);
	}
}
