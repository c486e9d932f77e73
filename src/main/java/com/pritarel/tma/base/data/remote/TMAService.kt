/*
 * Declares, as a Retrofit interface, the HTTP contract between the app and its backend. Each
 * method ties one endpoint's verb, path, query, headers and body type to a Kotlin signature, and
 * Retrofit builds the implementation at runtime. Most methods take a caller-built header map,
 * which Retrofit sends together with the fixed Content-Type header. Cart-scoped endpoints carry
 * the cart id in the path or query, and many of them return the updated CartRequest. Suspend
 * methods hand back a Response or a plain body, while the rest return RxJava Single, Flowable or
 * Observable, so the Retrofit instance needs an RxJava call adapter besides the JSON converter.
 */
package com.pritarel.tma.base.data.remote

import okhttp3.RequestBody

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

import com.google.gson.JsonObject
import com.pritarel.tma.base.models.affinity.AffinityRequest
import com.pritarel.tma.base.models.affinity.AffinityResponse
import com.pritarel.tma.base.models.agentCheck.AgentCheckRequest
import com.pritarel.tma.base.models.agentCheck.AgentCheckResponse
import com.pritarel.tma.base.models.arbitraryValue.ArbitraryValue
import com.pritarel.tma.base.models.arbitraryValue.PDFArbitraryValue
import com.pritarel.tma.base.models.authentification.AccessToken
import com.pritarel.tma.base.models.barclays.BarclayCMARequest
import com.pritarel.tma.base.models.barclays.BarclayCMAResponse
import com.pritarel.tma.base.models.barclays.BarclayDecisionResponse
import com.pritarel.tma.base.models.boardingpass.BoardingPass
import com.pritarel.tma.base.models.boardingpass.BoardingPassRequest
import com.pritarel.tma.base.models.boardingpass.WalletRequest
import com.pritarel.tma.base.models.boardingpass.WalletResponse
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.booking.BookingCardRequest
import com.pritarel.tma.base.models.booking.FeeObject
import com.pritarel.tma.base.models.booking.PassengerData
import com.pritarel.tma.base.models.bundle.BundleResponse
import com.pritarel.tma.base.models.carbon_offset.CarbonOffsetQuote
import com.pritarel.tma.base.models.carbon_offset.CarbonOffsetRequest
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.cartSession.CartSessionRequest
import com.pritarel.tma.base.models.cartSession.CartSessionResponse
import com.pritarel.tma.base.models.content.Aircraft
import com.pritarel.tma.base.models.content.AircraftType
import com.pritarel.tma.base.models.content.BookingClassFireStore
import com.pritarel.tma.base.models.content.Carrier
import com.pritarel.tma.base.models.content.ContentFirestore
import com.pritarel.tma.base.models.content.ContentFirestoreBookingReservation
import com.pritarel.tma.base.models.content.ContentFirestoreContentModal
import com.pritarel.tma.base.models.content.ContentFirestoreDestination
import com.pritarel.tma.base.models.content.ContentFirestoreFaq
import com.pritarel.tma.base.models.content.ContentFirestorePromotion
import com.pritarel.tma.base.models.content.ContentFirestoreSecurity
import com.pritarel.tma.base.models.content.FareInfo
import com.pritarel.tma.base.models.content.FareInfoResult
import com.pritarel.tma.base.models.content.FeeFirestore
import com.pritarel.tma.base.models.content.FirebaseAppVersion
import com.pritarel.tma.base.models.content.InValmeLio
import com.pritarel.tma.base.models.content.MoreContentItem
import com.pritarel.tma.base.models.content.PromotionsWrapper
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.country.MCPCurrencyRate
import com.pritarel.tma.base.models.currencies.Currency
import com.pritarel.tma.base.models.document_verification.CreateVeriFLYProcessTokenRequest
import com.pritarel.tma.base.models.document_verification.CreateVeriFLYProcessTokenResponse
import com.pritarel.tma.base.models.document_verification.GetVeriFLYProcessInstanceResponse
import com.pritarel.tma.base.models.firestore.LocalizationsFireStore
import com.pritarel.tma.base.models.flight.AvailableDatesResponse
import com.pritarel.tma.base.models.flight.FareRuleGroup
import com.pritarel.tma.base.models.flight.FlightDetailsRequest
import com.pritarel.tma.base.models.flight.FlightDetailsResponse
import com.pritarel.tma.base.models.flight.InvalidDatesRequest
import com.pritarel.tma.base.models.flight.InvalidDatesResponse
import com.pritarel.tma.base.models.flight.LowFareRequest
import com.pritarel.tma.base.models.flight.LowFareResponse
import com.pritarel.tma.base.models.flight.SearchResult
import com.pritarel.tma.base.models.installments.Installment
import com.pritarel.tma.base.models.insurance.AXAInsurance
import com.pritarel.tma.base.models.insurance.Insurance
import com.pritarel.tma.base.models.insurance.InsuranceQuote
import com.pritarel.tma.base.models.insurance.QuoteResponse
import com.pritarel.tma.base.models.insurance.SellAXAInsuranceRequest
import com.pritarel.tma.base.models.insurance.SellRequest
import com.pritarel.tma.base.models.ip.IPIFYBody
import com.pritarel.tma.base.models.membership.AccrualPointsResponse
import com.pritarel.tma.base.models.membership.FlyoneCLubMembership
import com.pritarel.tma.base.models.membership.SelectMembershipBody
import com.pritarel.tma.base.models.messaging.Message
import com.pritarel.tma.base.models.messaging.RegisterDeviceRequest
import com.pritarel.tma.base.models.messaging.RegisterDeviceResponse
import com.pritarel.tma.base.models.mmb.AddCommentRequest
import com.pritarel.tma.base.models.mmb.BookingCommentRequest
import com.pritarel.tma.base.models.mmb.CancelRequest
import com.pritarel.tma.base.models.mmb.CheckInRequestVerifiedTravelDocs
import com.pritarel.tma.base.models.mmb.CheckinRequest
import com.pritarel.tma.base.models.mmb.CheckinRequestBooleanDocs
import com.pritarel.tma.base.models.mmb.CheckinRequestNoVerifiedDoc
import com.pritarel.tma.base.models.mmb.ExcessBagRequest
import com.pritarel.tma.base.models.mmb.HealthDeclarationRequest
import com.pritarel.tma.base.models.mmb.RefundRequest
import com.pritarel.tma.base.models.mmb.TimaticValidationRequest
import com.pritarel.tma.base.models.mmb.TmaBookingUpdateResponse
import com.pritarel.tma.base.models.mmb.TmaMMBLoginBody
import com.pritarel.tma.base.models.mmb.UpdateTravelerDocsRequest
import com.pritarel.tma.base.models.newsletter.NewsletterRequest
import com.pritarel.tma.base.models.passengers.UpdatePassengersRequest
import com.pritarel.tma.base.models.payment.CardinalJWTRequest
import com.pritarel.tma.base.models.payment.DCCRequest
import com.pritarel.tma.base.models.payment.DCCResponse
import com.pritarel.tma.base.models.payment.FeeRequest
import com.pritarel.tma.base.models.payment.Fees
import com.pritarel.tma.base.models.payment.GetVoucherInfoResponse
import com.pritarel.tma.base.models.payment.InvexCredit
import com.pritarel.tma.base.models.payment.PaymentRequest
import com.pritarel.tma.base.models.payment.PaymentResponse
import com.pritarel.tma.base.models.payment.TDSPaymentRequest
import com.pritarel.tma.base.models.payment.UserCredit
import com.pritarel.tma.base.models.promocodes.PromoCode
import com.pritarel.tma.base.models.push.PushBodyRequest
import com.pritarel.tma.base.models.push.PushBodyResponse
import com.pritarel.tma.base.models.push.SubscribePushRequest
import com.pritarel.tma.base.models.push.SubscribePushResponse
import com.pritarel.tma.base.models.push.UnsubscribePushRequest
import com.pritarel.tma.base.models.reset_password.ResetPasswordRequest
import com.pritarel.tma.base.models.reset_password.ResetPasswordResponse
import com.pritarel.tma.base.models.savedCard.SaveCardRequest
import com.pritarel.tma.base.models.savedCard.SavedCard
import com.pritarel.tma.base.models.seats.SeatAvailability
import com.pritarel.tma.base.models.seats.SeatFirestore
import com.pritarel.tma.base.models.seats.SellSeatRequest
import com.pritarel.tma.base.models.seatsv2.SeatAvailabilityV2
import com.pritarel.BillingAddress
import com.pritarel.Segment
import com.pritarel.tma.base.models.ssr.FeeAvailability
import com.pritarel.tma.base.models.ssr.FeePriceRequest
import com.pritarel.tma.base.models.ssr.SSRAvailability
import com.pritarel.tma.base.models.ssr.SSRFireStore
import com.pritarel.tma.base.models.ssr.SSRGroup
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.base.models.timatic.TimaticMultipax
import com.pritarel.tma.base.models.user.DeleteMemberRequest
import com.pritarel.tma.base.models.user.FormOfPayment
import com.pritarel.tma.base.models.user.HkeCompanion
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.User

