/*
 * Checkout state with final fields that can be written to and rebuilt from a Parcel: wallet and
 * tenant ids, checkout URL, pairing and transaction ids, step-up and biometric flags, cards and
 * customer details. Instances come from the nested Builder, which starts blank or copies an
 * existing model so a few fields can be changed. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.sylatix.mp.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

class CheckoutWithTokenViewModel implements Parcelable {

    /**
     * The list is assigned by reference through the builder, so models built from one another
     * share the same list.
     */
    final List<PaymentCard> paymentCards;
    final private String walletId;
    final String tenantId;
    final String checkoutUrl;
    final String pairingId;
    final String transactionId;
    final boolean stepupPending;
    final private boolean biometricRequired;
    final private String stepUpUrl;
    final PaymentCard selectedCard;
    final private String merchantOrderId;
    final private String customerEmail;
    final private String customerPhone;
    final private String billingAddress;
    final private String shippingAddress;
    final String locale;

    private CheckoutWithTokenViewModel(Builder builder) {
        this.stepUpUrl = builder.stepUpUrl;
        this.stepupPending = builder.stepupPending;
        this.walletId = builder.walletId;
        this.tenantId = builder.tenantId;
        this.transactionId = builder.transactionId;
        this.checkoutUrl = builder.checkoutUrl;
        this.pairingId = builder.pairingId;
        this.biometricRequired = builder.biometricRequired;
        this.paymentCards = builder.paymentCards;
        this.selectedCard = builder.selectedCard;
        this.merchantOrderId = builder.merchantOrderId;
        this.customerEmail = builder.customerEmail;
        this.customerPhone = builder.customerPhone;
        this.billingAddress = builder.billingAddress;
        this.shippingAddress = builder.shippingAddress;
        this.locale = builder.locale;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; each boolean comes back from
     * one byte, where any non-zero byte means true.
     */
    protected CheckoutWithTokenViewModel(Parcel in) {
        paymentCards = in.createTypedArrayList(PaymentCard.CREATOR);
        walletId = in.readString();
        tenantId = in.readString();
        checkoutUrl = in.readString();
        pairingId = in.readString();
        transactionId = in.readString();
        stepupPending = in.readByte() != 0;
        biometricRequired = in.readByte() != 0;
        stepUpUrl = in.readString();
        // The PaymentCard class loader is passed so the nested parcelable can be recreated.
        selectedCard = in.readParcelable(PaymentCard.class.getClassLoader());
        merchantOrderId = in.readString();
        customerEmail = in.readString();
        customerPhone = in.readString();
        billingAddress = in.readString();
        shippingAddress = in.readString();
        locale = in.readString();
    }

    static final class Builder {

        List<PaymentCard> paymentCards;
        String walletId;
        String tenantId;
        String checkoutUrl;
        String pairingId;
        /**
         * Both flags start false, so a blank builder yields a model without step-up or biometric
         * requirements unless they are set.
         */
        boolean stepupPending = false;
        boolean biometricRequired = false;
        String stepUpUrl;
        String transactionId;
        PaymentCard selectedCard;
        String merchantOrderId;
        String customerEmail;
        String customerPhone;
        String locale;
        String billingAddress;
        String shippingAddress;

        Builder() {
        }

        /**
         * Copies every field, private ones included, from an existing model so a caller can change
         * some values and build a new one.
         */
        Builder(CheckoutWithTokenViewModel initSo) {
            this.stepupPending = initSo.stepupPending;
            this.biometricRequired = initSo.biometricRequired;
            this.stepUpUrl = initSo.stepUpUrl;
            this.walletId = initSo.walletId;
            this.tenantId = initSo.tenantId;
            this.paymentCards = initSo.paymentCards;
            this.transactionId = initSo.transactionId;
            this.checkoutUrl = initSo.checkoutUrl;
            this.selectedCard = initSo.selectedCard;
            this.pairingId = initSo.pairingId;
            this.merchantOrderId = initSo.merchantOrderId;
            this.customerEmail = initSo.customerEmail;
            this.customerPhone = initSo.customerPhone;
            this.billingAddress = initSo.billingAddress;
            this.shippingAddress = initSo.shippingAddress;
            this.locale = initSo.locale;
        }

        final CheckoutWithTokenViewModel build() {
            // Passes pairingId, walletId, tenantId and checkoutUrl to Arguments.checkNotNull
            // before constructing; the other fields are not checked.
            Arguments.checkNotNull(new Object[]{pairingId, walletId, tenantId, checkoutUrl});
            return new CheckoutWithTokenViewModel(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(paymentCards);
        dest.writeString(walletId);
        dest.writeString(tenantId);
        dest.writeString(checkoutUrl);
        dest.writeString(pairingId);
        dest.writeString(transactionId);
        // Booleans are written as one byte each, 1 or 0, matching the readByte checks in the
        // Parcel constructor.
        dest.writeByte((byte) (stepupPending ? 1 : 0));
        dest.writeByte((byte) (biometricRequired ? 1 : 0));
        dest.writeString(stepUpUrl);
        // writeParcelable stores the class name before the data, which readParcelable uses to find
        // the creator; a null card is written and read back as null.
        dest.writeParcelable(selectedCard, flags);
        dest.writeString(merchantOrderId);
        dest.writeString(customerEmail);
        dest.writeString(customerPhone);
        dest.writeString(billingAddress);
        dest.writeString(shippingAddress);
        dest.writeString(locale);
    }

    /**
     * Rebuilds models through the Parcel constructor and creates arrays of the right element type.
     */
    public static final Creator<CheckoutWithTokenViewModel> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new CheckoutWithTokenViewModel(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new CheckoutWithTokenViewModel[size];
        }
    };
}
