package com.nordenia.safetypay;

import com.google.gson.Gson;
import com.nordenia.safetypay.entities.CPDKPayment;
import com.nordenia.safetypay.entities.CPDKPaymentTransaction;
import com.nordenia.safetypay.error.ErrorException;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.commons.utils.GUID;
import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryFactory;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.StagedMessageVO;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.SubscriberMessageVO;
import com.nordenia.safetypay.leaplibrary.messaging.impl.MessagingServiceImpl;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Send payments to SafetyPay
 */
public class CPDKPaymentService {

    // <editor-fold defaultstate="collapsed" desc="Singleton">
    private static CPDKPaymentService instance = null;

    /**
     * Get the CPMO Payments manager
     *
     * @return CPDKPaymentService
     */
    public static CPDKPaymentService getInstance() {
        if (instance == null) {
            instance = new CPDKPaymentService();
        }
        return instance;
    }
    // </editor-fold>

    /**
     * Send a SafetyPay payment
     *
     * @param payment CPDKPayment entity, that contains the information to generate a payment
     * @return CPDKPaymentTransaction with payment information to display to the user
     * @throws ErrorException
     * @throws JSONException
     */
    public CPDKPaymentTransaction sendPayment(CPDKPayment payment) throws ErrorException, JSONException {

        CPDKPaymentTransaction cpmoPaymentTransaction;

        // Code 900 is the error raised when startup has not completed.
        if (!MobileLibraryFactory.getInstance().isInitialized()) {
            throw new ErrorException(900, "LFDKSafetyPay", "Library is not initialized");
        }

        Gson gson = new Gson();
        // The payment entity is serialized to JSON with the bundled Gson and sent as the message
        // content.
        String message = gson.toJson(payment);

        // Message id built from the current time, kept below 2^32
        long mostSigBits = System.currentTimeMillis() % (1L << 32);
        GUID messageId = new GUID(mostSigBits);

        SubscriberMessageVO subscriberMessageVO = new SubscriberMessageVO();
        subscriberMessageVO.setId(messageId.toString());
        subscriberMessageVO.setMessageType("CreateCashPayment");
        // A TTL of 0 is sent with every payment message.
        subscriberMessageVO.setTtl(0);
        subscriberMessageVO.setMessageEncoding("json");
        subscriberMessageVO.setContent(message);
        subscriberMessageVO.setPostedAt(new Date());

        MessagingServiceImpl messagingService = MessagingServiceImpl.getInstance();

        try {
            StagedMessageVO res = messagingService.sendMessage(subscriberMessageVO);
            message = res.getMessage();
            JSONObject messageJSON = new JSONObject(message);
            // The reply must be JSON with a "type" field. A missing field throws JSONException to
            // the caller.
            String cpmoTypeOfResponse = messageJSON.getString("type");

            // Type "0" means success, and "contentJSON" holds the transaction as a JSON string.
            if (cpmoTypeOfResponse.equals("0")) {
                String response = messageJSON.getString("contentJSON");                
                cpmoPaymentTransaction = gson.fromJson(response, CPDKPaymentTransaction.class);
                return cpmoPaymentTransaction;
            } else {
                String responseErrorMessage = messageJSON.getString("message");
                // Any other type is parsed as the error code, so a non-numeric type throws
                // NumberFormatException instead of ErrorException.
                int code = Integer.parseInt(messageJSON.getString("type"));
                throw new ErrorException(code, null, responseErrorMessage);
            }

        } catch (LeapException error) {
            // Messaging failures are rethrown with the original code, domain, description and
            // cause.
            throw new ErrorException(error.code, error.domain, error.description, error.exception);
        }
    }
}
