/*
 * Declares plain enum types, grouped as members of one holder class so callers name them as
 * NavitaireEnums.VoucherStatus and the like. None of them has fields or methods, so each constant
 * is defined only by its identifier and its position. The identifier is what name() returns and
 * what Enum.valueOf matches, case by case, so renaming a constant changes any text produced or
 * parsed through it. Most types end with Unmapped, which keeps that constant at the highest
 * ordinal; FindBookingBy, GetBookingBy, CancelBy, PaxType and SellBy have no such constant.
 */
package com.pritarel.navitaire;

/**
 * Only silences the compiler's unused-member warnings for this class; the annotation has no effect
 * at run time.
 */
@SuppressWarnings("unused")
public class NavitaireEnums {

    /**
     * Nested enums are implicitly static, so the modifier here and on every enum below changes
     * nothing. Ordinals run Simple 0, Advanced 1, Both 2 and Unmapped 3, and inserting a constant
     * shifts every later one.
     */
    public static enum SkuTypeSearchType {
        Simple,
        Advanced,
        Both,
        Unmapped
    }

    /**
     * All and ByAll are separate constants at ordinals 0 and 7, so code that matches one does not
     * match the other.
     */
    public static enum ItemAvailabilitySearchType {
        All,
        ByItemId,
        ByCategoryCode,
        ByDepartmentCode,
        ByPreferred,
        BySlotId,
        ByPrice,
        ByAll,
        ByDiscounts,
        ByKeyword,
        BySkuDetail,
        Unmapped
    }

    public static enum NewFlagSearchType {
        New,
        Old,
        Both,
        Unmapped
    }

    /**
     * ByPrice and ByPreferred also appear in ItemAvailabilitySearchType, but the two types are
     * distinct, so moving a value across needs valueOf(other.name()).
     */
    public static enum AvailabilitySortType {
        Default,
        ByPrice,
        ByRating,
        ByName,
        ByCategory,
        ByVendorDescription,
        ByPreferred,
        Unmapped
    }

    public static enum ActiveSearchType {
        Active,
        Inactive,
        Both,
        Unmapped
    }


    public static enum VoucherTransactionType {
        Debit,
        Credit,
        Void,
        Reinstate,
        Adjustment,
        Unmapped
    }

    /**
     * Credit exists both here and in VoucherTransactionType, yet VoucherType.Credit never equals
     * VoucherTransactionType.Credit; converting between them has to go through the name.
     */
    public static enum VoucherType {
        Credit,
        SingleUseCredit,
        Service,
        SingleUse,
        MultiUse,
        Unmapped
    }

    public static enum VoucherStatus {
        Available,
        Redeemed,
        Void,
        Expired,
        Unmapped
    }

    public static enum VoucherNameRestriction {
        None,
        MustBePassenger,
        MustBePassengerOrContact,
        Unmapped
    }

    public static enum LowFareFlightFilter {
        NoFlights,
        AllFlights,
        SelectedFlight,
        Unmapped
    }

    public static enum LoyaltyFilter {
        MonetaryOnly,
        PointsOnly,
        PointsAndMonetary,
        PreserveCurrent,
        Unmapped
    }

    /**
     * Spelled Canceled here but Cancelled in DepartureStatus and ArrivalStatus, and valueOf
     * matches exactly, so converting this constant by name into either of those types throws
     * IllegalArgumentException.
     */
    public static enum LegStatus {
        Normal,
        Closed,
        Canceled,
        Suspended,
        ClosedPending,
        BlockAllActivities,
        Unmapped
    }

    public static enum DepartureStatus {
        Default,
        Cancelled,
        Boarding,
        SeeAgent,
        Delayed,
        Departed,
        Unmapped
    }

    /**
     * Shares Default, Cancelled, SeeAgent and Delayed with DepartureStatus at the same ordinals 0,
     * 1, 3 and 4. Ordinal 2, though, is Arrived here and Boarding there, and Unmapped is 5 here
     * but 6 there, so converting by ordinal pairs those up with unrelated values.
     */
    public static enum ArrivalStatus {
        Default,
        Cancelled,
        Arrived,
        SeeAgent,
        Delayed,
        Unmapped
    }