import java.util.ArrayList
import java.util.HashMap

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

interface TMAService {
    @HTTP(method = "DELETE", path = "api/v1/users/delete", hasBody = true)
    @Headers("Content-Type: application/json")
    suspend fun deleteMember(
        @Body request: DeleteMemberRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>

    /**
     * Posts a comment for a booking and returns the raw body, leaving any parsing to the caller.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/booking/comment")
    suspend fun addBookingComments(
        @Body request: BookingCommentRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>

    /**
     * Sends the agent check as JSON and returns it parsed into AgentCheckResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/agent/check")
    suspend fun checkAgent(
        @Body request: AgentCheckRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<AgentCheckResponse>

    /**
     * Posts the BarclayCMARequest and returns the parsed BarclayCMAResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/barclays/CMA")
    suspend fun acceptBarclaysApplication(
        @Body request: BarclayCMARequest,
        @HeaderMap headers: Map<String, String>
    ): Response<BarclayCMAResponse>

    /**
     * Takes an already built OkHttp RequestBody instead of a model, so the caller controls the
     * exact bytes sent. The static Content-Type header overrides whatever media type that body was
     * created with.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/barclays/decision")
    suspend fun applyForBarclays(
        @Body request: RequestBody,
        @HeaderMap headers: Map<String, String>
    ): Response<BarclayDecisionResponse>


    /**
     * Has no static Content-Type, unlike its neighbours, so the media type of the list body is
     * whatever the registered converter assigns.
     */
    @POST("api/v1/process")
    suspend fun logProcess(
        @Body request: List<PassengerData>,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>

    /**
     * Registers the device for push under the v1 notification path. Unsubscribing goes to a
     * separate v2 endpoint below.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/notification/register")
    suspend fun registerDevicePush(
        @Body request: SubscribePushRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<SubscribePushResponse>

    /**
     * Returns only the raw body, so success is judged from the Response status.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v2/unsubscribeDevice")
    suspend fun unsubscribeDevicePush(
        @Body request: UnsubscribePushRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>

    /**
     * The relative path starts with cms, so it resolves under the same base URL as the api paths,
     * not against a different host.
     */
    @Headers("Content-Type: application/json")
    @POST("cms/api/v1/messaging/device")
    suspend fun registerDeviceForMessaging(
        @Body request: RegisterDeviceRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<RegisterDeviceResponse>

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("oauth/token")
    fun login(
        @QueryMap params: HashMap<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<AccessToken>>

    /**
     * The selected membership comes back as a full CartRequest, so callers replace their cart
     * state with the result.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/club/membership/select")
    suspend fun selectClubMembership(
        @Body request: SelectMembershipBody,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    @Headers("Content-Type: application/json")
    @POST("api/v1/spin/deeplink")
    suspend fun getAffinityPoints(
        @Body request: AffinityRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<AffinityResponse>

    /**
     * Four check-in methods post to the same endpoint and differ only in the request model. The
     * chosen body type decides which JSON shape the server receives, and every variant returns the
     * updated Booking.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/mmb/checkin")
    suspend fun checkin(
        @Body request: CheckinRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<Booking>

    /**
     * Same endpoint as checkin; the CheckInRequestVerifiedTravelDocs model shapes the JSON
     * instead.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/mmb/checkin")
    suspend fun checkinVerifiedTravelDocs(
        @Body request: CheckInRequestVerifiedTravelDocs,
        @HeaderMap headers: Map<String, String>
    ): Response<Booking>

    /**
     * Same endpoint as checkin; the CheckinRequestNoVerifiedDoc model shapes the JSON instead.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/mmb/checkin")
    suspend fun checkinNoVerifiedDocs(
        @Body request: CheckinRequestNoVerifiedDoc,
        @HeaderMap headers: Map<String, String>
    ): Response<Booking>

    /**
     * Same endpoint as checkin; the CheckinRequestBooleanDocs model shapes the JSON instead.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/mmb/checkin")
    suspend fun checkinBooleanDocs(
        @Body request: CheckinRequestBooleanDocs,
        @HeaderMap headers: Map<String, String>
    ): Response<Booking>

    /**
     * Posts the session request and returns the CartSessionResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/cart/session")
    suspend fun setCartSession(
        @Body request: CartSessionRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<CartSessionResponse>

    /**
     * Uses POST with a session body on the v2 cart path. getCartV2 reads the same path with a
     * plain GET and no body.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v2/cart/{cartId}")
    suspend fun getCartV2LoggedIn(
        @Path("cartId") cartId: String,
        @Body request: CartSessionRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>


    /**
     * Creates a user account from the User model and returns the stored User in a Single.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/users")
    fun register(
        @Body user: User,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<User>>

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("oauth/token")
    suspend fun loginUserV2(
        @FieldMap fields: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Response<AccessToken>

    /**
     * Same request as loginUserV2, but delivered through a Single for the Rx call sites.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("oauth/token")
    fun loginUser(
        @FieldMap fields: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<AccessToken>>

    /**
     * Path values are URL-encoded before substitution, including slashes. A userId of a/b becomes
     * a%2Fb, so it cannot reach a deeper path. Retrofit rejects the values . and .. outright.
     */
    @GET("api/v1/users/{userId}")
    @Headers("Content-Type: application/json")
    fun getUser(
        @Path("userId") userId: String,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<User>>

    /**
     * Retrofit requires HEAD methods to declare Void, so no body is ever read. Callers learn
     * whether the username exists only from the status code of the Response.
     */
    @HEAD("api/v1/users/username/{username}")
    @Headers("Content-Type: application/json")
    fun checkUsername(
        @Path("username") username: String,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<Void>>

    /**
     * Sends a free-form Gson JsonObject, so the field names are chosen by the caller rather than
     * by a model class.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/users/{userId}/password")
    fun updatePassword(
        @Path("userId") userId: String,
        @Body body: JsonObject,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<User>>

    /**
     * Sends the Profile as JSON and returns the updated User.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/users/{userId}/profile")
    fun updateUserData(
        @Path("userId") userId: String,
        @Body profile: Profile,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<User>>

    /**
     * Retrofit drops a query parameter whose value is null. Called without cartId, this posts to
     * api/v1/cart with no query. With cartId = "X" it posts to api/v1/cart?cartId=X.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/cart")
    suspend fun createCart(
        @Body request: CartRequest,
        @HeaderMap headers: Map<String, String>,
        @Query("cartId") cartId: String? = null
    ): Response<CartRequest>

    /**
     * Same endpoint as the first createCart, but the cart id is required and comes first.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/cart")
    suspend fun createCartWithId(
        @Query("cartId") cartId: String,
        @Body request: CartRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * Overload of createCart chosen by argument types. A String first argument selects this one,
     * which posts to cart/loggedIn. A CartRequest first argument selects the anonymous one above.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/cart/loggedIn")
    suspend fun createCart(
        @Query("cartId") cartId: String,
        @Body request: CartRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * Posts the changed CartRequest to the cart's own path and returns the cart the server sends
     * back.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/cart/{cartId}")
    suspend fun changeCart(
        @Path("cartId") cartId: String,
        @Body request: CartRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * Prices the cart without committing anything. The nullable cartId is left out of the URL when
     * null, as in createCart.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/cart/price")
    fun priceCart(
        @Body request: CartRequest,
        @HeaderMap headers: Map<String, String>,
        @Query("cartId") cartId: String? = null
    ): Single<Response<CartRequest>>

    /**
     * Overload told apart by the Boolean argument, which is rendered as isLoggedIn=true or
     * isLoggedIn=false. The trailing comma after the header map is valid Kotlin syntax.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/cart/price")
    fun priceCart(
        @Body request: CartRequest,
        @Query("isLoggedIn") isLoggedIn: Boolean,
        @HeaderMap headers: Map<String, String>,
    ): Single<Response<CartRequest>>

    /**
     * Reads the cart stored under the given id with a plain GET.
     */
    @GET("api/v1/cart/{cartId}")
    @Headers("Content-Type: application/json")
    suspend fun getCart(
        @Path("cartId") cartId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * Every entry of the map becomes a query parameter on the change-flight search for this cart.
     * Results use the same SearchResult model as getAvailability.
     */
    @GET("api/v1/cart/{cartId}/change-flight-availability")
    @Headers("Content-Type: application/json")
    fun getChangeFlightAvailability(
        @Path("cartId") cartId: String,
        @QueryMap params: HashMap<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<SearchResult>>


    /**
     * v2 read of the cart. getCartV2LoggedIn posts to the same path with a session body.
     */
    @GET("api/v2/cart/{cartId}")
    @Headers("Content-Type: application/json")
    suspend fun getCartV2(
        @Path("cartId") cartId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * GET overload of getDCC. Each map value is turned into a query string with toString, so a
     * value of 12.5 is sent as "12.5". The POST overload further down sends a DCCRequest body
     * instead.
     */
    @GET("api/v1/cart/{cartId}/dcc")
    @Headers("Content-Type: application/json")
    suspend fun getDCC(
        @Path("cartId") cartId: String,
        @QueryMap params: HashMap<String, Any>,
        @HeaderMap headers: Map<String, String>
    ): Response<DCCResponse>

    /**
     * Passes the Segment as the JSON body and returns one SeatAvailability object.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/seats/{cartId}/availability")
    suspend fun getSeatAvailability(
        @Path("cartId") cartId: String,
        @Body segment: Segment,
        @HeaderMap headers: Map<String, String>
    ): Response<SeatAvailability>

    /**
     * The v2 endpoint takes the same Segment but answers with a list of SeatAvailabilityV2
     * entries.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v2/seats/{cartId}/availability")
    suspend fun getSeatAvailabilityV2(
        @Path("cartId") cartId: String,
        @Body segment: Segment,
        @HeaderMap headers: Map<String, String>
    ): Response<List<SeatAvailabilityV2>>

    /**
     * The returned SSRAvailability is the same type that sellSSRS and cancelSSRS accept as their
     * body.
     */
    @GET("api/v1/ssrs/{cartId}/availability")
    @Headers("Content-Type: application/json")
    suspend fun getSSRAvailability(
        @Path("cartId") cartId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<SSRAvailability>

    /**
     * The cart id sits directly under api/v1 here, not under api/v1/cart like the other cart
     * calls.
     */
    @GET("api/v1/{cartId}/billing-address")
    @Headers("Content-Type: application/json")
    suspend fun getBillingAddressFromBooking(
        @Path("cartId") cartId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<BillingAddress>


    /**
     * Merges the map entries with an optional cartId query. A null cartId is left out of the URL.
     */
    @GET("api/v1/flights/availability")
    @Headers("Content-Type: application/json")
    fun getAvailability(
        @QueryMap params: HashMap<String, String>,
        @HeaderMap headers: Map<String, String>,
        @Query("cartId") cartId: String? = null
    ): Single<Response<SearchResult>>

    /**
     * Posts the LowFareRequest, with the same optional cartId handling as getAvailability.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/lowfare")
    fun lowFare(
        @Body request: LowFareRequest,
        @HeaderMap headers: Map<String, String>,
        @Query("cartId") cartId: String? = null
    ): Single<Response<LowFareResponse>>

    /**
     * The POST overload sends a JsonObject, while the GET overload below only passes a reference
     * query. The two overloads are told apart by their parameter types.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/payment/1A/redirect")
    fun createPayment(
        @Body body: JsonObject,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<String>>

    /**
     * GET overload that sends only the reference as a query parameter.
     */
    @GET("api/v1/payment/1A/redirect")
    @Headers("Content-Type: application/json")
    fun createPayment(
        @Query("reference") reference: String,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<String>>


    @Headers("Content-Type: application/json")
    @POST("api/v1/payment/1A/success")
    fun successPayment(
        @Query("reference") reference: String,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<String>>

    /**
     * Reports the payment failure for the given reference, again with an empty POST body.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/payment/1A/error")
    fun failurePayment(
        @Query("reference") reference: String,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<String>>

    /**
     * Reports the payment cancellation for the given reference, again with an empty POST body.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/payment/1A/cancel")
    fun cancelPayment(
        @Query("reference") reference: String,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<String>>

    /**
     * Extra queries are appended to the literal one in the path. With the default, the URL is
     * api/v1/payment?tds=true&commit=true. Because headers follows a defaulted parameter, callers
     * that skip commit must pass headers by name.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/payment?tds=true")
    suspend fun addTDSPayment(
        @Body request: TDSPaymentRequest,
        @Query("commit") commit: Boolean = true,
        @HeaderMap headers: Map<String, String>
    ): Response<PaymentResponse>

    /**
     * Fixes tds=true in the path and has no commit parameter, so only the literal query is sent.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/payment?tds=true")
    suspend fun addPaymentTDS(
        @Body request: PaymentRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<PaymentResponse>

    /**
     * With both defaults, the URL becomes api/v1/payment?tds=false&commit=true&partial=false. As
     * in addTDSPayment, headers must be passed by name when the defaults are kept.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/payment?tds=false")
    suspend fun addPaymentNoTDS(
        @Body request: PaymentRequest,
        @Query("commit") commit: Boolean = true,
        @Query("partial") partial: Boolean = false,
        @HeaderMap headers: Map<String, String>
    ): Response<PaymentResponse>

    /**
     * Reuses the payment endpoint with commit fixed in the path, but sends a RefundRequest body
     * instead of a payment request.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/payment?commit=true")
    suspend fun confirmCancel(
        @Body request: RefundRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<PaymentResponse>

    /**
     * PUT with no body, so an empty body is sent. Both ids are taken from the path and encoded
     * segment by segment.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/bundle/{cartId}/{bundleId}")
    suspend fun putBundleOnCard(
        @Path("cartId") cartId: String,
        @Path("bundleId") bundleId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * Takes no bundle id, so the bundle removed is chosen by the server for this cart alone. The
     * updated cart is returned.
     */
    @DELETE("api/v1/bundle/{cartId}")
    @Headers("Content-Type: application/json")
    suspend fun deleteBundleFromCard(
        @Path("cartId") cartId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>


    /**
     * Adds a Profile under the user and returns the profile the server stored.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/users/{userId}/profiles")
    fun addProfile(
        @Path("userId") userId: String,
        @Body profile: Profile,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<Profile>>

    /**
     * Both path segments are URL-encoded independently before the PUT.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/users/{userId}/profiles/{profileId}")
    fun updateProfile(
        @Path("userId") userId: String,
        @Path("profileId") profileId: String,
        @Body profile: Profile,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<Profile>>


    /**
     * The deleted profile is returned as the parsed body.
     */
    @DELETE("api/v1/users/{userId}/profiles/{profileId}")
    @Headers("Content-Type: application/json")
    fun deleteProfile(
        @Path("userId") userId: String,
        @Path("profileId") profileId: String,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<Profile>>


    /**
     * Posts to the same profiles endpoint as addProfile, but with an HkeCompanion body and result.
     * The model passed decides the JSON shape.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/users/{userId}/profiles")
    fun addHkeProfile(
        @Path("userId") userId: String,
        @Body profile: HkeCompanion,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<HkeCompanion>>

    /**
     * PUT counterpart of addHkeProfile on the same path as updateProfile.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/users/{userId}/profiles/{profileId}")
    fun updateHkeProfile(
        @Path("userId") userId: String,
        @Path("profileId") profileId: String,
        @Body profile: HkeCompanion,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<HkeCompanion>>

    /**
     * The Retrofit Flowable emits a single Response and then completes; it does not stream
     * updates. getProfiles reads the same path into Profile objects.
     */
    @GET("api/v1/users/{userId}/profiles")
    @Headers("Content-Type: application/json")
    fun getHkeProfiles(
        @Path("userId") userId: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<HkeCompanion>>>

    /**
     * Posts the health declaration and returns the updated cart.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/health/declaration")
    suspend fun commitHealthDeclaration(
        @Body request: HealthDeclarationRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * cartId comes first and defaults to null, so callers usually pass body and headers by name. A
     * null cartId is left out of the query.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/mmb/load-booking")
    suspend fun startMMBSession(
        @Query("cartId") cartId: String? = null,
        @Body body: TmaMMBLoginBody,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * Sends a free-form JsonObject and returns the response as a String.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/auth/reset-password")
    fun requestPasswordReset(
        @Body body: JsonObject,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<String>>


    /**
     * Sends a free-form JsonObject and returns the response as a String.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/auth/change-password")
    fun changePassword(
        @Body body: JsonObject,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<String>>

    /**
     * Sends a free-form JsonObject and returns the response as a String.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/users/password/reset")
    fun resetPassword(
        @Body body: JsonObject,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<String>>

    /**
     * Unlike its JSON-object neighbours, this call uses typed request and response models and is a
     * suspend function.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/vclub/reset-password")
    suspend fun resetWelrarexPassword(
        @Body request: ResetPasswordRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<ResetPasswordResponse>

    /**
     * Sends the JsonObject for the reset link and returns the reply as a String.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/users/password/reset_link")
    fun sendEmailLink(
        @Body body: JsonObject,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<String>>

    /**
     * Posts the BookingCardRequest and returns the booking cards as a list.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/bookingcards")
    fun getBookingCards(
        @Body request: BookingCardRequest,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<ArrayList<BookingCard>>>

    /**
     * The query values are URL-encoded, so a last name with spaces or accents is sent intact.
     */
    @GET("api/v1/booking")
    @Headers("Content-Type: application/json")
    fun getBooking(
        @Query("recordLocator") recordLocator: String,
        @Query("lastName") lastName: String,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<Booking>>

    /**
     * Same endpoint as getBooking with an added firstName query. The server tells the two apart
     * only by which parameters are present.
     */
    @GET("api/v1/booking")
    @Headers("Content-Type: application/json")
    fun getBookingWithFullName(
        @Query("recordLocator") recordLocator: String,
        @Query("firstName") firstName: String,
        @Query("lastName") lastName: String,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<Booking>>

    /**
     * Returns a Flowable that emits one Response with the user's booking cards and then completes.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/bookingcards/{userId}")
    fun getBookingCardsForUser(
        @Path("userId") userId: String,
        @Body request: BookingCardRequest,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<BookingCard>>>

    /**
     * Takes only the header map; the promotions arrive wrapped in PromotionsWrapper.
     */
    @GET("api/v1/content/promotions")
    @Headers("Content-Type: application/json")
    fun getPromotions(
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<PromotionsWrapper>>

    /**
     * Takes only the header map and returns the aircraft list.
     */
    @GET("api/v1/flights/aircraft")
    @Headers("Content-Type: application/json")
    fun getAircrafts(
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<Aircraft>>>

    /**
     * The leading slash makes this resolve to /api/v1/content/bundles on the base host, dropping
     * any path prefix in the base URL. getBundlesForCart and getContentForMoreSection behave the
     * same way.
     */
    @GET("/api/v1/content/bundles")
    @Headers("Content-Type: application/json")
    suspend fun getBundles(
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>

    /**
     * Leading-slash path like getBundles; returns the bundles for one cart.
     */
    @GET("/api/v1/bundle/{cartId}")
    @Headers("Content-Type: application/json")
    suspend fun getBundlesForCart(
        @Path("cartId") cartId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<BundleResponse>

    /**
     * Leading-slash path like getBundles; returns the items for the More section.
     */
    @GET("/api/v1/content/more")
    @Headers("Content-Type: application/json")
    suspend fun getContentForMoreSection(
        @HeaderMap headers: Map<String, String>
    ): Response<List<MoreContentItem>>

    /**
     * Reads carriers from the flights path. getFireStoreCarriers reads the content path instead.
     */
    @GET("api/v1/flights/carriers")
    @Headers("Content-Type: application/json")
    fun getCarriers(
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<Carrier>>>

    /**
     * The content endpoints from here on send an If-None-Match value, so the server can reply 304
     * when the caller's copy is current. Retrofit treats any status outside 200–299 as
     * unsuccessful. A 304 therefore arrives with isSuccessful false and no parsed body, and
     * callers must check the code before treating it as an error.
     */
    @GET("api/v1/content/contentDestinations")
    @Headers("Content-Type: application/json")
    fun getFireStoreContentDestinations(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<ContentFirestoreDestination>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/content")
    @Headers("Content-Type: application/json")
    fun getFireStoreContent(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<ContentFirestore>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/contentCbxModals")
    @Headers("Content-Type: application/json")
    fun getFireStoreContentModals(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<ContentFirestoreContentModal>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/contentPromotions")
    @Headers("Content-Type: application/json")
    fun getFireStoreContentPromotions(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<ContentFirestorePromotion>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/contentFaqs")
    @Headers("Content-Type: application/json")
    fun getFireStoreContentFaqs(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<ContentFirestoreFaq>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/contentSecurity")
    @Headers("Content-Type: application/json")
    fun getFireStoreContentSecurities(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<ContentFirestoreSecurity>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/contentBookingReservations")
    @Headers("Content-Type: application/json")
    fun getFireStoreContentBookingReservations(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<ContentFirestoreBookingReservation>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/bookingClass")
    @Headers("Content-Type: application/json")
    fun getFireStoreBookingClasses(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<BookingClassFireStore>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/carriers")
    @Headers("Content-Type: application/json")
    fun getFireStoreCarriers(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<Carrier>>>

    /**
     * The platform query is fixed in the path, so every request asks for the Android
     * configuration.
     */
    @GET("api/v1/content/configuration?platform=android")
    @Headers("Content-Type: application/json")
    fun getFireStoreConfigurations(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<FirebaseAppVersion>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/currencies")
    @Headers("Content-Type: application/json")
    fun getFireStoreCurrencies(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<Currency>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/fares")
    @Headers("Content-Type: application/json")
    fun getFireStoreFares(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<FareInfo>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/fees")
    @Headers("Content-Type: application/json")
    fun getFireStoreFees(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<FeeFirestore>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/countries")
    @Headers("Content-Type: application/json")
    fun getFireStoreCountries(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<Country>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/inflightMenu")
    @Headers("Content-Type: application/json")
    fun getFireStoreInValmeLio(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<InValmeLio>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/installments")
    @Headers("Content-Type: application/json")
    fun getFireStoreInstallments(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<Installment>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/insurance")
    @Headers("Content-Type: application/json")
    fun getFireStoreInsurance(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<Insurance>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/localizations")
    @Headers("Content-Type: application/json")
    fun getFireStoreLocalizations(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<LocalizationsFireStore>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/aircraftType")
    @Headers("Content-Type: application/json")
    fun getFireStoreAircraftTypes(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<AircraftType>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/promoCodes")
    @Headers("Content-Type: application/json")
    fun getFireStorePromoCodes(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<PromoCode>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/seatConfig")
    @Headers("Content-Type: application/json")
    fun getFirestoreSeats(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<SeatFirestore>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/arbitraryValue")
    @Headers("Content-Type: application/json")
    fun getFireStoreArbitraryValues(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<ArbitraryValue>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/pdf")
    @Headers("Content-Type: application/json")
    fun getFireStorePDF(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<PDFArbitraryValue>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/ssrGroup")
    @Headers("Content-Type: application/json")
    fun getFireStoreSSRGroups(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<SSRGroup>>>

    /**
     * Conditional request using If-None-Match, like getFireStoreContentDestinations.
     */
    @GET("api/v1/content/ssr")
    @Headers("Content-Type: application/json")
    fun getFireStoreSSRs(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<SSRFireStore>>>

    /**
     * Declares no return type, so it returns Unit and the body is discarded. Because it is not
     * wrapped in Response, a non-2xx status surfaces as a thrown HttpException rather than a value
     * to inspect.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/newsletter/subscribe")
    suspend fun subscribeNewsletter(
        @Body request: NewsletterRequest,
        @HeaderMap headers: Map<String, String>
    )

    /**
     * Posts the FlightDetailsRequest and returns the parsed flight details.
     */
    @POST("api/v1/flights/data")
    @Headers("Content-Type: application/json")
    suspend fun getFlightDetails(
        @Body request: FlightDetailsRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<FlightDetailsResponse>

    /**
     * Posts the InvalidDatesRequest and returns the parsed InvalidDatesResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/flights/invalid/dates")
    suspend fun getInvalidDates(
        @Body request: InvalidDatesRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<InvalidDatesResponse>

    /**
     * assignSeats and unAssignSeats take the same SellSeatRequest model. Only the last path
     * segment decides which action the server takes.
     */
    @POST("api/v1/seats/{cartId}/assign")
    @Headers("Content-Type: application/json")
    suspend fun assignSeats(
        @Path("cartId") cartId: String,
        @Body request: SellSeatRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * Same SellSeatRequest body as assignSeats, posted to the unassign path.
     */
    @POST("api/v1/seats/{cartId}/unassign")
    @Headers("Content-Type: application/json")
    suspend fun unAssignSeats(
        @Path("cartId") cartId: String,
        @Body request: SellSeatRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * Plain station list without If-None-Match. getFireStoreStations fetches the same model
     * conditionally from the content path.
     */
    @GET("api/v1/stations")
    @Headers("Content-Type: application/json")
    fun getStations(
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<Station>>>

    /**
     * Conditional counterpart of getStations, returning the same Station model.
     */
    @GET("api/v1/content/stations")
    @Headers("Content-Type: application/json")
    fun getFireStoreStations(
        @Header("If-None-Match") ifNoneMatch: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<Station>>>

    /**
     * Same URL as getHkeProfiles; the two differ only in the model the JSON is parsed into.
     */
    @GET("api/v1/users/{userId}/profiles")
    @Headers("Content-Type: application/json")
    fun getProfiles(
        @Path("userId") userId: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<Profile>>>


    /**
     * Takes only the header map and returns the comparison as a String.
     */
    @GET("api/v1/content/fareRulesComparison")
    @Headers("Content-Type: application/json")
    fun getFaresRulesComparison(
        @HeaderMap headers: Map<String, String>
    ): Single<Response<String>>

    /**
     * Posts the whole CartRequest and gets back the fare rules grouped in FareRuleGroup entries.
     */
    @POST("api/v1/cart/fareRules")
    @Headers("Content-Type: application/json")
    fun retrieveFareRules(
        @Body request: CartRequest,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<List<FareRuleGroup>>>


    /**
     * Rx variant that reads the fop path as FormOfPayment entries. getSavedCards reads the same
     * path as SavedCard entries.
     */
    @GET("api/v1/users/{userId}/fop")
    @Headers("Content-Type: application/json")
    fun getFormOfPayments(
        @Path("userId") userId: String,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<FormOfPayment>>>

    /**
     * Coroutine variant of the same fop path, parsed as SavedCard entries.
     */
    @GET("api/v1/users/{userId}/fop")
    @Headers("Content-Type: application/json")
    suspend fun getSavedCards(
        @Path("userId") userId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<ArrayList<SavedCard>>

    /**
     * The trailing slash is part of the URL sent, so this posts to .../fop/ rather than .../fop.
     * The server answers with the updated list of saved cards.
     */
    @POST("api/v1/users/{userId}/fop/")
    @Headers("Content-Type: application/json")
    suspend fun saveCard(
        @Path("userId") userId: String,
        @Body request: SaveCardRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<ArrayList<SavedCard>>

    /**
     * The fopId argument fills the {fop} segment, and its value is URL-encoded like any path
     * value.
     */
    @DELETE("api/v1/users/{userId}/fop/{fop}")
    @Headers("Content-Type: application/json")
    suspend fun deleteSavedCard(
        @Path("userId") userId: String,
        @Path("fop") fopId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>

    /**
     * The pnr argument fills the {cartId} segment. The response lists the payment fees for that
     * cart.
     */
    @GET("api/v1/cart/{cartId}/payment/fee")
    @Headers("Content-Type: application/json")
    suspend fun getFees(
        @Path("cartId") pnr: String,
        @HeaderMap headers: Map<String, String>
    ): Response<List<Fees>>

    /**
     * Origin and destination are separate encoded path segments, for example
     * api/v1/validDates/AAA/BBB.
     */
    @GET("api/v1/validDates/{origin}/{destination}")
    @Headers("Content-Type: application/json")
    suspend fun getValidDates(
        @Path("origin") origin: String,
        @Path("destination") destination: String,
        @HeaderMap headers: Map<String, String>
    ): Response<AvailableDatesResponse>

    /**
     * Posts the CreateVeriFLYProcessTokenRequest and returns the parsed token response.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/verifly")
    suspend fun createPVeriFLYProcessToken(
        @Body request: CreateVeriFLYProcessTokenRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<CreateVeriFLYProcessTokenResponse>

    /**
     * The process instance id goes out as a query parameter on the GET.
     */
    @GET("api/v1/verifly")
    @Headers("Content-Type: application/json")
    suspend fun getVeriFLYProcessInstance(
        @Query("processInstanceId") processInstanceId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<GetVeriFLYProcessInstanceResponse>

    /**
     * The v2 read adds a timeDeparture query next to the process instance id. It returns the same
     * response model as getVeriFLYProcessInstance.
     */
    @GET("api/v1/verifly/v2")
    @Headers("Content-Type: application/json")
    suspend fun getVeriFLYProcessInstanceV2(
        @Query("processInstanceId") processInstanceId: String,
        @Query("timeDeparture") timeDeparture: String,
        @HeaderMap headers: Map<String, String>
    ): Response<GetVeriFLYProcessInstanceResponse>

    /**
     * Posts the CardinalJWTRequest; the token comes back as the String body.
     */
    @POST("api/v1/payment/tds/jwt")
    @Headers("Content-Type: application/json")
    suspend fun getJWTCardinal(
        @Body request: CardinalJWTRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<String>

    /**
     * The leading slash sends this to /messaging/v1/register/device on the base host, outside any
     * path prefix of the base URL.
     */
    @POST("/messaging/v1/register/device")
    @Headers("Content-Type: application/json")
    suspend fun registerPushNotification(
        @Body request: PushBodyRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<PushBodyResponse>


    /**
     * Takes only the header map; the fare information arrives as FareInfoResult.
     */
    @GET("api/v1/content/products")
    @Headers("Content-Type: application/json")
    fun getFaresInfo(
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<FareInfoResult>>

    /**
     * The currency defaults to USD when omitted. headers comes after the default, so callers
     * keeping USD pass headers by name. getInvexCredit reads the same URL with a required currency
     * and a different model.
     */
    @GET("api/v1/users/{userId}/account")
    @Headers("Content-Type: application/json")
    fun getUserCredit(
        @Path("userId") userId: String,
        @Query("currency") currency: String = "USD",
        @HeaderMap headers: Map<String, String>
    ): Single<Response<UserCredit>>

    /**
     * The language query is fixed in the path, so every call asks for language=en.
     */
    @GET("api/v1/captcha?language=en")
    @Headers("Content-Type: application/json")
    suspend fun loadCaptcha(
        @HeaderMap headers: Map<String, String>
    ): Response<String>

    /**
     * cleanCart and clearCart are both GETs that change cart state on the server. Each returns the
     * resulting cart.
     */
    @GET("api/v1/cart/{cartId}/clean")
    @Headers("Content-Type: application/json")
    suspend fun cleanCart(
        @Path("cartId") cartId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * GET on the clear path; the resulting cart is returned.
     */
    @GET("api/v1/cart/{cartId}/clear")
    @Headers("Content-Type: application/json")
    suspend fun clearCart(
        @Path("cartId") cartId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * Reads the insurance quote for the cart; the quote arrives as InsuranceQuote.
     */
    @GET("api/v1/cart/{cartId}/chubb/quote")
    @Headers("Content-Type: application/json")
    suspend fun getChubbInsuranceQuote(
        @Path("cartId") cartId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<InsuranceQuote>

    /**
     * Posts the SellRequest and returns the cart with the insurance added.
     */
    @POST("api/v1/cart/{cartId}/chubb/sell")
    @Headers("Content-Type: application/json")
    suspend fun sellChubbInsurance(
        @Path("cartId") cartId: String,
        @Body request: SellRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * DELETE with no body; the cart is returned after the insurance is removed.
     */
    @DELETE("api/v1/cart/{cartId}/chubb/cancel")
    @Headers("Content-Type: application/json")
    suspend fun cancelChubbInsurance(
        @Path("cartId") cartId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * An absolute URL replaces the base URL, so this reaches the public ipify service. No header
     * map is taken, but the interceptors of the shared OkHttp client still run on this request.
     */
    @GET("https://api.ipify.org?format=json")
    @Headers("Content-Type: application/json")
    suspend fun getIP(): Response<IPIFYBody>

    /**
     * Posts the full cart and returns the points it would accrue.
     */
    @POST("api/v1/cart/points")
    @Headers("Content-Type: application/json")
    suspend fun getAccrualPoints(
        @Body request: CartRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<AccrualPointsResponse>

    /**
     * Prices fees from a FeePriceRequest without a cart id. getFeePrice below does the same under
     * a specific cart.
     */
    @POST("api/v1/fee/price")
    @Headers("Content-Type: application/json")
    suspend fun getFeePrices(
        @Body request: FeePriceRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<List<FeeObject>>

    /**
     * Rx variant of getClubFlyoneMembership, reading the same URL into the same list type.
     */
    @GET("api/v1/club/membership")
    @Headers("Content-Type: application/json")
    fun getClubF1Membership(
        @HeaderMap headers: Map<String, String>
    ): Single<Response<List<FlyoneCLubMembership>>>

    /**
     * The pnr argument fills the {cartId} segment. The UpdatePassengersRequest body type is shared
     * with updatePassenger.
     */
    @POST("api/v1/cart/{cartId}/passengers")
    @Headers("Content-Type: application/json")
    suspend fun addPassenger(
        @Path("cartId") pnr: String,
        @Body request: UpdatePassengersRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * Same body type as addPassenger, posted to the update/passenger path.
     */
    @POST("api/v1/cart/{cartId}/update/passenger")
    @Headers("Content-Type: application/json")
    suspend fun updatePassenger(
        @Path("cartId") cartId: String,
        @Body request: UpdatePassengersRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * updateTravelDocs and updateTravelDocsV2 send the same PUT. Only the model the reply is
     * parsed into differs.
     */
    @PUT("api/v1/mmb/{cartId}/travel-doc")
    @Headers("Content-Type: application/json")
    suspend fun updateTravelDocs(
        @Path("cartId") pnr: String,
        @Body api: UpdateTravelerDocsRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<TmaBookingUpdateResponse>

    /**
     * Same request as updateTravelDocs, with the reply parsed as a CartRequest.
     */
    @PUT("api/v1/mmb/{cartId}/travel-doc")
    @Headers("Content-Type: application/json")
    suspend fun updateTravelDocsV2(
        @Path("cartId") pnr: String,
        @Body api: UpdateTravelerDocsRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * POST with no body, so an empty body is sent. The pending changes are committed by cart id
     * alone.
     */
    @POST("api/v1/mmb/{cartId}/commit")
    @Headers("Content-Type: application/json")
    suspend fun commitMMB(
        @Path("cartId") pnr: String,
        @HeaderMap headers: Map<String, String>
    ): Response<TmaBookingUpdateResponse>

    /**
     * Posts the comment and returns the updated Booking.
     */
    @POST("api/v1/post-checkin/comments")
    @Headers("Content-Type: application/json")
    suspend fun addComment(
        @Body request: AddCommentRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<Booking>

    /**
     * Posts the ExcessBagRequest and returns the updated cart.
     */
    @POST("api/v1/post-checkin/excess-baggage")
    @Headers("Content-Type: application/json")
    suspend fun sellExcessBaggage(
        @Body request: ExcessBagRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * Takes no header map, so only the static Content-Type and any client interceptors go out. The
     * Int is written as a plain decimal query, for example compensationPercentage=50.
     */
    @GET("api/v1/cart/{cartId}/carbon-offset/chooose/quote")
    @Headers("Content-Type: application/json")
    suspend fun getCarbonOffsetQuote(
        @Path("cartId") pnr: String,
        @Query("compensationPercentage") compensationPercentage: Int,
        @Query("countryCode") countryCode: String
    ): Response<CarbonOffsetQuote>

    /**
     * Also takes no header map. The CarbonOffsetRequest is posted under the cart given by pnr.
     */
    @POST("api/v1/cart/{cartId}/carbon-offset/chooose/handle-fee")
    @Headers("Content-Type: application/json")
    suspend fun sellCarbonOffset(
        @Path("cartId") pnr: String,
        @Body request: CarbonOffsetRequest
    ): Response<CartRequest>

    /**
     * Same URL as getUserCredit, but the currency must be supplied and the reply is parsed as
     * InvexCredit.
     */
    @GET("api/v1/users/{userId}/account")
    @Headers("Content-Type: application/json")
    fun getInvexCredit(
        @Path("userId") userId: String,
        @Query("currency") currency: String,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<InvexCredit>>

    /**
     * getMultiPaxTimeaticInfo, validateTimatic and validateTimaticMultipax share the
     * TimaticValidationRequest body and the TimaticMultipax result. validateTimatic posts to the
     * timatic path, and the other two post to the timeatic path.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/timeatic/validate/multiPax")
    suspend fun getMultiPaxTimeaticInfo(
        @Body request: TimaticValidationRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<TimaticMultipax>

    /**
     * Single-document check on the timeatic/validate path. It returns the raw body, so callers
     * judge the result by status or parse it themselves.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/timeatic/validate")
    suspend fun validateTravelDoc(
        @Body request: TimaticValidationRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>

    /**
     * Rx call on the timatic/validate/multiPax path.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/timatic/validate/multiPax")
    fun validateTimatic(
        @Body request: TimaticValidationRequest,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<TimaticMultipax>>

    /**
     * Rx call on the timeatic/validate/multiPax path, the same path getMultiPaxTimeaticInfo uses.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/timeatic/validate/multiPax")
    fun validateTimaticMultipax(
        @Body request: TimaticValidationRequest,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<TimaticMultipax>>

    /**
     * Relative cms path under the base URL, like registerDeviceForMessaging.
     */
    @GET("cms/api/v1/messaging/notification")
    @Headers("Content-Type: application/json")
    suspend fun getMessagesList(
        @HeaderMap headers: Map<String, String>
    ): Response<List<Message>>

    /**
     * DELETE on the cart path; the server's view of the cart comes back as CartRequest.
     */
    @DELETE("api/v1/cart/{cartId}")
    @Headers("Content-Type: application/json")
    suspend fun deleteCart(
        @Path("cartId") cartId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * The SSRAvailability returned by getSSRAvailability is the body sent here. sellSSRS and
     * cancelSSRS differ only in the path suffix.
     */
    @POST("api/v1/cart/{cartId}/ssrs")
    @Headers("Content-Type: application/json")
    suspend fun sellSSRS(
        @Path("cartId") cartId: String,
        @Body request: SSRAvailability,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * Same body as sellSSRS, posted to the ssrs/cancel path.
     */
    @POST("api/v1/cart/{cartId}/ssrs/cancel")
    @Headers("Content-Type: application/json")
    suspend fun cancelSSRS(
        @Path("cartId") cartId: String,
        @Body request: SSRAvailability,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * Cart-scoped fee pricing, returning the same FeeObject list as getFeePrices.
     */
    @POST("api/v1/cart/{cartId}/fee/price")
    @Headers("Content-Type: application/json")
    suspend fun getFeePrice(
        @Path("cartId") cartId: String,
        @Body request: FeeRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<List<FeeObject>>

    /**
     * POST overload of getDCC, chosen when a DCCRequest is passed instead of a query map.
     */
    @POST("api/v1/cart/{cartId}/dcc")
    @Headers("Content-Type: application/json")
    suspend fun getDCC(
        @Path("cartId") cartId: String,
        @Body request: DCCRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<DCCResponse>

    /**
     * The header map comes first here, so positional callers must pass the arguments in this
     * order.
     */
    @GET("api/v1/cart/{cartId}/exchange")
    @Headers("Content-Type: application/json")
    suspend fun getMCPCurrencyRate(
        @HeaderMap headers: Map<String, String>,
        @Path("cartId") cartId: String,
        @Query("selectedCurrency") selectedCurrency: String
    ): Response<MCPCurrencyRate>

    /**
     * deleteFee and sellFeePrice take the same FeeAvailability body and differ only in path.
     */
    @POST("api/v1/cart/{cartId}/fee/cancel")
    @Headers("Content-Type: application/json")
    suspend fun deleteFee(
        @Path("cartId") cartId: String,
        @Body request: FeeAvailability,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * Same FeeAvailability body as deleteFee, posted to the fee/sell path.
     */
    @POST("api/v1/cart/{cartId}/fee/sell")
    @Headers("Content-Type: application/json")
    suspend fun sellFeePrice(
        @Path("cartId") cartId: String,
        @Body request: FeeAvailability,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * The voucher reference goes out as a query parameter under the given cart.
     */
    @GET("api/v1/cart/{cartId}/vouchers")
    @Headers("Content-Type: application/json")
    suspend fun getVoucherInfo(
        @Path("cartId") cartId: String,
        @Query("reference") reference: String,
        @HeaderMap headers: Map<String, String>
    ): Response<GetVoucherInfoResponse>

    /**
     * POST with no body, so an empty body is sent. The reservation is made by cart id alone.
     */
    @POST("api/v1/cart/{cartId}/reserve")
    @Headers("Content-Type: application/json")
    suspend fun reserveCart(
        @Path("cartId") cartId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * The pnr argument fills the {cartId} segment, and the CancelRequest body carries the
     * cancellation details.
     */
    @POST("api/v1/cart/{cartId}/cancel")
    @Headers("Content-Type: application/json")
    suspend fun cancelJourney(
        @Path("cartId") pnr: String,
        @Body request: CancelRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * Reads the quote for the cart given by pnr and returns QuoteResponse.
     */
    @GET("api/v1/cart/{cartId}/insurance/quote")
    @Headers("Content-Type: application/json")
    suspend fun insuranceQuote(
        @Path("cartId") pnr: String,
        @HeaderMap headers: Map<String, String>
    ): Response<QuoteResponse>

    /**
     * POST with no body, delivered through a Single. Unlike sellChubbInsurance and
     * sellAXAInsurance, it sends no request model.
     */
    @POST("api/v1/cart/{cartId}/insurance/sell")
    @Headers("Content-Type: application/json")
    fun insuranceSell(
        @Path("cartId") pnr: String,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<CartRequest>>

    @Streaming
    @GET
    fun downloadFile(@Url url: String): Observable<Response<ResponseBody>>

    /**
     * Returns Unit and discards the body; a non-2xx status throws HttpException. The url replaces
     * the base URL when absolute.
     */
    @GET
    @Headers("Content-Type: application/json")
    suspend fun basicCallNoResponse(@Url url: String)

    /**
     * Coroutine variant of getClubF1Membership on the same URL.
     */
    @GET("api/v1/club/membership")
    @Headers("Content-Type: application/json")
    suspend fun getClubFlyoneMembership(
        @HeaderMap headers: Map<String, String>
    ): Response<List<FlyoneCLubMembership>>

    /**
     * The Flowable emits one Response with the boarding passes and then completes.
     */
    @POST("api/v1/boardingpass")
    @Headers("Content-Type: application/json")
    fun getBoardingPass(
        @Body request: BoardingPassRequest,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ArrayList<BoardingPass>>>

    /**
     * The cultureCode is sent as a query alongside the cart path segment.
     */
    @GET("api/v1/cart/{cartId}/axa/quote")
    @Headers("Content-Type: application/json")
    suspend fun getAXAInsuranceQuote(
        @Path("cartId") pnr: String,
        @Query("cultureCode") cultureCode: String,
        @HeaderMap headers: Map<String, String>
    ): Response<AXAInsurance>

    /**
     * Posts the SellAXAInsuranceRequest under the cart given by pnr and returns the updated cart.
     */
    @POST("api/v1/cart/{cartId}/axa/sell")
    @Headers("Content-Type: application/json")
    suspend fun sellAXAInsurance(
        @Path("cartId") pnr: String,
        @Body request: SellAXAInsuranceRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<CartRequest>

    /**
     * Returns the model directly instead of a Response. Any non-2xx status therefore throws
     * HttpException, and callers have no access to headers or error bodies.
     */
    @POST("api/v1/boardingpass/wallet/google")
    @Headers("Content-Type: application/json")
    suspend fun getGoogleWallet(
        @Body body: WalletRequest,
        @HeaderMap headers: Map<String, String>
    ): WalletResponse

}
