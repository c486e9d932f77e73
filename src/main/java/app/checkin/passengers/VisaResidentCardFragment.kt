/*
 * Dialog that explains either a visa or a resident card, chosen by a document type and an issuing
 * country passed as arguments. newInstance stores both strings in a Bundle under "type" and
 * "country" and passes that bundle to A2. onCreateView reads the strings back through t2(), maps
 * them to a PassportType, and then sets the title, the footer text and which views are shown.
 * Passport types that match neither branch leave the inflated layout as it is, apart from the
 * title bar setup. M1 reports the screen to analytics under the class name.
 */
package app.checkin.passengers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.emergencycontact.DocumentType
import app.emergencycontact.PassportType
import app.hilt.BaseDialogFragment
import app.res.Res
import app.ui.binding.DialogBinding
import app.analytics.Analytics

class VisaResidentCardFragment : BaseDialogFragment() {

    companion object Factory {
        /**
         * Both strings are stored unparsed; they are only interpreted when the view is built.
         */
        fun newInstance(documentType: String, issuingCountry: String): VisaResidentCardFragment {
            val fragment =
        VisaResidentCardFragment()
            val args = Bundle().apply {
                putString("type", documentType)
                putString("country", issuingCountry)
            }
            fragment.A2(args)
            fragment.I2(true)
            return fragment
        }
    }

    override fun getDialogSizeMode(): DialogSizeMode = DialogSizeMode.DYNAMIC

    override fun M1() {
        super.M1()
        val simpleName = VisaResidentCardFragment::class.java.simpleName
        // Limits the reported name to 255 characters; a short name such as this class's passes
        // through unchanged.
        val trimmed = simpleName.take(255)
        Analytics.trackScreen(trimmed)
    }

    override fun getScreenName(): String = "visa_resident_card_info"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


        val binding = DialogBinding.inflate(inflater, container, false)


        binding.titlebar.closeButton.setOnClickListener { view -> onCloseClicked(view) }
        // INVISIBLE rather than GONE, so the hidden info button still takes up its space in the
        // title bar.
        binding.titlebar.infoButton.visibility = View.INVISIBLE


        // The content is filled in only when k0() is non-null; otherwise the dialog shows the
        // layout's defaults.
        if (k0() != null) {
            // Missing arguments fall back to DocumentType.Visa.key and "US". For example, a
            // fragment created without arguments passes exactly those two values to fromArguments.
            val passportType = PassportType.fromArguments(
                t2().getString("type", DocumentType.Visa.key),
                t2().getString("country", "US")
            )

            when (passportType) {
                // Visa layout: the subtitle, both images and the inner title are shown, and the
                // single icon is hidden.
                PassportType.MEXICAN_VISA, PassportType.US_VISA -> {

                    binding.titlebar.title.text = P0(Res.visaInfoTitle)
                    binding.footer.text = P0(Res.visaInfoText)
                    binding.subtitle.visibility = View.VISIBLE
                    binding.imageStart.visibility = View.VISIBLE
                    binding.title.visibility = View.VISIBLE
                    binding.imageEnd.visibility = View.VISIBLE
                    binding.icon.visibility = View.GONE }
                PassportType.MEXICAN_RESIDENCE_CARD, PassportType.US_RESIDENCE_CARD -> {

                    binding.titlebar.title.text = P0(Res.residentCardInfoTitle)
                    binding.footer.text = P0(Res.residentCardInfoText)
                    binding.subtitle.visibility = View.GONE
                    binding.imageStart.visibility = View.GONE
                    binding.title.visibility = View.GONE
                    binding.imageEnd.visibility = View.GONE
                    binding.icon.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        }

        return binding.root
    }

    /**
     * Handler for the close button; it calls T2() whatever view was clicked.
     */
    private fun onCloseClicked(view: View) {
        T2()
    }
}