    /**
     * All sits at ordinal 0, ahead of the concrete fee kinds. FareSurcharge and PromotionDiscount
     * also exist in ChargeType, so valueOf on their names converts between the two types.
     */
    public static enum FeeType {
        All,
        Tax,
        TravelFee,
        ServiceFee,
        PaymentFee,
        PenaltyFee,
        SSRFee,
        NonFlightServiceFee,
        UpgradeFee,
        SeatFee,
        BaseFare,
        SpoilageFee,
        NameChangeFee,
        ConvenienceFee,
        BaggageFee,
        FareSurcharge,
        PromotionDiscount,
        Unmapped
    }

    public static enum BaggageStatus {
        Default,
        Checked,
        Removed,
        Added,
        Unmapped
    }

    public static enum WeightType {
        Default,
        Pounds,
        Kilograms,
        Unmapped
    }

    /**
     * name() returns identifiers exactly, underscores included, so Type3_1D_Plus_Space yields that
     * text. Ordinals run from Default at 0 to Unmapped at 18.
     */
    public static enum BarCodeType {
        Default,
        Airport,
        M2D,
        S2D,
        Type1_1D,
        Type2_1D,
        Type3_1D,
        Type4_1D,
        BothType1,
        BothType2,
        BothType3,
        BothType4,
        Type3_1D_Plus_Space,
        Type3_1D_Date,
        BothType3_Plus_Space,
        BothType3_Date,
        Type5_1D,
        BothType5,
        Unmapped
    }

    public static enum LiftStatus {
        Default,
        CheckedIn,
        Boarded,
        NoShow,
        Unmapped
    }

    public static enum CollectType {
        SellerChargeable,
        ExternalChargeable,
        SellerNonChargeable,
        ExternalNonChargeable,
        ExternalChargeableImmediate,
        Unmapped
    }

    public static enum ItemQuoteSearchType {
        ByDateRangeLocationCode,
        BySkuInventoryIdList,
        BySlotId,
        Unmapped
    }

    public static enum QueueMode {
        EnQueued,
        DeQueued,
        Unmapped
    }

    /**
     * ReaccommodationCancel and ReaccommodationsCancel differ by one letter and are separate
     * constants. ScheduleTimeChangeWIthDynamicQueueCode keeps its capital I, so valueOf needs that
     * exact casing.
     */
    public static enum QueueEventType {
        Default,
        BookingBalanceDue,
        BookingNegativeBalance,
        BookingCustomerComment,
        DeclinedPaymentInitial,
        DeclinedPaymentChange,
        FareOverride,
        ScheduleTimeChange,
        ScheduleTimeChangeMisconnect,
        ScheduleCancellation,
        FlightDesignatorChange,
        ReaccommodationMove,
        GDSCancelWithPendingPayment,
        InvalidPriceStatusOverride,
        FareRestrictionOverride,
        HeldBookings,
        InvalidPriceStatus,
        Watchlist,
        NonFlightServiceFee,
        NotAllTicketNumbersReceived,
        BookingSegmentOversold,
        ReaccommodationCancel,
        ReaccommodationsCancel,
        ExternalSSRAutoConfirmed,
        OpCarrierSegUpdate,
        NameChangeNotAllowed,
        InboundASCNotProcessed,
        OpCarrierInformationChanged,
        BookingComponentUpdate,
        GroupBookings,
        BankDirectPNROutOfBalance,
        NoSeatAssigned,
        SeatNumberChange,
        SSRNotSupportedOnNewSeat,
        FewerSeatPreferencesMetOnNewSeat,
        AOSUnableToConfirmCancel,
        ETicketIssue,
        ETicketFollowup,
        InvoluntaryFlyAhead,
        ManualClearanceOnOutage,
        UnbalancedPoints,
        VoluntaryFlightChange,
        InvoluntaryFlightChange,
        OpCarrierTimeChange,
        OACarrierTimeChange,
        MustBeSeatGroupViolation,
        HoldCancellationFailed,
        ItineraryIntegrity,
        ScheduleTimeChangeWIthDynamicQueueCode,
        ReaccommodationMoveWithDynamicQueueCode,
        ReducePartyNotProcessed,
        CheckedPassengerUpdate,
        NameChangeWithinRule,
        IncompletePassengerEMDCoupon,
        ASVCUpdateFailed,
        ScheduleTimeChangeMisconnectBelowMinimum,
        ScheduleTimeChangeMisconnectAboveMaximum,
        FailedFareClassRealignment,
        OpCarrierMisconnect,
        OpCarrierSSRUpdate,
        OpCarrierOtherUpdate,
        Unmapped
    }

