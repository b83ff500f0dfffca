/*
 * Registers the field mappers for the model types listed here by filling a HashMap that the caller
 * supplies, keyed by model Class. ValueMapFiller overrides ValueMap.fill. Each put pairs one model
 * class with a new instance of its ObjectMap subclass, such as VerimatrixChallengeObjectMap below.
 * That subclass creates instances and arrays of the class and reads and writes each of its fields.
 * Nothing is returned, and the only state changed is the map passed in, which the caller owns.
 */
package ru.valvonex.processor;

import java.util.HashMap;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.value.ValueMap;
import ru.valvonex.models.AbTest;
import ru.valvonex.models.AdditionalData;
import ru.valvonex.models.AppKeysInfo;
import ru.valvonex.models.AutoCompleteItem;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.ContentStatisticsBlock;
import ru.valvonex.models.CountryResult;
import ru.valvonex.models.DeviceSettings;
import ru.valvonex.models.ExoPlayerSettings;
import ru.valvonex.models.HRU;
import ru.valvonex.models.IviWatchHistory;
import ru.valvonex.models.NotificationData;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.PagerContainer;
import ru.valvonex.models.PagerContainerCollection;
import ru.valvonex.models.PagerContainerPerson;
import ru.valvonex.models.Payment;
import ru.valvonex.models.PaymentSystem;
import ru.valvonex.models.PhoneCode;
import ru.valvonex.models.Property;
import ru.valvonex.models.RedirectUrl;
import ru.valvonex.models.SearchRequest;
import ru.valvonex.models.SupportInfo;
import ru.valvonex.models.VersionContext;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.VideoStatisticData;
import ru.valvonex.models.WatchHistory;
import ru.valvonex.models.WhoAmI;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvCampaign;
import ru.valvonex.models.adv.AdvList;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.adv.AdvStatisticData;
import ru.valvonex.models.adv.AdvTimeoutParams;
import ru.valvonex.models.billing.BillingPurchase;
import ru.valvonex.models.billing.Discount;
import ru.valvonex.models.billing.IviCertificate;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.PaymentInfo;
import ru.valvonex.models.billing.PaymentOption;
import ru.valvonex.models.billing.PaymentSystemAccount;
import ru.valvonex.models.billing.Price;
import ru.valvonex.models.billing.PriceRanges;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.billing.PurchaseError;
import ru.valvonex.models.billing.PurchaseOption;
import ru.valvonex.models.billing.SkuDetails;
import ru.valvonex.models.content.AdditionalDataInfo;
import ru.valvonex.models.content.AwardCount;
import ru.valvonex.models.content.AwardEntry;
import ru.valvonex.models.content.Background;
import ru.valvonex.models.content.BaseContent;
import ru.valvonex.models.content.BaseContentInfo;
import ru.valvonex.models.content.BaseRecommendationInfo;
import ru.valvonex.models.content.Branding;
import ru.valvonex.models.content.BrandingImage;
import ru.valvonex.models.content.CatalogInfo;
import ru.valvonex.models.content.Category;
import ru.valvonex.models.content.CollectionInfo;
import ru.valvonex.models.content.Comment;
import ru.valvonex.models.content.CompilationInfo;
import ru.valvonex.models.content.CompilationWatchtime;
import ru.valvonex.models.content.ContentAward;
import ru.valvonex.models.content.ContentReview;
import ru.valvonex.models.content.Country;
import ru.valvonex.models.content.FullContentInfo;
import ru.valvonex.models.content.Genre;
import ru.valvonex.models.content.GrootContentContext;
import ru.valvonex.models.content.HydraMovieRecommendationInfo;
import ru.valvonex.models.content.Image;
import ru.valvonex.models.content.MainIviPlusInfo;
import ru.valvonex.models.content.MoreInfo;
import ru.valvonex.models.content.MovieRecommendationInfo;
import ru.valvonex.models.content.Nomination;
import ru.valvonex.models.content.PagerContainerContent;
import ru.valvonex.models.content.Person;
import ru.valvonex.models.content.PersonInfo;
import ru.valvonex.models.content.PersonsPack;
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.content.Portrait;
import ru.valvonex.models.content.PromoCatalogFilters;
import ru.valvonex.models.content.Season;
import ru.valvonex.models.content.SeasonExtraInfo;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.content.VideoPersonBlock;
import ru.valvonex.models.content.Watermark;
import ru.valvonex.models.faq.FaqInfo;
import ru.valvonex.models.faq.FaqInfoDetail;
import ru.valvonex.models.files.ContentFile;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.notifications.Notification;
import ru.valvonex.models.notifications.NotificationsCount;
import ru.valvonex.models.notifications.NotificationsParams;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.models.promo.Promo;
import ru.valvonex.models.promo.PromoImage;
import ru.valvonex.models.report.BaseReport;
import ru.valvonex.models.report.BinaryReport;
import ru.valvonex.models.report.DatabaseReport;
import ru.valvonex.models.report.PlainReport;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.models.user.Balance;
import ru.valvonex.models.user.LoginJoin;
import ru.valvonex.models.user.PaymentCredentials;
import ru.valvonex.models.user.Properties;
import ru.valvonex.models.user.User;
import ru.valvonex.models.user.VerimatrixChallenge;
import ru.valvonex.models.user.VerimatrixToken;
import ru.valvonex.models.vigo.VigoError;
import ru.valvonex.models.vigo.VigoNetworkStatus;
import ru.valvonex.player.model.AppData;
import ru.valvonex.player.model.ContentData;

