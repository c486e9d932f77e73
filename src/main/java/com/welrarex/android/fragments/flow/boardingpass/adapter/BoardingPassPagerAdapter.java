/*
 * Fills a ViewPager with one boarding pass per BoardingPassResponse. Each page is inflated from a
 * layout with a front and a back container, and is filled from the chosen segment and leg, the
 * leg's SSR codes and the booking. Tapping the details buttons flips between the two sides with a
 * 3D rotation. The save buttons draw the current page into a bitmap and pass it to
 * ManageMyBookingActivity to be written, asking for storage permission first when it is missing.
 * Many view fields are overwritten each time a page is built, while per-position maps keep each
 * page's containers and save buttons so clicks reach the page on screen.
 */
package com.welrarex.android.fragments.flow.boardingpass.adapter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerTravelDocument;
import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.operation.datacontracts.Bag;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPass;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPassLeg;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPassSegment;
import com.pritarel.navitaire.operation.datacontracts.ManifestLegSSR;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsAction;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.activities.ManageMyBookingActivity;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dao.CBXLocalizedDAO;
import com.welrarex.android.dao.FeeDAO;
import com.welrarex.android.dao.LocalizedValuesDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dao.content.BoardingPassDisclaimerDAO;
import com.welrarex.android.dialog.checkininfo.BoardingCardArriveOnTimeDialogFragment;
import com.welrarex.android.dialog.checkininfo.BoardingCardItineraryDialogFragment;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.models.AddonsBaggage;
import com.welrarex.android.models.AddonsBaggageExtra;
import com.welrarex.android.models.AddonsCategory;
import com.welrarex.android.models.booking.BoardingPassResponse;
import com.welrarex.android.models.json.Station;
import com.welrarex.android.utils.animations.DisplayNextView;
import com.welrarex.android.utils.animations.Flip3DAnimation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is responsible for adapting the boarding pass ticket and its corresponding information. It
 * will allow the user to navigate from one boarding pass to the other depending on how many boarding
 * passes she's supposed to have.
 */