    /**
     * Each AndNotify constant is a single value of its own, not a pairing of two flags, so an ==
     * test for Warning does not match WarningAndNotify.
     */
    public static enum QueueAction {
        Default,
        Warning,
        Lock,
        DefaultAndNotify,
        WarningAndNotify,
        LockAndNotify,
        Unmapped
    }

    public static enum ContentDataType {
        Default,
        Text,
        RichTextFormat,
        ImageJPG,
        ImageGIF,
        ImageBMP,
        ImagePNG,
        WordDoc,
        HTML,
        PDF,
        URI,
        Unmapped
    }

    public static enum InboundOutbound {
        None,
        Inbound,
        Outbound,
        Both,
        RoundFrom,
        RoundTo,
        Unmapped
    }

    /**
     * RecordLocator and ThirdPartyRecordLocator also appear in GetBookingBy, at ordinals 0 and 1
     * in both. ID exists only in GetBookingBy, and BookingDate closes this list at ordinal 15.
     */
    public static enum FindBookingBy {
        RecordLocator,
        Contact,
        ThirdPartyRecordLocator,
        Name,
        AgentID,
        AgentName,
        AgencyNumber,
        EmailAddress,
        PhoneNumber,
        CreditCardNumber,
        CustomerNumber,
        ContactCustomerNumber,
        Customer,
        OSTag,
        TravelDocument,
        BookingDate
    }

    public static enum CommentType {
        Default,
        Itinerary,
        Manifest,
        Alert,
        Archive,
        Unmapped
    }

    public static enum GetBookingBy {
        RecordLocator,
        ThirdPartyRecordLocator,
        ID
    }

    /**
     * Starts with FarePrice rather than Default, so ordinal 0 is a real charge kind here; Unmapped
     * is still last.
     */
    public static enum ChargeType {
        FarePrice,
        Discount,
        IncludedTravelFee,
        IncludedTax,
        TravelFee,
        Tax,
        ServiceCharge,
        PromotionDiscount,
        ConnectionAdjustmentAmount,
        AddOnServicePrice,
        IncludedAddOnServiceFee,
        AddOnServiceFee,
        Calculated,
        Note,
        AddOnServiceMarkup,
        FareSurcharge,
        Loyalty,
        FarePoints,
        DiscountPoints,
        AddOnServiceCancelFee,
        Unmapped
    }

    /**
     * Journey, SSR and Fee also appear in SellBy, but All exists only here and JourneyBySellKey
     * only there. Name-based conversion therefore fails for those two constants.
     */
    public static enum CancelBy {
        Journey,
        Fee,
        SSR,
        All
    }

    public static enum AuthorizationStatus {
        Unknown,
        Acknowledged,
        Pending,
        InProcess,
        Approved,
        Declined,
        Referral,
        PickUpCard,
        HotCard,
        Voided,
        Retrieval,
        ChargedBack,
        Error,
        ValidationFailed,
        Address,
        VerificationCode,
        FraudPrevention,
        Unmapped
    }

    public static enum DCCStatus {
        DCCNotOffered,
        DCCOfferRejected,
        DCCOfferAccepted,
        DCCInitialValue,
        MCCInUse,
        Unmapped
    }

    public static enum WeightCategory {
        Male,
        Female,
        Child,
        Unmapped
    }

    /**
     * Holds only Male, Female and Unmapped, while WeightCategory adds Child, so
     * Gender.valueOf(WeightCategory.Child.name()) throws IllegalArgumentException.
     */
    public static enum Gender {
        Male,
        Female,
        Unmapped
    }

    /**
     * Has three constants and no Unmapped; valueOf matches the upper-case identifiers exactly, so
     * a lower-case string throws IllegalArgumentException.
     */
    public static enum PaxType {
        ADT,
        CHD,
        INF
    }

    public static enum FareApplicationType {
        Route,
        Sector,
        Governing,
        Unmapped
    }

    public static enum PaymentReferenceType {
        Default,
        Booking,
        Session,
        Unmapped
    }