/**
 * Final, so the registrations cannot be changed by subclassing; a new model type has to be added
 * to the body of fill. The class declares no fields of its own, so it carries no state between
 * calls.
 */
public final class ValueMapFiller extends ValueMap {

    /**
     * Adds one entry per model class with HashMap.put, which replaces any mapping already stored
     * under that Class key. Calling fill twice on the same map leaves the same keys but swaps in
     * new ObjectMap instances, and entries for classes not named here are left untouched. A null
     * collector fails with a NullPointerException at the first put, before any entry is added.
     * Each class appears in exactly one put, so the order of the lines has no effect on the
     * result.
     */
    @Override
    public void fill(HashMap<Class<?>, JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo>> collector) {
        // Each value is a new ObjectMap built right here, so mappers are not shared between keys
        // or between calls. Its String and IFieldInfo type arguments match the collector's
        // declared value type.
        collector.put(PersonInfo.class, new PersonInfoObjectMap());
        collector.put(PhoneCode.class, new PhoneCodeObjectMap());
        collector.put(PaymentSystemAccount.class, new PaymentSystemAccountObjectMap());
        collector.put(MediaFile.class, new MediaFileObjectMap());
        // The HashMap matches keys by Class equality, so an entry for one class covers no other
        // class. BaseValue, BaseContent, BaseContentInfo, BaseRecommendationInfo and BaseReport
        // therefore each need their own put, separate from the more specific types that sit beside
        // them in the list.
        collector.put(BaseValue.class, new BaseValueObjectMap());
        collector.put(IviCertificate.class, new IviCertificateObjectMap());
        collector.put(PromoCatalogFilters.class, new PromoCatalogFiltersObjectMap());
        collector.put(IviPurchase.class, new IviPurchaseObjectMap());
        collector.put(VideoUrl.class, new VideoUrlObjectMap());
        collector.put(ContentAward.class, new ContentAwardObjectMap());
        collector.put(PaymentInfo.class, new PaymentInfoObjectMap());
        collector.put(AbTest.class, new AbTestObjectMap());
        collector.put(RpcContext.class, new RpcContextObjectMap());
        collector.put(ProductOptions.class, new ProductOptionsObjectMap());
        collector.put(PixelAudit.class, new PixelAuditObjectMap());
        collector.put(Notification.class, new NotificationObjectMap());
        collector.put(BillingPurchase.class, new BillingPurchaseObjectMap());
        collector.put(AdvCampaign.class, new AdvCampaignObjectMap());
        collector.put(CountryResult.class, new CountryResultObjectMap());
        collector.put(Branding.class, new BrandingObjectMap());
        // PlainReport, DatabaseReport, BinaryReport and BaseReport are registered separately, each
        // with its own ObjectMap, so a change to one report type's fields is made in that type's
        // mapper only.
        collector.put(PlainReport.class, new PlainReportObjectMap());
        collector.put(AdvStatisticData.class, new AdvStatisticDataObjectMap());
        collector.put(BrandingImage.class, new BrandingImageObjectMap());
        collector.put(WatchHistory.class, new WatchHistoryObjectMap());
        collector.put(Price.class, new PriceObjectMap());
        collector.put(AutoCompleteItem.class, new AutoCompleteItemObjectMap());
        collector.put(DatabaseReport.class, new DatabaseReportObjectMap());
        collector.put(PagerContainerContent.class, new PagerContainerContentObjectMap());
        collector.put(MovieRecommendationInfo.class, new MovieRecommendationInfoObjectMap());
        collector.put(Payment.class, new PaymentObjectMap());
        collector.put(FullContentInfo.class, new FullContentInfoObjectMap());
        collector.put(Promo.class, new PromoObjectMap());
        collector.put(Season.class, new SeasonObjectMap());
        collector.put(VigoError.class, new VigoErrorObjectMap());
        collector.put(RedirectUrl.class, new RedirectUrlObjectMap());
        collector.put(FaqInfo.class, new FaqInfoObjectMap());
        collector.put(Video.class, new VideoObjectMap());
        collector.put(MoreInfo.class, new MoreInfoObjectMap());
        collector.put(SearchRequest.class, new SearchRequestObjectMap());
        collector.put(AdditionalData.class, new AdditionalDataObjectMap());
        collector.put(AdvList.class, new AdvListObjectMap());
        collector.put(SubtitlesFile.class, new SubtitlesFileObjectMap());
        // IviWatchHistory and WatchHistory, registered a few lines up, are separate keys with
        // separate mappers.
        collector.put(IviWatchHistory.class, new IviWatchHistoryObjectMap());
        collector.put(BaseContent.class, new BaseContentObjectMap());
        collector.put(LoginJoin.class, new LoginJoinObjectMap());
        collector.put(FaqInfoDetail.class, new FaqInfoDetailObjectMap());
        collector.put(GrootContentContext.class, new GrootContentContextObjectMap());
        collector.put(BinaryReport.class, new BinaryReportObjectMap());
        collector.put(VideoPersonBlock.class, new VideoPersonBlockObjectMap());
        // Property and Properties are distinct classes from different packages, models and
        // models.user, with separate mappers. Their names differ by only a few letters, which
        // makes them easy to mix up when editing this list.
        collector.put(Property.class, new PropertyObjectMap());
        collector.put(WhoAmI.class, new WhoAmIObjectMap());
        collector.put(DeviceSettings.class, new DeviceSettingsObjectMap());
        collector.put(Background.class, new BackgroundObjectMap());
        collector.put(SeasonExtraInfo.class, new SeasonExtraInfoObjectMap());
        collector.put(Comment.class, new CommentObjectMap());
        collector.put(Properties.class, new PropertiesObjectMap());
        collector.put(VideoFull.class, new VideoFullObjectMap());
        collector.put(PersonsPack.class, new PersonsPackObjectMap());
        // VerimatrixToken and, further down, VerimatrixChallenge map to the two mappers in the
        // files below. Their JSON keys and Parcel layouts are defined there, not here.
        collector.put(VerimatrixToken.class, new VerimatrixTokenObjectMap());
        collector.put(PurchaseError.class, new PurchaseErrorObjectMap());
        collector.put(ShortContentInfo.class, new ShortContentInfoObjectMap());
        collector.put(ContentReview.class, new ContentReviewObjectMap());
        collector.put(Category.class, new CategoryObjectMap());
        collector.put(CompilationInfo.class, new CompilationInfoObjectMap());
        collector.put(AwardCount.class, new AwardCountObjectMap());
        collector.put(Country.class, new CountryObjectMap());
        collector.put(PagerContainerCollection.class, new PagerContainerCollectionObjectMap());
        collector.put(User.class, new UserObjectMap());
        collector.put(VideoStatisticData.class, new VideoStatisticDataObjectMap());
        collector.put(Person.class, new PersonObjectMap());
        collector.put(Image.class, new ImageObjectMap());
        // ContentData and AppData come from ru.valvonex.player.model rather than ru.valvonex.models. The key
        // is the Class, so the package makes no difference to lookup. A like-named class in
        // another package would get a separate entry.
        collector.put(ContentData.class, new ContentDataObjectMap());
        collector.put(OfflineFile.class, new OfflineFileObjectMap());
        collector.put(Adv.class, new AdvObjectMap());
        collector.put(CatalogInfo.class, new CatalogInfoObjectMap());
        collector.put(PaymentSystem.class, new PaymentSystemObjectMap());
        collector.put(AdditionalDataInfo.class, new AdditionalDataInfoObjectMap());
        // Each mapper is named after its model's simple name plus ObjectMap, which gives
        // ErrorObjectObjectMap here. That convention is how to find the mapper for any key in this
        // list.
        collector.put(ErrorObject.class, new ErrorObjectObjectMap());
        collector.put(CompilationWatchtime.class, new CompilationWatchtimeObjectMap());
        collector.put(NotificationsParams.class, new NotificationsParamsObjectMap());
        collector.put(PurchaseOption.class, new PurchaseOptionObjectMap());
        collector.put(PaymentCredentials.class, new PaymentCredentialsObjectMap());
        collector.put(ContentFile.class, new ContentFileObjectMap());
        collector.put(AppKeysInfo.class, new AppKeysInfoObjectMap());
        collector.put(HydraMovieRecommendationInfo.class, new HydraMovieRecommendationInfoObjectMap());
        collector.put(SkuDetails.class, new SkuDetailsObjectMap());
        collector.put(PaymentOption.class, new PaymentOptionObjectMap());
        // PlayerSettings and ExoPlayerSettings have separate entries and separate field tables, so
        // editing one mapper does not change how the other type is read or written.
        collector.put(PlayerSettings.class, new PlayerSettingsObjectMap());
        collector.put(Portrait.class, new PortraitObjectMap());
        collector.put(Watermark.class, new WatermarkObjectMap());
        collector.put(VersionInfo.class, new VersionInfoObjectMap());
        collector.put(AdvTimeoutParams.class, new AdvTimeoutParamsObjectMap());
        collector.put(AppData.class, new AppDataObjectMap());
        // PagerContainer, PagerContainerCollection, PagerContainerPerson and PagerContainerContent
        // each have their own key. The PagerContainer entry does not cover the others, because the
        // map matches the exact Class only.
        collector.put(PagerContainer.class, new PagerContainerObjectMap());
        collector.put(PagerContainerPerson.class, new PagerContainerPersonObjectMap());
        collector.put(Genre.class, new GenreObjectMap());
        collector.put(Discount.class, new DiscountObjectMap());
        collector.put(Localization.class, new LocalizationObjectMap());
        collector.put(Nomination.class, new NominationObjectMap());
        collector.put(BaseContentInfo.class, new BaseContentInfoObjectMap());
        collector.put(Balance.class, new BalanceObjectMap());
        collector.put(PriceRanges.class, new PriceRangesObjectMap());
        collector.put(BaseRecommendationInfo.class, new BaseRecommendationInfoObjectMap());
        collector.put(PromoImage.class, new PromoImageObjectMap());
        collector.put(AwardEntry.class, new AwardEntryObjectMap());
        collector.put(ExoPlayerSettings.class, new ExoPlayerSettingsObjectMap());
        collector.put(VerimatrixChallenge.class, new VerimatrixChallengeObjectMap());
        collector.put(HRU.class, new HRUObjectMap());
        collector.put(SupportInfo.class, new SupportInfoObjectMap());
        collector.put(MainIviPlusInfo.class, new MainIviPlusInfoObjectMap());
        collector.put(ContentStatisticsBlock.class, new ContentStatisticsBlockObjectMap());
        // BaseReport is registered well after the other report types. Its position does not
        // matter, because every put here uses a distinct key and HashMap lookup does not depend on
        // insertion order.
        collector.put(BaseReport.class, new BaseReportObjectMap());
        collector.put(NotificationData.class, new NotificationDataObjectMap());
        collector.put(AdvProblemContext.class, new AdvProblemContextObjectMap());
        collector.put(RpcAdvContext.class, new RpcAdvContextObjectMap());
        collector.put(NotificationsCount.class, new NotificationsCountObjectMap());
        collector.put(VersionContext.class, new VersionContextObjectMap());
        collector.put(VigoNetworkStatus.class, new VigoNetworkStatusObjectMap());
        // Adding a model type takes an import, an ObjectMap class for it and a put in this method.
        // A type left out has no entry in collector, so HashMap.get with its Class returns null.
        collector.put(CollectionInfo.class, new CollectionInfoObjectMap());
    }

}