public class BoardingPassPagerAdapter extends PagerAdapter implements View.OnClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request code passed to requestPermissions in takeScreenshot and matched in
     * onRequestPermissionsResult; the two must stay the same.
     */
    private static final int MY_WRITE_PERMISSION = 420;
    /**
     * One ViewPager page per entry, so getCount is this list's size.
     */
    private List<BoardingPassResponse> mBoardingPasses;
    private Booking mBooking;
    /**
     * Set as a side effect of calculateNumberOfBags and read straight after it in instantiateItem
     * to choose the checked-bag icon and count.
     */
    private int mNumberOfCheckedBags;
    /**
     * Passenger whose first and last names match the page being built; it is set inside
     * instantiateItem and keeps its earlier value when no passenger matches.
     */
    private Passenger mPax;

    private Context mContext;
    private Fragment mFragment;
    private ViewPager mPager;
    private View mRoot;
    private LinearLayout mBoardingPassContainer;
    private LinearLayout mBacksideBoardingPassContainer;
    private TextView mSaveBtn;
    private TextView mBackSaveBtn;
    private TextView mViewDetailsBtn;
    private TextView mViewBoardingPassBtn;
    /**
     * Front containers keyed by page position, so takeScreenshot can find the page shown by
     * mPager.getCurrentItem(); destroyItem does not remove entries, and a later instantiation of
     * the same position replaces them.
     */
    private Map<Integer, LinearLayout> mViews = new HashMap<>();
    /**
     * Front save buttons keyed by position; takeScreenshot hides the current one before drawing
     * the page.
     */
    private Map<Integer, TextView> mSaveBtns = new HashMap<>();
    /**
     * Back containers keyed by position; with mBackSaveBtns they are what the back save button
     * captures.
     */
    private Map<Integer, LinearLayout> mBackViews = new HashMap<>();
    private Map<Integer, TextView> mBackSaveBtns = new HashMap<>();

    /**
     * Capture state written by takeScreenshot and read by onRequestPermissionsResult and
     * ManageMyBookingActivity, so a capture must happen before either of them writes the file.
     */
    private File mImageFile;
    private String mStorageDirectory;
    private String mPath;
    private Bitmap mBitmap;

    /**
     * CBX banners of the page built most recently; shown only for TJX bookings that touch the
     * station code TIJ.
     */
    private View mCBXTop;
    private View mCBXBottom;

    /**
     * Initialize the needed data (boarding passes data) and the UI (Pager, buttons, parent
     * fragment).
     *
     * @param _context       to access the resources
     * @param _fragment      to modify the corresponding fragment
     * @param boardingPasses list of boarding passes we're adding to the ViewPager
     * @param pager          to modify the ViewPager adding and removing the data received
     */
    public BoardingPassPagerAdapter(Context _context, Fragment _fragment,
                                    List<BoardingPassResponse> boardingPasses,
                                    ViewPager pager, Booking booking) {
        super();
        mContext = _context;
        mFragment = _fragment;
        mBoardingPasses = boardingPasses;
        mPager = pager;
        // May be null; instantiateItem then takes the booking from the FlowActivity booking
        // session before it reads any booking data.
        mBooking = booking;

    }

    /**
     * Counts checked bags from a leg's SSR codes, sets mNumberOfCheckedBags and returns the text
     * built from plural resources. Most bag codes count one, VPKB counts two, and the total is
     * capped at 5. When BGB1 is free, one bag is added. XS25 marks a heavy suitcase, which moves
     * one bag onto a separate line. Example: BGB1, BGPN and XS25 with BGB1 paid give nBags 2, so
     * the field is 2 and the text is the 25 kg plural for 1 plus the 35 kg line.
     */
    public String calculateNumberOfBags(List<ManifestLegSSR> ssrs) {
        int nBags = 0;
        // Starts as true when the booking does not pay for BGB1; an explicit BGB1 SSR clears it so
        // that bag is not counted twice.
        boolean isFreeBgb1 = !BookingAddonsHelper.payForBGB1(mBooking);
        boolean withHeavySuitcase = false;
        if (ssrs != null) {
            for (ManifestLegSSR ssr : ssrs) {
                switch (ssr.sSRCode) {
                    case "BGP1":
                    case "BGPN":
                    case "BGBN":
                    case "BGA1":
                    case "BGAN":
                    case "BGIX":
                    case "MOBA":
                        nBags++;
                        break;
                    case "BGB1":
                        nBags++;
                        isFreeBgb1 = false;
                        break;
                    case "VPKB":
                        nBags += 2;
                        break;
                    // Has no break, but it is the last case, so control leaves the switch here.
                    case "XS25":
                        withHeavySuitcase = true;
                }
            }
            // The cap is applied before the free-bag and heavy-suitcase changes, so six BGP1 codes
            // with a free BGB1 become 5 and then 6.
            if (nBags > 5) {
                nBags = 5;
            }

            // Free BGB1 plus heavy suitcase: the field counts the free bag, but the 25 kg line
            // keeps nBags, because the extra bag is the one on the 35 kg line.
            if (isFreeBgb1 && withHeavySuitcase) {
                mNumberOfCheckedBags = nBags + 1;
                return mContext.getResources().getQuantityString(R.plurals.boarding_pass_1bag_25kg, nBags,
                        nBags)
                        + "\n" + mContext.getResources().getQuantityString(R.plurals.boarding_pass_1bag_35kg, 1);
            } else if (!isFreeBgb1 && withHeavySuitcase) {
                mNumberOfCheckedBags = nBags;
                // The heavy suitcase is one of the bags already counted, so one is taken out of
                // the 25 kg line while the field keeps the full total.
                nBags -= 1;
                return mContext.getResources().getQuantityString(R.plurals.boarding_pass_1bag_25kg, nBags,
                        nBags)
                        + "\n" + mContext.getResources().getQuantityString(R.plurals.boarding_pass_1bag_35kg, 1);
            } else if (isFreeBgb1 && !withHeavySuitcase) {
                // Free BGB1 with no heavy suitcase: the free bag is added to both the field and
                // the text, so a single BGP1 shows 2.
                nBags += 1;
                mNumberOfCheckedBags = nBags;
                return mContext.getResources().getQuantityString(R.plurals.boarding_pass_1bag_25kg, nBags,
                        nBags);
            } else {
                mNumberOfCheckedBags = nBags;
                return mContext.getResources().getQuantityString(R.plurals.boarding_pass_1bag_25kg, nBags,
                        nBags);
            }
        } else {
            // A null list returns "0" and leaves mNumberOfCheckedBags unchanged, so the field
            // keeps whatever an earlier call set.
            return "" + 0;
        }
    }

    /**
     * Counts carry-ons from SSR codes, capped at 2: bundle and large carry-on codes count two and
     * CRB1, CRP1 and CRIX count one. Example: CRB1 and CRP1 give 2, and CRRY with CRB1 gives 3,
     * which is cut to 2. A null list gives 0.
     */
    public int calculateNumberOfCarryOns(List<ManifestLegSSR> ssrs) {
        int nCarryOns = 0;
        if (ssrs == null) {
            return nCarryOns;
        }
        for (ManifestLegSSR ssr : ssrs) {
            switch (ssr.sSRCode) {
                case "CRRB":
                case "CRRY":
                case "CRRO":
                case "CRR1":
                case "CRR2":
                case "MOBA":
                case "PKG1":
                case "PKG2":
                case "PKG3":
                case "BGIX":
                case "VPKB":
                    nCarryOns += 2;
                    break;
                case "CRB1":
                case "CRP1":
                case "CRIX":
                    nCarryOns++;
                    break;
                default:
                    break;
            }
        }
        if (nCarryOns > 2) {
            nCarryOns = 2;
        }

        return nCarryOns;
    }

    /**
     * Starts one quarter turn of the flip between front and back, rotating around the centre of
     * the front container. The side that is visible decides which view animates and the direction
     * passed to DisplayNextView. fillAfter keeps the end rotation once the 250 ms animation stops.
     */
    private void applyRotation(float first, float second, LinearLayout front, LinearLayout back) {
        final float centerX = front.getWidth() / 2.0f;
        final float centerY = front.getHeight() / 2.0f;

        // Taken from the front's visibility at call time, so the same button call flips forward
        // from the front and backward from the back.
        final boolean goForward = front.getVisibility() == View.VISIBLE;

        final Flip3DAnimation rotation =
                new Flip3DAnimation(first, second, centerX, centerY);

        rotation.setDuration(250);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());

        rotation.setAnimationListener(new DisplayNextView(goForward, front, back));

        if (goForward) {
            front.startAnimation(rotation);
        } else {
            back.startAnimation(rotation);
        }
    }

    /**
     * True when AddonDAO puts the code in any of the five bag or carry-on categories;
     * getServiceText uses it to keep those codes out of the services list.
     */
    private boolean isBagOrCarryOnSSR(String ssrCode) {
        return AddonDAO.isCategory(ssrCode, AddonsCategory.CARRY_ON.name())
                || AddonDAO.isCategory(ssrCode, AddonsCategory.CHECKED_IN_BAG.name())
                || AddonDAO.isCategory(ssrCode, AddonsCategory.CARRY_ON_EXTRAS.name())
                || AddonDAO.isCategory(ssrCode, AddonsCategory.EXTRAS_CHECKED_IN_BAG.name())
                || AddonDAO.isCategory(ssrCode, AddonsCategory.CHECKED_IN_BAG_WEIGHT.name());
    }

    /**
     * Copies the capture state into public fields of ManageMyBookingActivity so its
     * saveBoardingPassImage can write the file. The hosting activity must be a
     * ManageMyBookingActivity, or the cast throws. current selects which save button the activity
     * gets.
     */
    private void saveRelevantDataToActivity(int current, Map<Integer, TextView> boardingPassSaveBtns) {
        ((ManageMyBookingActivity) mFragment.getActivity()).mBitmapToSave = mBitmap;
        ((ManageMyBookingActivity) mFragment.getActivity()).mImageFileToSave = mImageFile;
        ((ManageMyBookingActivity) mFragment.getActivity()).mStorageDirToSave = mStorageDirectory;
        ((ManageMyBookingActivity) mFragment.getActivity()).mPathToSave = mPath;
        ((ManageMyBookingActivity) mFragment.getActivity()).mSaveAsImgBtn =
                boardingPassSaveBtns.get(current);
    }

    /**
     * Captures the current page of the given side into mBitmap, prepares the target file, then
     * saves at once if write permission is granted or asks for it otherwise. The maps passed in
     * decide whether front or back is captured. Any Throwable is caught and printed, so a failure
     * leaves no other sign and the save button may stay hidden.
     */
    private void takeScreenshot(Map<Integer, LinearLayout> boardingPass,
                                Map<Integer, TextView> saveBtns) {
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {
            TMAAnalytics.Companion.getInstance().logActionEvent(mFragment.getActivity(), null, TMAAnalyticsAction.TMA_ACTION_BOARDING_PASS_SAVE_IMAGE, null,
                    ((BaseFragment) mFragment).getDefaultAnalyticsExtras());

            int current = mPager.getCurrentItem();

            // hide button before taking booking pass as screenshot
            saveBtns.get(current).setVisibility(View.GONE);

            // this is the path to save the bitmap
            mStorageDirectory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString();
            // The file name is the Date's toString form followed by ".png", placed in the public
            // Pictures directory.
            mPath = mStorageDirectory + "/" + now + ".png";

            // create bitmap screen capture
            mBitmap = Bitmap.createBitmap(boardingPass.get(current).getWidth(),
                    boardingPass.get(current).getHeight(), Bitmap.Config.ARGB_8888);

            // The bitmap is sized to the current page's container; a zero width or height makes
            // createBitmap throw, which the catch below swallows.
            Canvas canvas = new Canvas(mBitmap);

            // Draw the view into the bitmap.
            mBoardingPassContainer.layout(0, 0, mBoardingPassContainer.getLayoutParams().width,
                    mBoardingPassContainer.getLayoutParams().height);
            // Draws the front container of the page built most recently, then the current page's
            // container on top of it, onto the same canvas.
            mBoardingPassContainer.draw(canvas);
            mBoardingPassContainer.invalidate();
            mBoardingPassContainer.requestLayout();

            boardingPass.get(current).layout(0, 0, boardingPass.get(current).getLayoutParams().width,
                    boardingPass.get(current).getLayoutParams().height);
            boardingPass.get(current).draw(canvas);
            boardingPass.get(current).invalidate();
            boardingPass.get(current).requestLayout();

            // file the png will be written to
            mImageFile = new File(mPath);

            // share required data with ManageMyBookingActivity
            saveRelevantDataToActivity(current, saveBtns);

            // When permission is already granted the activity writes the file. Otherwise
            // requestPermissions is called with MY_WRITE_PERMISSION, and the write waits for the
            // permission result.
            if (ContextCompat.checkSelfPermission(mFragment.getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                ((ManageMyBookingActivity) mFragment.getActivity()).saveBoardingPassImage();
            } else {
                ActivityCompat.requestPermissions(mFragment.getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_WRITE_PERMISSION);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of boarding_pass_modal to be a ScrollView, since
        // instantiateItem returns that root as the page object.
        container.removeView((ScrollView)object);
    }

    /**
     * Builds the cabin text: the personal item line, then one line for none, one or two carry-ons.
     * The counting rules match calculateNumberOfCarryOns. A null list counts as no carry-ons.
     */
    public String getCabinBagText(List<ManifestLegSSR> list) {
        String cString = LocalizedValuesDAO.getPersonalItemText();
        int nCarryOns = 0;
        if (list == null) {
            return cString + "\n" + LocalizedValuesDAO.getNoCarryOnText();
        }
        for (ManifestLegSSR ssr : list) {
            switch (ssr.sSRCode) {
                case "CRRB":
                case "CRRY":
                case "CRRO":
                case "CRR1":
                case "CRR2":
                case "MOBA":
                case "PKG1":
                case "PKG2":
                case "PKG3":
                case "BGIX":
                case "VPKB":
                    nCarryOns += 2;
                    break;
                case "CRB1":
                case "CRP1":
                case "CRIX":
                    nCarryOns++;
                    break;
                default:
                    break;
            }
        }
        if (nCarryOns > 2) {
            nCarryOns = 2;
        }

        // One carry-on uses the single text, two uses the plural text, and zero uses the none
        // text.
        if (nCarryOns == 1) {
            cString += "\n" + LocalizedValuesDAO.getOneCarryOnText();
        } else if (nCarryOns > 1) {
            cString += "\n" + LocalizedValuesDAO.getCarryOnText();
        } else {
            cString += "\n" + LocalizedValuesDAO.getNoCarryOnText();
        }

        return cString;
    }

    /**
     * Returns the literal code "CRRY" when any listed code is present and an empty string
     * otherwise; instantiateItem shows this string as the carry-on hint text.
     */
    public String getCarryOnText(List<ManifestLegSSR> list) {
        String carrayText = "";
        if (list != null) {
            for (ManifestLegSSR ssr : list) {
                if (ssr.sSRCode.equals("CRB1") || ssr.sSRCode.equals("CRP1") ||
                        ssr.sSRCode.equals("CRR0") || ssr.sSRCode.equals("CRIX")
                        || ssr.sSRCode.equals("CRRB") || ssr.sSRCode.equals("CRRY")) {
                    carrayText = "CRRY";
                }
            }
        }
        return carrayText;
    }

    @Override
    public int getCount() {
        // One page per BoardingPassResponse; a null list would throw here.
        return mBoardingPasses.size();
    }

    /**
     * Joins first, optional middle and last name with single spaces. For example, "Ana", null,
     * "Ruiz" gives "Ana Ruiz". A null middle name is skipped, but a null first or last name would
     * be printed as "null".
     */
    public String getName(Name passengerName) {
        String name = passengerName.firstName;
        if (passengerName.middleName != null) {
            name += " " + passengerName.middleName;
        }
        name += " " + passengerName.lastName;

        return name;
    }

    /**
     * Returns a bag count or label for the given type. For "CHECKED" it counts bag codes the same
     * way as calculateNumberOfBags, with no cap and no heavy-suitcase handling, and adds a free
     * BGB1. For "CABINBAG" it returns the 10 kg string, or the 20 kg string if any carry-on code
     * is present. Any other type gives "-", and a null list gives "0" whatever the type.
     */
    public String getNumberBags(List<ManifestLegSSR> list, String type) {
        int nBags = 0;
        boolean isFreeBgb1 = !BookingAddonsHelper.payForBGB1(mBooking);

        if (list != null) {
            if (type.equalsIgnoreCase("CHECKED")) {

                for (ManifestLegSSR ssr : list) {
                    switch (ssr.sSRCode) {
                        case "BGIX":
                        case "BGP1":
                        case "BGPN":
                        case "BGBN":
                        case "BGA1":
                        case "BGAN":
                        case "MOBA":
                            nBags++;
                            break;
                        case "BGB1":
                            nBags++;
                            isFreeBgb1 = false;
                            break;
                        case "VPKB":
                            nBags += 2;
                            break;
                    }
                }

                if (isFreeBgb1) {
                    nBags += 1;
                }
            } else if (type.equalsIgnoreCase("CABINBAG")) {
                String bags = mFragment.getString(R.string.boarding_pass_bag_number_text_10kg);

                for (ManifestLegSSR ssr : list) {
                    switch (ssr.sSRCode) {
                        case "CRRB":
                        case "CRRY":
                        case "CRRO":
                        case "CRR1":
                        case "CRR2":
                        case "MOBA":
                        case "CRIX":
                        case "PKG1":
                        case "PKG2":
                        case "PKG3":
                        case "BGIX":
                        case "VPKB":
                            bags = mFragment.getString(R.string.boarding_pass_bag_number_text_20kg);
                            break;
                    }
                }
                return bags;

            } else {
                return "-";
            }
        }
        return nBags + "";
    }

    /**
     * One-based page label: position 0 of 3 passes gives "1/3".
     */
    public String getPassNumber(int current) {
        return (current + 1) + "/" + getCount();
    }

    /**
     * Builds the comma-separated services line for the back of the pass from a leg's SSR codes.
     * OBJT is skipped, INV0 to INV2 only set flags, and bag or carry-on category codes are left
     * out. Other codes are named through AddonDAO, falling back to FeeDAO. The INVB name is then
     * appended, and the BGB1 name and then the extra-bag name are put in front. Example: other
     * code X, INV1 and BGB1 give "BGB1 name, X name, INVB name".
     */
    public String getServiceText(List<ManifestLegSSR> list) {
        String sServices = "";

        boolean hasInv0 = false;
        boolean hasInv1 = false;
        boolean hasInv2 = false;
        boolean hasBGB1 = false;
        int nBgpn = 0;
        if (list != null) {
            for (ManifestLegSSR ssr : list) {

                if (ssr.sSRCode.equals("OBJT")) {
                    continue;
                } else if (ssr.sSRCode.equals("INV0")) {
                    hasInv0 = true;
                    continue;
                } else if (ssr.sSRCode.equals("INV1")) {
                    hasInv1 = true;
                    continue;
                } else if (ssr.sSRCode.equals("INV2")) {
                    hasInv2 = true;
                    continue;
                }
                if (isBagOrCarryOnSSR(ssr.sSRCode)) {
                    // do nothing
                } else if (ssr.sSRCode != null && (ssr.sSRCode.equals(AddonsBaggage.BGB1.name())
                        || ssr.sSRCode.equals(AddonsBaggageExtra.BGP1.name()))) {
                    hasBGB1 = true;
                } else if (ssr.sSRCode != null && (ssr.sSRCode.equals(AddonsBaggage.BGBN.name())
                        || ssr.sSRCode.equals(AddonsBaggageExtra.BGPN.name()))) {
                    nBgpn++;
                } else if (ssr.sSRCode != null && !ssr.sSRCode.equals("BGIX")) {
                    // any other service
                    String serviceText = AddonDAO.getName(ssr.sSRCode);

                    // AddonDAO.getName returning the code itself means it has no name for the
                    // code, so the fee name is tried instead; a null name adds nothing.
                    if (serviceText.equals(ssr.sSRCode)) {
                        //this is a fee definition
                        serviceText = FeeDAO.getName(ssr.sSRCode);
                    }

                    if (serviceText != null) {
                        if (sServices.equals("")) {
                            sServices = serviceText;
                        } else {
                            sServices += ", " + serviceText;
                        }
                    }
                }

                if (ssr.sSRCode != null && ssr.sSRCode.equals("PRIO")) {
                }
            }
        }

        // INV0 adds INVB only on a preferential fare, while INV1 or INV2 add it on any fare; INVB
        // is added once even when several INV codes are present.
        if (FareHelper.isPreferential(BookingHelper.getSelectedFare(mBooking)) && hasInv0) {
            if (sServices.equals("")) {
                sServices = AddonDAO.getName("INVB");
            } else {
                sServices += ", " + AddonDAO.getName("INVB");
            }
        } else if (hasInv1 || hasInv2) {
            if (sServices.equals("")) {
                sServices = AddonDAO.getName("INVB");
            } else {
                sServices += ", " + AddonDAO.getName("INVB");
            }
        }

        if (hasBGB1) {
            if (sServices.equals("")) {
                sServices = AddonDAO.getName(AddonsBaggage.BGB1.name());
            } else {
                sServices =  AddonDAO.getName(AddonsBaggage.BGB1.name()) + ", " + sServices;
            }
        }

        // The number of BGBN and BGPN codes picks an amount code through BookingAddonsHelper, and
        // that code's name goes first in the line.
        if (nBgpn > 0) {
            if (sServices.equals("")) {
                sServices = AddonDAO.getName(BookingAddonsHelper.getExtraBagsAmountCode(nBgpn));
            } else {
                sServices =  AddonDAO.getName(BookingAddonsHelper.getExtraBagsAmountCode(nBgpn)) + ", " +
                        sServices;
            }
        }

        return sServices;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflates a fresh page on each call and points the shared view fields at it. Because
        // ViewPager builds pages ahead of the one shown, these fields refer to the page built
        // last, which is not always the page on screen.
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.boarding_pass_modal, container, false);

        mSaveBtn = mRoot.findViewById(R.id.boarding_pass_save_image_button);
        mBackSaveBtn = mRoot.findViewById(R.id.boarding_pass_back_save_image_button);
        mViewDetailsBtn = mRoot.findViewById(R.id.boarding_pass_view_details);
        mViewBoardingPassBtn = mRoot.findViewById(R.id.boarding_pass_view_boardingpass);
        mBoardingPassContainer = mRoot.findViewById(R.id.boarding_pass_container);
        mCBXTop = mRoot.findViewById(R.id.cbx_top_banner);
        mCBXBottom = mRoot.findViewById(R.id.cbx_bottom_banner);

        mBacksideBoardingPassContainer = mRoot.findViewById(R.id.boarding_pass_backside_container);
        // Each page starts on its front; the back is shown only through the flip.
        mBacksideBoardingPassContainer.setVisibility(View.GONE);

        if (mBooking == null) {
            // Needs the hosting activity to be a FlowActivity when no booking was passed to the
            // constructor.
            mBooking = ((FlowActivity)mFragment.getActivity()).getBookingSession().getBooking();
        }

        // Keep this page's containers for the click listeners, since the fields are overwritten
        // for every page
        final LinearLayout currentBoardingPass = mBoardingPassContainer;
        final LinearLayout currentBacksideBoardingPass = mBacksideBoardingPassContainer;

        mViewDetailsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TMAAnalytics.Companion.getInstance().logActionEvent(mFragment.getActivity(), null, TMAAnalyticsAction.TMA_ACTION_BOARDING_PASS_VIEW_DETAILS, null,
                        ((BaseFragment) mFragment).getDefaultAnalyticsExtras());

                if (currentBoardingPass.getVisibility() == View.VISIBLE) {
                    applyRotation(0.0f, 90.0f, currentBoardingPass,
                            currentBacksideBoardingPass);
                }
                else {
                    applyRotation(0.0f, -90.0f, currentBoardingPass,
                            currentBacksideBoardingPass);
                }
            }
        });

        mViewBoardingPassBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currentBoardingPass.getVisibility() == View.VISIBLE) {
                    applyRotation(0.0f, 90.0f, currentBoardingPass,
                            currentBacksideBoardingPass);
                }
                else {
                    applyRotation(0.0f, -90.0f, currentBoardingPass,
                            currentBacksideBoardingPass);
                }
            }
        });

        // Saved by position so onClick and takeScreenshot can reach this page's views after later
        // pages have overwritten the fields.
        mViews.put(position, mBoardingPassContainer);
        mSaveBtns.put(position, mSaveBtn);
        mBackViews.put(position, mBacksideBoardingPassContainer);
        mBackSaveBtns.put(position, mBackSaveBtn);

        BoardingPassResponse boardingPassResponse = mBoardingPasses.get(position);
        BarCodedBoardingPass boardingPass = boardingPassResponse.boardingPass;

        // The response's index picks the segment, and its legIndex picks the leg within it.
        BarCodedBoardingPassSegment singleSegment =
                boardingPass.segments.get(boardingPassResponse.index);

        BarCodedBoardingPassLeg singleLeg;
        // An out-of-range legIndex falls back to the first leg; for example, legIndex 1 on a
        // one-leg segment uses leg 0.
        if (singleSegment.legs.size() > boardingPassResponse.legIndex) {
            singleLeg = singleSegment.legs.get(boardingPassResponse.legIndex);
        } else {
            singleLeg = singleSegment.legs.get(0);
        }

        InventoryLegKey inventoryLegKey = singleLeg.inventoryLegKey;

        // The leg may have no InventoryLegKey of its own, in which case the segment's key gives
        // stations, date, carrier and flight number.
        if (inventoryLegKey == null) {
            inventoryLegKey = singleSegment.inventoryLegKey;
        }

        // CBX banners show only on a TJX booking whose leg arrives at or departs from TIJ, and
        // they are hidden otherwise, so a reused layout never keeps them.
        if (BookingHelper.isTJX(mBooking) && (inventoryLegKey.arrivalStation.equals("TIJ") ||
                inventoryLegKey.departureStation.equals("TIJ"))) {
            // display CBX top and bottom banners
            mCBXTop.setVisibility(View.VISIBLE);
            mCBXBottom.setVisibility(View.VISIBLE);

            ((TextView) mCBXTop.findViewById(R.id.cbx_top_desc))
                    .setText(Html.fromHtml(CBXLocalizedDAO.getCBXBPTopDesc()));
            ((TextView) mCBXTop.findViewById(R.id.cbx_top_p1))
                    .setText(Html.fromHtml(CBXLocalizedDAO.getCBXBPTopSub()));

            ((TextView) mCBXBottom.findViewById(R.id.cbx_bottom_desc))
                    .setText(Html.fromHtml(CBXLocalizedDAO.getCBXSelectFlightBottomDesc()));
            ((TextView) mCBXBottom.findViewById(R.id.cbx_bottom_p1))
                    .setText(Html.fromHtml(CBXLocalizedDAO.getCBXSelectFlightBottomB1()));
            ((TextView) mCBXBottom.findViewById(R.id.cbx_bottom_p2))
                    .setText(Html.fromHtml(CBXLocalizedDAO.getCBXSelectFlightBottomB2()));
            ((TextView) mCBXBottom.findViewById(R.id.cbx_bottom_p3))
                    .setText(Html.fromHtml(CBXLocalizedDAO.getCBXSelectFlightBottomB3()));
            ((TextView) mCBXBottom.findViewById(R.id.cbx_bottom_details))
                    .setText(Html.fromHtml(CBXLocalizedDAO.getCBXSelectFlightBottomTerms()));
        } else {
            mCBXTop.setVisibility(View.GONE);
            mCBXBottom.setVisibility(View.GONE);
        }

        // An empty disclaimer hides the disclaimer view; otherwise only the progress bar is hidden
        // here, and it is hidden again for every page further down.
        String countryDisclaimer = BoardingPassDisclaimerDAO.getDisclaimerForStation(
                inventoryLegKey.departureStation, inventoryLegKey.carrierCode);

        if (TextUtils.isEmpty(countryDisclaimer)) {
            mRoot.findViewById(R.id.boarding_pass_disclaimer).setVisibility(View.GONE);
        } else {
            mRoot.findViewById(R.id.boarding_pass_progressbar).setVisibility(View.GONE);
        }

        // Matches on first and last name, ignoring case; if several passengers match, the last one
        // is kept.
        for (Passenger pax : mBooking.getPassengers()) {
            if (boardingPass.name.firstName.equalsIgnoreCase(pax.getFirstName()) && boardingPass.name.lastName.equalsIgnoreCase(pax.getLastName())) {
                mPax = pax;
            }
        }

        // Any travel document whose type code contains "TID" counts as a TSA ID.
        boolean hasTSAID = false;
        for (PassengerTravelDocument doc : mPax.getPassengerTravelDocuments()) {
            if (doc.getDocTypeCode().contains("TID")) {
                hasTSAID = true;
            }
        }

        boolean showTSALogo = false;
        Station s = StationDAO.getStation(mBooking.getBookingDepartureStation());

        // The TSA logo needs bPPR "3" on the leg, a TSA ID, a booking departure station whose
        // country is US, and an international booking. The logo is only ever made visible here and
        // stays at its layout default otherwise.
        if (singleLeg.bPPR != null && singleLeg.bPPR.equals("3") && hasTSAID &&
                s != null && (s.countryCode.equals("US") && BookingHelper.isInternational(mBooking))) {
            showTSALogo = true;
        }

        if (showTSALogo) {
            mRoot.findViewById(R.id.boarding_pass_tsa_logo).setVisibility(View.VISIBLE);
        }

        TextView text = mRoot.findViewById(R.id.boarding_pass_passenger_number);
        // The same page label is set on both the front and the back.
        text.setText(getPassNumber(position));

        TextView backsideText = mBacksideBoardingPassContainer.findViewById(
                R.id.boarding_pass_passenger_number);
        backsideText.setText(getPassNumber(position));

        text = mRoot.findViewById(R.id.boarding_pass_name);
        text.setText(getName(boardingPass.name));

        text = mRoot.findViewById(R.id.boarding_pass_date);
        text.setText(DateTimeHelper.dateToEEEddMMMyyyy(inventoryLegKey.departureDate));

        text = mRoot.findViewById(R.id.boarding_from_short);
        text.setText(inventoryLegKey.departureStation);

        text = mRoot.findViewById(R.id.boarding_from_long);
        text.setText(StationDAO.getName(inventoryLegKey.departureStation));

        // On TJX bookings a leg leaving TIJ is prefixed with TJX and CBX, replacing the plain
        // texts set just above.
        if (isSecondSegmentTJX(inventoryLegKey)) {
            ((TextView)mRoot.findViewById(R.id.boarding_from_short)).setText("TJX - " +
                    inventoryLegKey.departureStation);

            ((TextView)mRoot.findViewById(R.id.boarding_from_long)).setText("CBX - " +
                    StationDAO.getName(inventoryLegKey.departureStation));
        }

        text = mRoot.findViewById(R.id.boarding_to_short);
        text.setText(inventoryLegKey.arrivalStation);

        text = mRoot.findViewById(R.id.boarding_to_long);
        text.setText(StationDAO.getName(inventoryLegKey.arrivalStation));

        // On TJX bookings a leg arriving at TIJ gets TJX and CBX as suffixes.
        if (BookingHelper.isTJX(mBooking) && inventoryLegKey.arrivalStation.equals("TIJ")) {

            ((TextView)mRoot.findViewById(R.id.boarding_to_short)).setText(
                    inventoryLegKey.arrivalStation + " - TJX"
            );

            ((TextView)mRoot.findViewById(R.id.boarding_to_long)).setText(
                    StationDAO.getName(inventoryLegKey.arrivalStation) + " - CBX"
            );
        }

        text = mRoot.findViewById(R.id.boarding_pass_flight);
        text.setText(inventoryLegKey.carrierCode + " " + inventoryLegKey.flightNumber);

        text = mRoot.findViewById(R.id.boarding_pass_seat);
        // Row and column are joined with no separator, such as row 12 and column "C" giving "12C".
        text.setText(singleLeg.seatRow + singleLeg.seatColumn);

        text = mRoot.findViewById(R.id.boarding_pass_board_time);
        String boardingTimeString = "-";
        // A missing time shows "-"; departure and arrival below follow the same rule.
        if (singleSegment.boardingTime != null) {
            boardingTimeString = DateTimeHelper.dateTohhmm(singleSegment.boardingTime);
        }
        text.setText(boardingTimeString);

        text = mRoot.findViewById(R.id.boarding_pass_depart_time);
        String departureTimeString = "-";
        if (singleSegment.departureTime != null) {
            departureTimeString = DateTimeHelper.dateTohhmm(singleSegment.departureTime);
        }
        text.setText(departureTimeString);

        text = mRoot.findViewById(R.id.boarding_pass_arrive_time);
        String arrivalTimeTimeString = "-";
        if (singleSegment.arrivalTime != null) {
            arrivalTimeTimeString = DateTimeHelper.dateTohhmm(singleSegment.arrivalTime);
        }
        text.setText(arrivalTimeTimeString);

        text = mRoot.findViewById(R.id.boarding_pass_pnr);
        text.setText(boardingPass.recordLocator);

        // The gate is set only when it is non-empty; otherwise the layout's default text stays.
        if (singleSegment.departureGate != null
                && !singleSegment.departureGate.equalsIgnoreCase("")) {
            text = mRoot.findViewById(R.id.boarding_pass_gate);
            text.setText(singleSegment.departureGate);
        }

        boolean isPreferentialFareAndNotCodeshare =
                FareHelper.isPreferential(BookingHelper.getSelectedFare(mBooking))
                        && !BookingHelper.isCodeShareFlight(mBooking);

        // The carry-on hint shows only on a preferential fare that is not a codeshare and has at
        // least one carry-on; its text comes from getCarryOnText.
        if (isPreferentialFareAndNotCodeshare && calculateNumberOfCarryOns(singleLeg.sSRs) > 0) {
            ((TextView) mRoot.findViewById(R.id.boarding_passs_carry_on_hint)).setVisibility(View.VISIBLE);
            text = mRoot.findViewById(R.id.boarding_passs_carry_on_hint);
            text.setText(getCarryOnText(singleLeg.sSRs));
        } else {
            ((TextView) mRoot.findViewById(R.id.boarding_passs_carry_on_hint)).setVisibility(View.GONE);
        }

        text = mRoot.findViewById(R.id.boarding_pass_board_zone);
        text.setText(String.valueOf(singleLeg.boardingZone));

        text = mRoot.findViewById(R.id.boarding_pass_seq);
        text.setText(String.valueOf(singleLeg.boardingSequence));

        text = mBacksideBoardingPassContainer
                .findViewById(R.id.boarding_pass_seq);
        text.setText(String.valueOf(singleLeg.boardingSequence));

        text = mRoot.findViewById(R.id.boarding_pass_terminal);
        text.setText(StationDAO.getTerminal(inventoryLegKey.departureStation));

        text = mBacksideBoardingPassContainer
                .findViewById(R.id.boarding_pass_services);
        text.setText(getServiceText(singleLeg.sSRs));

        text = mBacksideBoardingPassContainer
                .findViewById(R.id.boarding_pass_checkedbag_details);
        // calculateNumberOfBags must run before the check below, because it updates
        // mNumberOfCheckedBags. With null SSRs the field is not updated and keeps a previous
        // page's count.
        text.setText(calculateNumberOfBags(singleLeg.sSRs));

        // A positive count shows the number and the active icon with no tint; zero shows the
        // disabled icon tinted light grey and hides the number.
        if (mNumberOfCheckedBags > 0) {
            ((TextView) mBacksideBoardingPassContainer
                    .findViewById(R.id.bp_checked_bag_number_txt))
                    .setText(String.valueOf(mNumberOfCheckedBags));
            ((ImageView) mBacksideBoardingPassContainer
                    .findViewById(R.id.bp_checked_bag_image))
                    .setImageResource(R.drawable.ic_checked_bag_active);
            ((ImageView) mBacksideBoardingPassContainer
                    .findViewById(R.id.bp_checked_bag_image)).clearColorFilter();
            mBacksideBoardingPassContainer.findViewById(R.id.bp_checked_bag_number_txt).
                    setVisibility(View.VISIBLE);
        } else {
            ((ImageView) mBacksideBoardingPassContainer
                    .findViewById(R.id.bp_checked_bag_image))
                    .setImageResource(R.drawable.ic_checked_bag_disabled);
            ((ImageView) mBacksideBoardingPassContainer
                    .findViewById(R.id.bp_checked_bag_image)).setColorFilter(
                            ResourcesCompat.getColor(mFragment.getResources(),
                                    R.color.welrarex_lighter_gray, null));
            mBacksideBoardingPassContainer.findViewById(R.id.bp_checked_bag_number_txt).
                    setVisibility(View.GONE);
        }

        // Carry-on icon follows the same active and disabled rule as checked bags, using the
        // capped count of 0 to 2.
        int nCarryOns = calculateNumberOfCarryOns(singleLeg.sSRs);
        if (nCarryOns > 0) {
            ((TextView) mBacksideBoardingPassContainer
                    .findViewById(R.id.bp_carryon_number_txt))
                    .setText(String.valueOf(nCarryOns));
            ((ImageView) mBacksideBoardingPassContainer
                    .findViewById(R.id.bp_carryon_img))
                    .setImageResource(R.drawable.ic_carry_on_active);
            ((ImageView) mBacksideBoardingPassContainer
                    .findViewById(R.id.bp_carryon_img)).clearColorFilter();
            mBacksideBoardingPassContainer.findViewById(R.id.bp_carryon_number_txt)
                    .setVisibility(View.VISIBLE);
        } else {
            ((ImageView) mBacksideBoardingPassContainer
                    .findViewById(R.id.bp_carryon_img))
                    .setImageResource(R.drawable.ic_carry_on_disabled);
            ((ImageView) mBacksideBoardingPassContainer
                    .findViewById(R.id.bp_carryon_img)).setColorFilter(
                            ResourcesCompat.getColor(mFragment.getResources(),
                                    R.color.welrarex_lighter_gray, null));
            mBacksideBoardingPassContainer.findViewById(R.id.bp_carryon_number_txt)
                    .setVisibility(View.GONE);
        }

        text = mBacksideBoardingPassContainer
                .findViewById(R.id.boarding_pass_carryon_details);
        text.setText(getCabinBagText(singleLeg.sSRs));

        text = mBacksideBoardingPassContainer
                .findViewById(R.id.boarding_pass_bagtag);
        // getBagTag always returns "-" whatever bags the leg holds.
        text.setText(getBagTag(singleLeg.bags));

        mSaveBtn.setText(LocalizedValuesDAO.getSaveBoardingPassesText());
        // The front and back save buttons share this adapter as listener; onClick tells them apart
        // by view id.
        mSaveBtn.setOnClickListener(this);

        mBackSaveBtn.setText(LocalizedValuesDAO.getSaveBoardingPassesText());
        mBackSaveBtn.setOnClickListener(this);

        // Sets the marker for business SSRs; the infant check below runs afterwards and can
        // override its text and visibility.
        toggleBusinessPass(mRoot, isBusiness(singleLeg.sSRs));

        ImageView barcode = mRoot.findViewById(R.id.boarding_pass_barcode);
        barcode.setImageBitmap(boardingPassResponse.bitmap);

        mRoot.findViewById(R.id.boarding_pass_progressbar).setVisibility(View.GONE);

        // Infant passes reuse the business marker to show the infant label and hide the details
        // button, so their back side cannot be opened.
        if (boardingPass.infantBoardingPass != null && boardingPass.infantBoardingPass) {
            ((TextView)mRoot.findViewById(R.id.boarding_business_marker))
                    .setText(R.string.passenger_type_infant);
            mRoot.findViewById(R.id.boarding_business_marker).setVisibility(View.VISIBLE);

            mRoot.findViewById(R.id.boarding_pass_view_details).setVisibility(View.GONE);
        }

        mRoot.findViewById(R.id.boarding_pass_info).setOnClickListener(this);
        mRoot.findViewById(R.id.boarding_pass_view_itinerary).setOnClickListener(this);

        // The page is added at index 0 of the container, and the same root is returned so
        // isViewFromObject can compare by identity.
        container.addView(mRoot, 0);

       return mRoot;
    }

    /**
     * True as soon as any of PKG3, FAPA or MOSP is found; a null list is not business.
     */
    public boolean isBusiness(List<ManifestLegSSR> list) {
        if (list != null) {
            for (ManifestLegSSR ssr : list) {
                if (ssr.sSRCode.equals("PKG3") || ssr.sSRCode.equals("FAPA") || ssr.sSRCode.equals("MOSP")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True for a TJX booking whose leg departs from TIJ; used to add the TJX and CBX prefixes to
     * the origin.
     */
    public boolean isSecondSegmentTJX(InventoryLegKey inventoryLegKey) {
        return (BookingHelper.isTJX(mBooking) &&
                inventoryLegKey.departureStation.equals("TIJ"));
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page's root view as its key, so identity is enough.
        return view == obj;
    }

    @Override
    public void onClick(View view) {
        // Routes every click this adapter listens to. The two save buttons pass different maps, so
        // the same capture code handles front and back. The info and itinerary buttons open
        // dialogs for the page shown on screen.
        switch (view.getId()) {
        case R.id.boarding_pass_save_image_button:
            takeScreenshot(mViews, mSaveBtns);
            break;

        case R.id.boarding_pass_back_save_image_button:
            takeScreenshot(mBackViews, mBackSaveBtns);
            break;

        case R.id.boarding_pass_info:
            TMAAnalytics.Companion.getInstance().logActionEvent(mFragment.getActivity(), null, TMAAnalyticsAction.TMA_ACTION_BOARDING_PASS_INFO, null,
                    ((BaseFragment) mFragment).getDefaultAnalyticsExtras());

            // Uses the pager's current item rather than the fields, which point at the page built
            // last.
            int currentBPPosition = mPager.getCurrentItem();
            BoardingPassResponse bpResponse = mBoardingPasses.get(currentBPPosition);
            BarCodedBoardingPassSegment segments =
                    bpResponse.boardingPass.segments.get(bpResponse.index);

            BoardingCardArriveOnTimeDialogFragment.show(mFragment.getFragmentManager(), segments);
            break;

        case R.id.boarding_pass_view_itinerary:
            // Takes the booking from the FlowActivity session, not from mBooking.
            BoardingCardItineraryDialogFragment.show(mFragment.getFragmentManager(),
                    ((FlowActivity)mFragment.getActivity()).getBookingSession().getBooking());
            break;

        default:
            break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only MY_WRITE_PERMISSION with a first result of granted writes the file; any other
        // result leaves the bitmap unsaved and the save buttons hidden.
        switch (requestCode) {
            case MY_WRITE_PERMISSION: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        FileOutputStream fos = new FileOutputStream(mImageFile);
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        // The toast shows the text from the last "/" of the storage directory
                        // onward, so "/storage/emulated/0/Pictures" shows "/Pictures".
                        fos.close();
                        // present a toast to notify the image has been saved
                        Toast.makeText(mFragment.getActivity(),
                                mFragment.getString(
                                        R.string.boarding_pass_save_as_image_success)
                                        + ": "
                                        + mStorageDirectory
                                        .substring(mStorageDirectory
                                                .lastIndexOf("/")),
                                Toast.LENGTH_LONG).show();

                        // show the button again
                        mSaveBtn.setVisibility(View.VISIBLE);
                        // Shows again the save buttons of the page built last, which is not always
                        // the page that was captured.
                        mBackSaveBtn.setVisibility(View.VISIBLE);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }

    }

    /**
     * Shows or hides the marker view inside the given page root; it must be called with a view
     * that contains boarding_business_marker.
     */
    public void toggleBusinessPass(View boardingPass,
                                   boolean isBusiness) {
        if (isBusiness) {
            boardingPass.findViewById(R.id.boarding_business_marker).setVisibility(View.VISIBLE);
        }
        else {
            boardingPass.findViewById(R.id.boarding_business_marker).setVisibility(View.GONE);
        }
    }

    /**
     * Ignores the list and always returns "-", so the bag tag field on the back always reads "-".
     */
    public String getBagTag(List<Bag> list) {
        return "-";
    }
}