    public static enum RequestPaymentMethodType {
        PrePaid,
        ExternalAccount,
        AgencyAccount,
        CreditShell,
        CreditFile,
        Voucher,
        Unmapped
    }

    public static enum BookingPaymentStatus {
        New,
        Received,
        Pending,
        Approved,
        Declined,
        Unknown,
        PendingCustomerAction,
        Unmapped
    }

    public static enum DistributionOption {
        None,
        Mail,
        Email,
        Fax,
        MailFax,
        Airport,
        Hold,
        Print,
        Unmapped
    }

    public static enum PaymentValidationErrorType {
        Unknown,
        Other,
        AccountNumber,
        Amount,
        ExpirationDate,
        RestrictionHours,
        MissingAccountNumber,
        MissingExpirationDate,
        PaymentSystemUnavailable,
        MissingParentPaymentID,
        InProcessPaymentChanged,
        InvalidNumberOfInstallments,
        CreditShellCommentRequired,
        NoQuotedCurrencyProvided,
        NoBaseCurrencyForBooking,
        QuotedCurrencyDoesNotMatchBaseCurrency,
        QuotedRefundAmountNotLessThanZero,
        QuotedPaymentAmountIsLessThanZero,
        RoleCodeNotFound,
        UnknownOrInactivePaymentMethod,
        DepositPaymentsNotAllowedForPaymentMethod,
        UnableToRetrieveRoleCodeSettings,
        DepositPaymentsNotAllowedForRole,
        PaymentMethodNotAllowedForRole,
        InvalidAccountNumberLength,
        PaymentTextIsRequired,
        InvalidPaymentTextLength,
        InvalidMiscPaymentFieldLength,
        MiscPaymentFieldRequired,
        BookingCurrencyIsInvalidForSkyPay,
        SkyPayExceptionThrown,
        InvalidAccountNumberForPaymentMethod,
        InvalidELVTransaction,
        BlackListedCard,
        InvalidPaymentAddress,
        InvalidSecurityCode,
        InvalidCurrencyCode,
        InvalidAmount,
        PossibleFraud,
        InvalidCustomerAccount,
        AccountHolderIsNotAnAgency,
        InvalidStartDate,
        InvalidInitialPaymentStatus,
        PaymentCurrencyMustMatchBookingCurrency,
        CollectedAmountMustMatchPaymentAmount,
        RefundsNotAllowedUsingThisPaymentMethod,
        CreditShellAmountGreaterThanOrEqualToZero,
        CreditFileAmountLessThanOrEqualToZero,
        InvalidPrepaidApprovalCodeLength,
        AccountNumberFailedModulousCheck,
        NoExternalRatesAvailable,
        ExternalCurrencyConversion,
        StoredCardSecurityViolation,
        Unmapped
    }

    public static enum SeatAvailability {
        Unknown,
        Reserved,
        Blocked,
        HeldForAnotherSession,
        HeldForThisSession,
        Open,
        Missing,
        NotVisible,
        CheckedIn,
        FleetBlocked,
        Restricted,
        Broken,
        ReservedForPNR,
        Unmapped
    }

    /**
     * Shares PrePaid, ExternalAccount, AgencyAccount, Voucher and Unmapped with
     * RequestPaymentMethodType, so valueOf on those names converts between the two types.
     * CreditShell or CreditFile coming from that type, or CustomerAccount and Loyalty going the
     * other way, throw IllegalArgumentException.
     */
    public static enum PaymentMethodType {
        PrePaid,
        ExternalAccount,
        AgencyAccount,
        CustomerAccount,
        Voucher,
        Loyalty,
        Unmapped
    }

    /**
     * Blocked and Broken also exist in SeatAvailability and convert by name, whereas Session and
     * None have no counterpart there.
     */
    public static enum UnitHoldType {
        Session,
        Blocked,
        Broken,
        None,
        Unmapped
    }

    public static enum SellBy {
        JourneyBySellKey,
        Journey,
        SSR,
        Fee
    }

    public static enum SeatAssignmentMode {
        AutoDetermine,
        PreSeatAssignment,
        WebCheckIn,
        Unmapped
    }

    public static enum MessageState {
        New,
        Clean,
        Modified,
        Deleted,
        Confirmed,
        Unmapped
    }

}
