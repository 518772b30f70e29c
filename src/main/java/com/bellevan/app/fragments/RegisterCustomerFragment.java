/*
 * Shows a form that registers a new customer or edits a stored one, then sends it through the API
 * service. initViews reads the optional customer_id argument, loads that customer from the local
 * database, finds the views and fills them through populateForm; saveCustomer validates the form,
 * copies it into the Customer object and submits it, and onResponse then uploads newly picked
 * images and leaves the screen. Home and work addresses get coordinates from a reverse lookup of
 * the device location (onAddressChanged) or from a place picker activity (onActivityResult), and
 * the 0,0 start value of those Location fields means no pin was set. The device service behind
 * AidlDeviceService is bound when the view is set up; for stored customers a card panel can be
 * opened, which starts a magnetic card search whose result reaches the EditTexts through a
 * Handler. While hint mode is on, most taps show a translated hint instead of acting.
 */
package com.bellevan.app.fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.core.widget.ImageViewCompat;

import com.app.akplacepicker.models.AddressData;
import com.google.maps.model.LatLng;
import com.milenow.app.R;
import com.bellevan.app.adapters.AddressTypeAdapter;
import com.bellevan.app.adapters.CustomerTypeAdapter;
import com.bellevan.app.adapters.StateSpinnerAdapter;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.base.helpers.AddressLookup;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.database.ApiResponse;
import com.bellevan.app.base.ui.views.QuantityView;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.AttachmentView;
import com.bellevan.app.utils.ImageLoader;
import com.bellevan.app.utils.ImagePicker;
import com.bellevan.app.utils.NetworkMonitor;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.CustomerCategory;
import com.bellevan.app.models.EmiratesStatesProvinces;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.UploadCustomerAttachmentResponse;
import com.bellevan.app.models.dto.AttachmentDTO;
import com.bellevan.app.models.enums.SyncModuleType;
import com.topwise.cloudpos.aidl.AidlDeviceService;
import com.topwise.cloudpos.aidl.magcard.AidlMagCard;
import com.topwise.cloudpos.aidl.magcard.MagCardListener;
import com.topwise.cloudpos.aidl.magcard.TrackData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RegisterCustomerFragment extends BaseFragment implements ResponseCallback<Customer>, AddressLookup.AddressLookupListener, View.OnClickListener, AttachmentView.AttachmentListener {

    /**
     * With no customer_id argument, initViews treats the screen as registering a new customer.
     */
    public static RegisterCustomerFragment newInstance() {
        RegisterCustomerFragment fragment = new RegisterCustomerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The id is read back in initViews under the same "customer_id" key.
     */
    public static RegisterCustomerFragment newInstance(long customerId) {
        RegisterCustomerFragment fragment = new RegisterCustomerFragment();
        Bundle args = new Bundle();
        args.putLong("customer_id", customerId);
        fragment.setArguments(args);
        return fragment;
    }

    private TextView balanceText;
    /**
     * Card number and expiry parts from the last successful swipe. startCardSearch's listener
     * writes them off the UI thread, and uiHandler copies them into the three card EditTexts.
     */
    private String cardNumberValue = "";
    private String cardExpiryMonthValue = "";
    private String cardExpiryYearValue = "";
    /**
     * Null until the device service connects and hands over its reader; startCardSearch does
     * nothing while it is null.
     */
    private AidlMagCard magCardReader = null;
    private String logTag = "POSPrintDialogFragment";
    /**
     * Stored customer being edited, or null for a new one. saveCustomer creates an object when
     * this is null and drops it again if validation of that new customer fails.
     */
    private Customer customer;
    private String pendingNote = "";
    /**
     * Comma-terminated codes rebuilt on each save, e.g. morning plus evening gives "1,3,"; days
     * use 1 for Monday through 7 for Sunday.
     */
    private String customerTimings = "";
    private String customerDays = "";
    private boolean cardReaderBusy = false;
    /**
     * Set just before searchCard is called and cleared by each of the listener's five callbacks.
     */
    private boolean cardSearching = false;
    private EditText nameInput;
    private EditText phoneInput;
    private EditText mobileInput;
    private EditText contactPersonInput;
    private Spinner addressCatSpinner;
    private EditText addressInput;
    private EditText emailInput;
    private EditText remarksInput;
    private EditText amountInput;
    private EditText cardNumberInput;
    private EditText expiryMonthInput;
    private EditText expiryYearInput;
    private CheckBox petCheckBox;
    private CheckBox bottleCheckBox;
    private EditText areaInput;
    private CheckBox mondayBox;
    private CheckBox tuesdayBox;
    private CheckBox wednesdayBox;
    private CheckBox thursdayBox;
    private CheckBox fridayBox;
    private CheckBox saturdayBox;
    private CheckBox sundayBox;
    private CheckBox morningBox;
    private CheckBox afternoonBox;
    private CheckBox eveningBox;
    private RadioButton cashRadio;
    private RadioButton chequeRadio;
    private RadioButton personalCreditRadio;
    private RadioButton companyCreditRadio;
    private RadioButton couponBookRadio;
    private Button personalInfoButton;
    private Button cardInfoButton;
    private LinearLayout personalInfoLayout;
    private LinearLayout cardDetailLayout;
    /**
     * True while the card panel is open. saveCustomer reads the card fields only when this is set
     * for a stored customer, and clears it when the entered amount is 0 or less.
     */
    private boolean cardPaymentEnabled = false;
    private Spinner typeSpinner;
    private Spinner emiratesSpinner;
    private EditText vatIdInput;
    private LinearLayout takePictureLayout;
    private LinearLayout selectImageLayout;
    private LinearLayout imagesContainer;
    /**
     * Filled by loadLanguageLabels in onCreate and used to translate the hint texts shown in hint
     * mode.
     */
    private ArrayList<LanguageLabels> languageLabels = new ArrayList<LanguageLabels>();

    // Fills the card fields with the values read by the card reader
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 0 is the only one sendCardReadMessage posts; any other code goes straight to
            // the base class.
            if (msg.what == 0) {
                msg.obj.toString();
                cardNumberInput.setText(cardNumberValue);
                expiryMonthInput.setText(cardExpiryMonthValue);
                expiryYearInput.setText(cardExpiryYearValue);
            }

            super.handleMessage(msg);
        }
    };
    /**
     * Visible only while the bottle box is checked; it holds the deposit, non-deposit and sold
     * radios.
     */
    private LinearLayout depositLayout;
    private RadioButton depositRadio, nonDepositRadio, soldRadio;
    /**
     * Default address flags. The check icon handlers never leave both true, and both false makes
     * saveCustomer refuse to save.
     */
    private boolean homeSelected = false;
    private boolean workSelected = false;
    private EditText officeNoInput;
    private EditText houseNoInput;
    private TextView homeAddressText;
    private TextView workAddressText;
    /**
     * A language id of 0 or -1, or the name English, makes loadLanguageLabels use label set 2.
     */
    private long languageId = 0;
    private String languageName = "";

    private EditText workAddressInput;
    /**
     * Created at 0,0 in initViews and then only moved, never replaced. populateForm,
     * onAddressChanged and onActivityResult write their coordinates, and saveCustomer copies them
     * into the customer.
     */
    private Location homeLocation;
    private Location workLocation;
    private String homeAddressValue;
    private String workAddressValue;

    /**
     * Set only when bindService returns true, so onDestroy unbinds only a connection that was
     * really made.
     */
    private boolean cardServiceBound = false;

    /**
     * Called once from initViews, after the form has been filled.
     */
    private void bindCardService() {
        bindCardReaderService();
    }

    // Code to manage Service lifecycle.
    private ServiceConnection deviceServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // A null binder is ignored, which leaves magCardReader null so card searches do
            // nothing.
            if (service != null) {
                AidlDeviceService deviceService = AidlDeviceService.Stub.asInterface(service);
                onDeviceServiceConnected(deviceService);
            }
        }
    };

    /**
     * Validates the whole form, then fills the customer object and sends it. Every check runs even
     * after an earlier one fails, so all errors show at once. Focus ends on the last failing field
     * in check order. customer is null here for a new customer, or when the lookup in initViews found
     * none. In that case a new object is made and flagged as newCustomer.
     */
    private void saveCustomer() {
        boolean newCustomer = false;
        if(customer == null) {
            customer = new Customer();
            newCustomer = true;
        }
        else{
            // The id taken from the arguments is written back first, so the object sent carries
            // the id this screen was opened with.
            customer.setCustomer_id(customerId);
        }

        // Text is read without trimming, so a field holding only spaces passes the
        // TextUtils.isEmpty checks below.
        String name = nameInput.getText().toString();
        String email = emailInput.getText().toString();
        String phoneNumber = phoneInput.getText().toString();
        String mobileNumber = mobileInput.getText().toString();
        String contactPerson = contactPersonInput.getText().toString();
        String address = addressInput.getText().toString();
        String work_address = workAddressInput.getText().toString();
        String houseNumber = houseNoInput.getText().toString();
        String officeNo = officeNoInput.getText().toString();
        String area = areaInput.getText().toString();
        boolean isPet = petCheckBox.isChecked();
        boolean isBottle = bottleCheckBox.isChecked();

        boolean isError = false;

        // Checks run name, home address, work address, mobile, contact person; with all five
        // empty, every field shows an error and focus lands on contact person.
        if (TextUtils.isEmpty(name)) {
            nameInput.setError(getString(R.string.error_field_required));
            nameInput.requestFocus();
            isError = true;
        }

        if (TextUtils.isEmpty(address)) {
            addressInput.setError(getString(R.string.error_field_required));
            addressInput.requestFocus();
            isError = true;
        }
        // Both address fields are required, even though only one of them is picked as default.
        if (TextUtils.isEmpty(work_address)) {
            workAddressInput.setError(getString(R.string.error_field_required));
            workAddressInput.requestFocus();
            isError = true;
        }

        if (TextUtils.isEmpty(mobileNumber)) {
            mobileInput.setError(getString(R.string.error_field_required));
            mobileInput.requestFocus();
            isError = true;
        }
        if (TextUtils.isEmpty(contactPerson)) {
            contactPersonInput.setError(getString(R.string.error_field_required));
            contactPersonInput.requestFocus();
            isError = true;
        }

        // The default address choice has no text field to mark, so a toast is shown instead.
        if(!homeSelected&&!workSelected){
            Toast.makeText(getActivity(),"Please select Home or Work.",Toast.LENGTH_LONG).show();
            isError = true;
        }

        // Both strings are reset before rebuilding, so repeated save attempts never append to an
        // earlier result.
        customerTimings = "";
        customerDays = "";

        // With morning and evening checked the string becomes "1,3,"; the trailing comma is kept,
        // and populateForm's split drops the empty last piece.
        if(morningBox.isChecked())
            customerTimings = customerTimings+ "1,";

        if(afternoonBox.isChecked())
            customerTimings = customerTimings + "2,";

        if(eveningBox.isChecked())
            customerTimings = customerTimings + "3,";

        if(TextUtils.isEmpty(customerTimings)){
            Toast.makeText(getActivity(),getString(R.string.select_time),Toast.LENGTH_LONG).show();
            isError = true;
        }


        // Tuesday and Friday checked give "2,5,"; no day checked leaves the string empty and the
        // toast below fires.
        if(mondayBox.isChecked())
            customerDays = customerDays + "1,";

        if(tuesdayBox.isChecked())
            customerDays = customerDays + "2,";

        if(wednesdayBox.isChecked())
            customerDays = customerDays + "3,";

        if(thursdayBox.isChecked())
            customerDays = customerDays + "4,";

        if(fridayBox.isChecked())
            customerDays = customerDays + "5,";

        if(saturdayBox.isChecked())
            customerDays = customerDays + "6,";

        if(sundayBox.isChecked())
            customerDays = customerDays + "7,";

        if(TextUtils.isEmpty(customerDays)){
            Toast.makeText(getActivity(),getString(R.string.select_days),Toast.LENGTH_LONG).show();
            isError = true;
        }

        // Each checked radio overwrites the field, so if more than one were checked the later one
        // in this order, up to 5 for the coupon book, would win; 0 means none.
        if(cashRadio.isChecked()){
            paymentCategory = 1;
        }

        if(chequeRadio.isChecked()){
            paymentCategory = 2;
        }

        if(personalCreditRadio.isChecked()){
            paymentCategory = 3;
        }

        if(companyCreditRadio.isChecked()){
            paymentCategory = 4;
        }

        if(couponBookRadio.isChecked()){
            paymentCategory = 5;
        }

        if(paymentCategory == 0){
            Toast.makeText(getActivity(),getString(R.string.select_payment_method),Toast.LENGTH_LONG).show();
            isError =true;
        }

        // Name and email are written even when validation fails, so for a stored customer the
        // cached object already holds these edits after a failed save.
        customer.setName(name);
        customer.setEmail(email);

        // A non-empty house number is prefixed with a separator, e.g. house "12" and address "Main
        // St" give "12 | Main St"; the office number is added to the work address the same way.
        String houseNo = "";
        String officeStr="";
        if(!TextUtils.isEmpty(houseNumber))
            houseNo = houseNumber +" | ";

        if(!TextUtils.isEmpty(officeNo))
            officeStr = officeNo+" | ";

        // homeLocation and workLocation are created in initViews at 0,0. Their coordinates only
        // change after a pick, a place picker result or a loaded customer.
        if(homeLocation!=null){
            customer.setLatitude(homeLocation.getLatitude());
            customer.setLongitude(homeLocation.getLongitude());
            customer.setAddress(houseNo+addressInput.getText().toString());
        }

        if(workLocation!=null){
            // Work coordinates are stored as strings, while home coordinates stay doubles.
            customer.setWork_latitude(workLocation.getLatitude()+"");
            customer.setWork_longitude(workLocation.getLongitude()+"");
            customer.setWork_address(officeStr+workAddressInput.getText().toString());
        }

        // Home is written after work, so "h" would win if both flags were true.
        if(workSelected){
            customer.setDefault_address("w");
        }
        if(homeSelected){
            customer.setDefault_address("h");
        }

        // Only the home coordinates copied above are tested, so a home pin is needed even when
        // work is the default; 0 on either axis counts as no pin.
        if(customer.getLongitude()==0||customer.getLatitude()==0){
            Toast.makeText(getActivity(),"Please press Location pin in address.",Toast.LENGTH_LONG).show();
            isError = true;
        }

        // On failure a new object is dropped, so the next attempt again takes the new-customer
        // path; a stored customer keeps the fields written so far.
        if (isError) {
            if(newCustomer){
                customer = null;
            }

            return;
        }
        // Deposit mode is 1 for deposit, 0 for non-deposit and 2 when neither of those is checked,
        // which covers sold. Without bottles the mode is 0 and the quantity stays 0.
        double qty = 0;
        if(isBottle){
            if(depositRadio.isChecked()){
                customer.setIsdeposit(1);
            }else if(nonDepositRadio.isChecked()){
                customer.setIsdeposit(0);
            }else{
                customer.setIsdeposit(2);
            }

            qty = quantityView.getQuantity();
        }
        else{
            customer.setIsdeposit(0);
        }

        customer.setQuantity(qty);
        customer.setRemarks(remarksInput.getText().toString().trim());
        customer.setArea(area);
        customer.setPhoneNumber(phoneNumber);
        customer.setMobileNumber(mobileNumber);
        customer.setContactPerson(contactPerson);
        customer.setPet(isPet);
        customer.setGallon(isBottle);
        customer.setCustomerTiming(customerTimings);
        customer.setCustomerDays(customerDays);
        // The category object is looked up by the same 1 to 5 code that is stored in category.
        customer.setCustomerCategory(getDatabase().getCustomerCategory(paymentCategory));
        customer.setCategory(paymentCategory);
        // Spinner values are stored as the selected adapters' item ids, narrowed to int for
        // address category and type.
        customer.setAddressCategory((int) addressCatSpinner.getSelectedItemId());
        customer.setType((int) typeSpinner.getSelectedItemId());
        customer.setEmirate_province_state_id(emiratesSpinner.getSelectedItemId());
        customer.setVatId(vatIdInput.getText().toString());
        // The created time is stamped on every save, for stored customers too.
        customer.setmCreated_at(AppUtils.formatTimestamp(System.currentTimeMillis()));
        String expriyYear = "";
        String expiryMonth = "";
        String cardNo = "";
        String amount = "";

        // Card data is read only for a stored customer with the panel open. Each failed check
        // marks its field and returns before anything is sent and before any progress dialog is
        // shown.
        if(newCustomer==false&&cardPaymentEnabled){
            amount = amountInput.getText().toString().trim();
            cardNo = cardNumberInput.getText().toString().trim();
            String month = expiryMonthInput.getText().toString().trim();
            String year = expiryYearInput.getText().toString().trim();
            if(amount.isEmpty()){
                amountInput.setError(getString(R.string.error_field_required));
                return;
            }
            double amountValue;
            try {
                amountValue = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                amountInput.setError("Please enter valid Amount");
                return;
            }
            // An amount of 0 or less turns card payment off for this save and later ones until the
            // panel is opened again, and the card checks and setters are then skipped.
            if(amountValue <= 0){
                cardPaymentEnabled = false;
            }
            else {
                if (cardNo.isEmpty()) {
                    cardNumberInput.setError(getString(R.string.error_field_required));
                    return;
                }
                if (month.isEmpty()) {
                    expiryMonthInput.setError(getString(R.string.error_field_required));
                    return;
                }
                // A one-digit year is rejected, and so is an empty one.
                if (year.isEmpty() || year.length() < 2) {
                    expiryYearInput.setError(getString(R.string.error_field_required));
                    return;

                }

                // Longer years keep their last two digits, e.g. "2027" becomes "27".
                if (year.length() > 2) {
                    year = year.substring(year.length() - 2);
                }

                // Parsing drops leading zeros, so month "07" is stored as "7"; a value such as
                // "ab" stops the save with an error on the month field.
                try {
                    Integer number = Integer.valueOf(month);
                    expiryMonth = number + "";
                } catch (NumberFormatException e) {
                    expiryMonthInput.setError("Please enter valid Month");
                    return;
                }

                try {
                    // Year "05" likewise becomes "5".
                    expriyYear = "" + Integer.valueOf(year);
                } catch (NumberFormatException e) {
                    expiryYearInput.setError("Please enter valid Year");
                    return;
                }
            }
        }
        // This second test sees cardPaymentEnabled after the amount check, so a zero amount sends
        // no card data; the amount was parsed once already, so this parse cannot fail.
        if(newCustomer==false&&cardPaymentEnabled){
            customer.setAmount(Double.parseDouble(amount));
            customer.setIsOnlinePayment(cardPaymentEnabled?1:0);
            customer.setCardNum(cardNo);
            customer.setExpMonth(expiryMonth);
            customer.setExpYear(expriyYear);
        }

        Log.d("CustomerData","------------------: "+customer.getmId()+"_"+customer.getId());

        // The progress dialog shown here is hidden in onResponse.
        showProgress(getString(R.string.submitting_request), false);
        // The fragment is its own callback, so the save result arrives in onResponse;
        // imagesContainer is passed along with the customer.
        getApiService().saveCustomer(customer, this,true, imagesContainer);
    }

    /**
     * Leaves the default color when no company is loaded or its primary color is empty; a
     * non-empty value must be a string Color.parseColor accepts, such as "#RRGGBB", or it throws.
     */
    private void applyPrimaryTextColor(TextView textView) {
        if (company != null && company.getColorPrimary().length() > 0)
            textView.setTextColor(Color.parseColor(company.getColorPrimary()));
    }

    /**
     * Same rule as applyPrimaryTextColor, using the company's button background color on the card.
     */
    private void applyPrimaryCardColor(CardView cardView) {
        if (company != null && company.getButtonsBackgroundColour().length() > 0)
            cardView.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
    }

    /**
     * Copies a stored customer into the form, or hides the card info button when there is none. It
     * must run after homeLocation, workLocation and the spinner adapters exist, since it writes
     * coordinates into the first two and selects items in the spinners.
     */
    private void populateForm() {
        if(customer!=null){
            cardInfoButton.setVisibility(View.VISIBLE);

            balanceText.setText(String.format(getString(R.string.current_balance_format), "" + customer.getBalance()));
            phoneInput.setText(customer.getPhoneNumber());
            contactPersonInput.setText(customer.getContactPerson());
            if(customer.getMobileNumber()!=null)
                mobileInput.setText(customer.getMobileNumber());
            nameInput.setText(customer.getName());

            // Home coordinates are taken only when an address text exists; otherwise homeLocation
            // stays at 0,0 and saving asks for a pin.
            if(!TextUtils.isEmpty(customer.getAddress())){
                addressInput.setText(customer.getAddress());
                homeLocation.setLatitude(customer.getLatitude());
                homeLocation.setLongitude(customer.getLongitude());
            }

            if(!TextUtils.isEmpty(customer.getWork_address())){
                workAddressInput.setText(customer.getWork_address());
                // A missing or empty work latitude leaves workLocation at 0,0; otherwise both the
                // latitude and longitude strings are parsed and must hold numbers.
                if(customer.getWork_latitude()==null||customer.getWork_latitude().isEmpty()){
                    workLocation.setLatitude(0);
                    workLocation.setLongitude(0);
                }else {
                    workLocation.setLatitude(Double.parseDouble(customer.getWork_latitude()));
                    workLocation.setLongitude(Double.parseDouble(customer.getWork_longitude()));
                }
            }
            emailInput.setText(customer.getEmail());
            remarksInput.setText(customer.getRemarks());
            bottleCheckBox.setChecked(customer.isGallon());
            petCheckBox.setChecked(customer.isPet());
            if(customer.getArea()!=null)
                areaInput.setText(customer.getArea());

            // Deposit mode 1 checks deposit, 0 checks non-deposit and any other value checks sold;
            // the quantity view is only set when bottles apply.
            if(customer.isGallon()){
                depositLayout.setVisibility(View.VISIBLE);
                if(customer.isdeposit()==1){
                    depositRadio.setChecked(true);
                }
                else if(customer.isdeposit()==0){
                    nonDepositRadio.setChecked(true);
                }
                else{
                    soldRadio.setChecked(true);
                }

                quantityView.setQuantity(customer.getQuantity());
            }
            else{
                depositLayout.setVisibility(View.GONE);
            }

            // Category ids 1 to 5 pick the matching payment radio; a null category or another id
            // leaves all unchecked, and saving then asks for a payment method.
            CustomerCategory category = customer.getCustomerCategory();
            if(category!=null){
                if(category.getId()==1){
                    cashRadio.setChecked(true);
                }
                if(category.getId()==2){
                    chequeRadio.setChecked(true);
                }
                if(category.getId()==3){
                    personalCreditRadio.setChecked(true);
                }
                if(category.getId()==4){
                    companyCreditRadio.setChecked(true);
                }
                if(category.getId()==5){
                    couponBookRadio.setChecked(true);
                }
            }

            // Timing "1,3," splits into "1" and "3", checking morning and evening; unknown codes
            // are skipped. The timing and day strings must not be null here.
            String strings[] = customer.getCustomerTiming().split(",");
            for(String str:strings){
                switch (str){
                    case "1":
                        morningBox.setChecked(true);
                        break;

                    case"2":
                        afternoonBox.setChecked(true);
                        break;

                    case"3":
                        eveningBox.setChecked(true);
                        break;
                }
            }

            // Days are decoded the same way, "1" for Monday through "7" for Sunday.
            String stringsDay[] = customer.getCustomerDays().split(",");
            for(String str:stringsDay){
                switch (str){
                    case "1":
                        mondayBox.setChecked(true);
                        break;

                    case"2":
                        tuesdayBox.setChecked(true);
                        break;

                    case "3":
                        wednesdayBox.setChecked(true);
                        break;

                    case"4":
                        thursdayBox.setChecked(true);
                        break;

                    case "5":
                        fridayBox.setChecked(true);
                        break;

                    case"6":
                        saturdayBox.setChecked(true);
                        break;

                    case "7":
                        sundayBox.setChecked(true);
                        break;
                }
            }

            // The type spinner is matched by adapter item id; with no match the first item stays
            // selected. getCustomerType must not return null here.
            for(int i=0; i<typeSpinner.getCount(); i++){
                if(customer.getCustomerType().getId()==typeSpinner.getItemIdAtPosition(i)){
                    typeSpinner.setSelection(i);
                    break;
                }
            }
            // The stored address category is used directly as a spinner position.
            addressCatSpinner.setSelection(customer.getAddressCategory());
            // States are matched by name, ignoring case, and the list index is used as the spinner
            // position, which relies on getStates returning the same order as when initViews built
            // the spinner adapter.
            List<EmiratesStatesProvinces> states = getDatabase().getStates();
            if(states!=null){
                for(int i=0; i<states.size(); i++){
                    if(customer.getEmirate_state_province().equalsIgnoreCase(states.get(i).getName())){
                        emiratesSpinner.setSelection(i);
                        break;
                    }
                }
            }
            vatIdInput.setText(customer.getVatId());
        }
        else {
            cardInfoButton.setVisibility(View.GONE);
        }

        // Server attachment URLs become deletable views with no listener. When there are none,
        // locally stored attachment rows for this customer, keyed by "mId_id", become
        // non-deletable views.
        if(customer!=null&&customer.getAttachments()!=null&&customer.getAttachments().size()>0){
            for(String url : customer.getAttachments()){
                AttachmentView attachmentView = new AttachmentView(getActivity(),null);
                ImageLoader.load(url,attachmentView.getImageView());
                attachmentView.init();
                attachmentView.setDeletable(true);
                imagesContainer.addView(attachmentView.getView());

            }
        }
        else if(customer!=null) {
            List<AttachmentDTO> list =getDatabase().getAttachments(SyncModuleType.Customer.toString(),customer.getmId()+"_"+customer.getId());
            for (AttachmentDTO attachmentDTO : list) {
                AttachmentView attachmentView = new AttachmentView(getActivity(),this);
                attachmentView.getImageView().setImageBitmap(BitmapFactory.decodeFile(attachmentDTO.getLocalPath()));
                attachmentView.setDeletable(false);
                imagesContainer.addView(attachmentView.getView());
            }
        }

        // A stored "h" or "w", in any case, restores the default flag and both icons; any other
        // value leaves both flags unset.
        if(customer!=null&&!TextUtils.isEmpty(customer.getDefault_address())){
            if(customer.getDefault_address().equalsIgnoreCase("h")){
                homeSelected = true;
                workSelected = false;
                homeCheckIcon.setImageResource(R.drawable.ic_check_box_black_24dp);
                workCheckIcon.setImageResource(R.drawable.ic_check_box_outline_blank_black_24dp);
            }
            else if(customer.getDefault_address().equalsIgnoreCase("w")){
                workSelected = true;
                homeSelected = false;
                workCheckIcon.setImageResource(R.drawable.ic_check_box_black_24dp);
                homeCheckIcon.setImageResource(R.drawable.ic_check_box_outline_blank_black_24dp);
            }
        }
    }

    /**
     * Passes the device location, or the company's country coordinates when no location is known
     * yet, into the builder chain and starts the resulting activity. The country values must be
     * numeric strings and company must be loaded. The request code, 1001 for home or 1002 for
     * work, is what onActivityResult branches on.
     */
    private void openPlacePicker(int requestCode){
        double currentLatitude = 0;double currentLongitude=0;
        if(currentLocation!=null){
            currentLatitude = currentLocation.getLatitude();
            currentLongitude = currentLocation.getLongitude();
        }
        else{
            currentLatitude = Double.parseDouble(company.getCompanyObject().getCountry_lat());
            currentLongitude = Double.parseDouble(company.getCompanyObject().getCountry_lng());
        }

        Intent intent = new com.app.akplacepicker.utilities.b()
                .e(getString(R.string.map_key))
                .f(currentLatitude, currentLongitude)
                .g(19.0f)
                .b(true)
                .h(R.color.reject)
                .d(R.color.black)
                .c(getPrimaryColor())
                .i(R.color.white)
                .j(R.color.white)
                .a(getActivity());
        startActivityForResult(intent, requestCode);
    }

    /**
     * Colors the cards, check boxes, radio buttons, address labels and check icons. Each helper
     * returns early without a company color, while the icon tints use getPrimaryColor and so fall
     * back to its default.
     */
    private void applyThemeColors() {
        applyPrimaryCardColor(personalInfoCard);
        applyPrimaryCardColor(cardInfoCard);
        applyPrimaryCardColor(customerBalanceCard);
        applyPrimaryCardColor(amountCard);
        applyPrimaryCardColor(cardNumberCard);
        applyPrimaryCardColor(expiryMonthCard);
        applyPrimaryCardColor(expiryYearCard);
        applyPrimaryCardColor(saveButtonCard);
        applyPrimaryCardColor(customerNameCard);
        applyPrimaryCardColor(contactPersonCard);
        applyPrimaryCardColor(contactMobileCard);
        applyPrimaryCardColor(contactNumberCard);
        applyPrimaryCardColor(customerEmailCard);
        applyPrimaryCardColor(remarksCard);
        applyPrimaryCardColor(customerAreaCard);
        applyPrimaryCardColor(addressCategoryCard);
        applyPrimaryCardColor(emiratesCard);
        applyPrimaryCardColor(typeCard);
        applyPrimaryCardColor(customerVatCard);
        applyPrimaryCardColor(takePictureCard);
        applyPrimaryCardColor(takePictureCard);
        applyPrimaryCardColor(selectImageCard);
        applyPrimaryCardColor(personImageCard);
        applyPrimaryCardColor(personContactCard);
        applyPrimaryCardColor(personPhoneCard);
        applyPrimaryCardColor(personLandlineCard);
        applyPrimaryCardColor(personEmailCard);
        applyPrimaryCardColor(personRemarksCard);
        applyPrimaryCardColor(personAreaCard);
        applyPrimaryCardColor(personVatCard);

        tintCheckBox(petCheckBox);
        tintCheckBox(bottleCheckBox);
        tintRadioButton(depositRadio);
        tintRadioButton(nonDepositRadio);
        tintRadioButton(soldRadio);
        tintCheckBox(sundayBox);
        tintCheckBox(mondayBox);
        tintCheckBox(tuesdayBox);
        tintCheckBox(wednesdayBox);
        tintCheckBox(thursdayBox);
        tintCheckBox(fridayBox);
        tintCheckBox(saturdayBox);
        tintCheckBox(morningBox);
        tintCheckBox(afternoonBox);
        tintCheckBox(eveningBox);
        tintRadioButton(cashRadio);
        tintRadioButton(chequeRadio);
        tintRadioButton(personalCreditRadio);
        tintRadioButton(companyCreditRadio);
        tintRadioButton(couponBookRadio);

        applyPrimaryCardColor(houseNoCard);
        applyPrimaryCardColor(homeAddressCard);
        applyPrimaryCardColor(homeLocationCard);
        applyPrimaryCardColor(homeSelectCard);

        applyPrimaryCardColor(officeNoCard);
        applyPrimaryCardColor(workAddressCard);
        applyPrimaryCardColor(currentWorkCard);
        applyPrimaryCardColor(workSelectCard);

        applyPrimaryTextColor(homeAddressText);
        applyPrimaryTextColor(workAddressText);
        ImageViewCompat.setImageTintList(homeCheckIcon, ColorStateList.valueOf(getPrimaryColor()));
        ImageViewCompat.setImageTintList(workCheckIcon, ColorStateList.valueOf(getPrimaryColor()));
    }

    /**
     * Posts code 0 so the card values reach the EditTexts through uiHandler, on the thread that
     * owns it, instead of from the card listener's binder thread.
     */
    private void sendCardReadMessage() {
        Message message = uiHandler.obtainMessage();
        message.what = 0;
        message.obj = "";
        uiHandler.sendMessage(message);
    }

    /**
     * Offline or with no images it goes back at once. Online it shows progress, sends the children
     * tagged with an AttachmentDTO, and leaves the screen only if the upload succeeds; on failure
     * the form stays with progress hidden.
     */
    private void uploadAttachments(Customer savedCustomer) {
        if(imagesContainer.getChildCount()>0&& NetworkMonitor.getInstance().isConnected()){
            ArrayList<AttachmentDTO> attachmentDTOS = new ArrayList<>();
            int i=0;
            showProgress("Uploading attachments, Please wait...",false);
            for(;i<imagesContainer.getChildCount(); i++){
                // Children without an AttachmentDTO tag are left out of the upload.
                AttachmentDTO dto = (AttachmentDTO) imagesContainer.getChildAt(i).getTag();
                if(dto!=null){
                    attachmentDTOS.add(dto);
                }
            }
            getApiService().uploadCustomerAttachments(savedCustomer, attachmentDTOS, new ResponseCallback<ApiResponse<UploadCustomerAttachmentResponse>>() {
                @Override
                public void onResponse(ApiResponse<UploadCustomerAttachmentResponse> response, boolean success, String message) {
                    hideProgress();
                    if(success){
                        if(getActivity()!=null){
                            // Going back is posted to the UI thread, and only while the fragment
                            // is still attached.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getActivity().onBackPressed();
                                }
                            });
                        }
                    }

                }
            });

        }
        else{
            if(getActivity()!=null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().onBackPressed();
                    }
                });
            }
        }
    }

    /**
     * Turns an implicit service intent into an explicit one, as bindService needs for services. It
     * returns null when no service matches or when more than one does.
     */
    public static Intent createExplicitIntent(Context context, Intent implicitIntent) {
        // 根据intent信息，查询所有符合该要求的Service，即使service保存在其它应用程序中也会被查询出来
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        // 保证查询出来的符合要求的 Service 只有一个
        if (resolveInfoList == null || resolveInfoList.size() != 1) {
            return null;
        }

        // 至此，得到目标service存在于其中的应用程序包名 和 该service的类名
        ResolveInfo serviceInfo = resolveInfoList.get(0);
        // 得到该Service所在应用程序的包名
        String packageName = serviceInfo.serviceInfo.packageName;
        // 得到该service在应用程序中的类名
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        // 利用类名和包名，创建目标Service的intent(即 显式intent)
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    /**
     * Both state slots get the same color, so the box keeps the primary color whether checked or
     * not, and its label takes it too; nothing changes without a company color.
     */
    private void tintCheckBox(CheckBox cb) {
        if (company != null && company.getColorPrimary().length() > 0) {
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked},
                    new int[]{}
            };
            int color = Color.parseColor(company.getColorPrimary());
            int[] colors = new int[]{color, color};
            CompoundButtonCompat.setButtonTintList(cb, new ColorStateList(states,colors));
            cb.setTextColor(color);
        }
    }

    /**
     * Same tinting as tintCheckBox, applied to a radio button.
     */
    private void tintRadioButton(RadioButton rb) {
        if (company != null && company.getColorPrimary().length() > 0) {
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked},
                    new int[]{}
            };
            int color = Color.parseColor(company.getColorPrimary());
            int[] colors = new int[]{color, color};
            CompoundButtonCompat.setButtonTintList(rb, new ColorStateList(states, colors));
            rb.setTextColor(color);
        }
    }

    /**
     * Called when the card panel closes, so a hidden panel keeps no old card number, amount or
     * expiry.
     */
    private void clearCardFields() {

        cardNumberInput.setText("");
        amountInput.setText("");
        expiryMonthInput.setText("");
        expiryYearInput.setText("");
    }

    private ImageView updateAddressIcon;
    /**
     * Images mirror homeSelected and workSelected; the click handlers in initViews and
     * populateForm keep them in step.
     */
    private ImageView homeCheckIcon;
    private ImageView workCheckIcon;
    /**
     * Created in onCreate, before loadLanguageLabels reads from it.
     */
    private AppPreferences sessionPrefs;

    /**
     * Offline, this does nothing and shows no message. The lookup result arrives in
     * onAddressChanged.
     */
    private void requestCurrentLocation() {
        if(NetworkMonitor.getInstance().isConnected()){
            if(currentLocation!=null){
                // The lookup reports back to this fragment, so onAddressChanged decides from
                // pickingAddress and addressPickTarget which field gets the text.
                AddressLookup addressLookup = new AddressLookup(this);
                LatLng latLng = new LatLng(currentLocation.getLatitude(),currentLocation.getLongitude());
                addressLookup.lookup(latLng);
            }
            else{
                Toast.makeText(getActivity(),"Device current location not found.",Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Hides the progress shown by saveCustomer first. Only a success with a returned customer,
     * while attached, goes on to uploadAttachments, which ends by leaving the screen; a failure
     * keeps the form open and does not show the message.
     */
    @Override
    public void onResponse(Customer savedCustomer, boolean success, String message) {
        hideProgress();

        if(getActivity()!=null) {
            if (success) {
                if (savedCustomer != null) {
                    uploadAttachments(savedCustomer);
                }
            }
        }
    }


    /**
     * Card containers found in initViews and colored by applyThemeColors.
     */
    private CardView personalInfoCard;
    private CardView cardInfoCard;
    private CardView homeAddressCard;
    private CardView customerBalanceCard;
    private CardView amountCard;
    private CardView cardNumberCard;
    private CardView expiryMonthCard;
    private CardView expiryYearCard;
    private CardView saveButtonCard;
    private CardView customerNameCard;
    private CardView contactPersonCard;
    private CardView contactMobileCard;
    private CardView contactNumberCard;
    private CardView customerEmailCard;
    private CardView remarksCard;
    private CardView customerAreaCard;
    private CardView addressCategoryCard;
    private CardView emiratesCard;
    private CardView typeCard;
    private CardView customerVatCard;
    private CardView takePictureCard;
    private CardView selectImageCard;
    private CardView personImageCard;
    private CardView personContactCard;
    private CardView personPhoneCard;
    private CardView personLandlineCard;
    private CardView personEmailCard;
    private CardView personRemarksCard;
    private CardView personAreaCard;
    private CardView personVatCard;

    /**
     * quantityView supplies the bottle quantity in saveCustomer and is filled from the customer in
     * populateForm.
     */
    private QuantityView emptiesDepositView, emptiesView, quantityView;
    /**
     * -1 when no customer_id argument was given; 0 or above makes initViews load that customer.
     * onAddressChanged auto-fills only when this is negative.
     */
    private long customerId;
    private CardView houseNoCard;
    private CardView homeLocationCard;
    private CardView officeNoCard;
    private CardView workAddressCard;
    private CardView currentWorkCard;
    private CardView workSelectCard;
    private CardView homeSelectCard;

    /**
     * True from initViews until the user focuses an address field after a pick; while true,
     * location updates may fill the address of a new customer.
     */
    private boolean addressAutoFill;
    /**
     * First company row from loadCompany, or null; null turns off all theming, and the place
     * picker fallback reads its country coordinates.
     */
    private Company company;

    /**
     * Loads hint labels for the saved language. English, or an id of 0 or -1, falls back to set 2.
     * The list is cleared first and then replaced by the database result, and stays empty if no
     * database is available.
     */
    private void loadLanguageLabels() {
        languageId = sessionPrefs.getLanguageId(getActivity());
        languageName = sessionPrefs.getLanguage(getActivity());
        if(languageLabels!=null) {
            languageLabels.clear();
        }
        if(getDatabase()!=null) {
            if(languageName.equalsIgnoreCase("English") || languageId == 0 || languageId == -1){
                languageLabels = getDatabase().getLanguageLabels("48",2);
            }
            else{
                languageLabels = getDatabase().getLanguageLabels("48", languageId);
            }
        }
    }


    /**
     * Handles removal of a newly picked image: the tag's stored view id finds the child to remove,
     * the local file is deleted if present, and the database row goes too. Views without an
     * AttachmentDTO tag are ignored.
     */
    @Override
    public void onAttachmentRemoved(View view) {
        if(view.getTag() instanceof AttachmentDTO){
            imagesContainer.removeView(imagesContainer.findViewById(((AttachmentDTO) view.getTag()).getViewId()));
            File fdelete = new File(((AttachmentDTO) view.getTag()).getLocalPath());
            if(fdelete.exists()){
                fdelete.delete();
            }
            getDatabase().deleteAttachment((AttachmentDTO) view.getTag());

        }
    }


    /**
     * Binds the device service found by its action; onServiceConnected then passes the binder to
     * onDeviceServiceConnected. When createExplicitIntent returns null the Intent copy throws, the
     * catch prints the trace, and cardServiceBound stays false, so onDestroy skips unbinding.
     */
    @Override
    public void bindCardReaderService() {
        try{
            Intent intent = new Intent();
            intent.setAction("topwise_cloudpos_device_service");
            Intent eintent = new Intent(createExplicitIntent(getActivity(), intent));
            boolean bindSuccess = getActivity().bindService(eintent, deviceServiceConnection, Context.BIND_AUTO_CREATE);
            if (bindSuccess) {
                cardServiceBound = true;
                Log.d(logTag,"服务绑定成功");
            } else {
                Log.d(logTag,"服务绑定失败");
            }

        } catch(Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Receives reverse-lookup text. After a location card tap, pickingAddress is set and the text
     * goes to home for target 1 or work for target 2, then the flag resets. Otherwise a location
     * update fills the same target only for a new customer while addressAutoFill holds; with
     * target 0, as after initViews, nothing is written.
     */
    @Override
    public void onAddressChanged(String address) {
        if(pickingAddress){
            if(addressPickTarget==1){
                if(addressInput!=null){
                    // Focusing the field later turns auto-fill off, so later location updates do
                    // not overwrite what the user types.
                    addressInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if(hasFocus){
                                addressAutoFill= false;
                            }
                        }
                    });
                }
                // An empty result leaves text and coordinates as they were; the coordinates come
                // from currentLocation at the time this callback runs, not from the looked-up
                // point.
                if(!TextUtils.isEmpty(address)){
                    addressInput.setText(address);
                    homeAddressValue = address;
                    homeLocation.setLatitude(currentLocation.getLatitude());
                    homeLocation.setLongitude(currentLocation.getLongitude());
                }
            }
            else if(addressPickTarget==2){
                if(workAddressInput!=null){
                    workAddressInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if(hasFocus){
                                addressAutoFill= false;
                            }
                        }
                    });
                }
                if(!TextUtils.isEmpty(address)){
                    workAddressInput.setText(address);
                    workAddressValue = address;
                    workLocation.setLatitude(currentLocation.getLatitude());
                    workLocation.setLongitude(currentLocation.getLongitude());
                }
            }
            pickingAddress = false;

        }
        else{
            // A negative customerId means a new customer, so stored customers are never
            // auto-filled.
            if(addressAutoFill&&customerId<0){
                if(addressPickTarget==1){

                    if(!TextUtils.isEmpty(address)){
                        addressInput.setText(address);
                        homeAddressValue = address;
                        homeLocation.setLatitude(currentLocation.getLatitude());
                        homeLocation.setLongitude(currentLocation.getLongitude());
                    }
                }
                else if(addressPickTarget==2){
                    if(!TextUtils.isEmpty(address)){
                        workAddressInput.setText(address);
                        workAddressValue = address;
                        workLocation.setLatitude(currentLocation.getLatitude());
                        workLocation.setLongitude(currentLocation.getLongitude());
                    }
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request codes 1001 and 1002 come from openPlacePicker, for home and work, whatever their
        // result. Any other successful result is treated as an image picker result.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && data != null) {
            AddressData addressData = data.getParcelableExtra("ADDRESS_INTENT");
            addressData.a();
            homeLocation.setLatitude(addressData.b());
            homeLocation.setLongitude(addressData.c());
            homeAddressValue = addressData.d();
            addressInput.setText(homeAddressValue);
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == 1002 && data != null) {
            AddressData addressData = data.getParcelableExtra("ADDRESS_INTENT");
            addressData.a();
            workLocation.setLatitude(addressData.b());
            workLocation.setLongitude(addressData.c());
            workAddressValue = addressData.d();
            workAddressInput.setText(workAddressValue);
        }

        else if (resultCode == Activity.RESULT_OK && requestCode != 1001 && requestCode != 1002) {
            // Each image result adds one view while fewer than 3 are shown, matching the limit
            // checked before opening camera or gallery; a fourth is dropped without a message.
            String imagePath = ImagePicker.getImagePath(requestCode, resultCode, data, getActivity());

            if(imagesContainer.getChildCount()<3) {
                AttachmentView attachmentView = new AttachmentView(getActivity(), this);
                // The generated id is kept in the DTO so onAttachmentRemoved can find the view,
                // and the DTO tag is what uploadAttachments sends.
                attachmentView.getView().setId(View.generateViewId());
                attachmentView.getImageView().setImageBitmap(BitmapFactory.decodeFile(imagePath));

                AttachmentDTO attachmentDTO = new AttachmentDTO();
                attachmentDTO.setViewId(attachmentView.getView().getId());
                attachmentDTO.setLocalPath(imagePath);
                attachmentDTO.setType(SyncModuleType.Customer.toString());

                attachmentView.getView().setTag(attachmentDTO);
                imagesContainer.addView(attachmentView.getView());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_customer;
    }

    /**
     * On RemoteException magCardReader stays null, and startCardSearch then does nothing.
     */
    @Override
    public void onDeviceServiceConnected(AidlDeviceService deviceManager) {
        try {
            // 通过deviceManager可以获取各种服务工具
            magCardReader = AidlMagCard.Stub.asInterface(deviceManager.getMagCardReader());

        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Payment code chosen in saveCustomer: 1 cash, 2 cheque, 3 personal credit, 4 company credit,
     * 5 coupon book, 0 none.
     */
    private int paymentCategory = 0;

    /**
     * Starts one card search when the reader is connected; opening the card panel calls it. The
     * listener runs on a binder thread, so the read values reach the views through
     * sendCardReadMessage.
     */
    @Override
    public void startCardSearch() {
        if(magCardReader != null) {
            try {
                cardSearching = true;
                magCardReader.searchCard(6000, new MagCardListener.Stub() {
                    @Override
                    public void onSuccess(TrackData trackData) throws RemoteException {

                        cardSearching = false;

                        // The expiry string is split year first, e.g. "2712" gives year "27" and
                        // month "12"; it must hold at least four characters.
                        cardNumberValue = trackData.getCardno();
                        String expiryDate = trackData.getExpiryDate();
                        cardExpiryYearValue = expiryDate.substring(0,2);
                        cardExpiryMonthValue = expiryDate.substring(2,4);
                        sendCardReadMessage();
                    }

                    @Override
                    public void onError(int i) throws RemoteException {

                        // Errors, timeouts, cancels and track failures only clear the flag; the
                        // fields keep their values and no new search starts until the panel is
                        // opened again.
                        cardSearching = false;
                    }

                    @Override
                    public void onTimeout() throws RemoteException {

                        cardSearching = false;
                    }

                    @Override
                    public void onCanceled() throws RemoteException {

                        cardSearching = false;

                    }

                    @Override
                    public void onGetTrackFail() throws RemoteException {

                        cardSearching = false;
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With no stored company, company stays null and default colors apply.
     */
    private void loadCompany() {
        List<Company> companies = getDatabase().getCompanies();
        if(companies!=null&&companies.size()>0){
            company = companies.get(0);
        }
    }

    /**
     * Resolves customerId and the customer, finds views, sets adapters and listeners, then fills
     * the form, binds the card service and applies colors. If the database has no customer for a
     * given id, the form acts as new, but customerId stays 0 or above, so address auto-fill stays
     * off.
     */
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.title_register_customer));
        // getArguments must not be null, so the fragment should be made through one of the
        // newInstance methods.
        if(getArguments().containsKey("customer_id")){
            customerId = getArguments().getLong("customer_id");
        }
        else{
            customerId = -1;

        }
        if(customerId>=0) {
            customer = getDatabase().getCustomer(customerId);
        }
        else{
            customer = null;
        }

        balanceText = (TextView) view.findViewById(R.id.tvCustomerBalance);
        typeSpinner= (Spinner) view.findViewById(R.id.sp_type);
        addressCatSpinner = (Spinner) view.findViewById(R.id.sp_address_cat);
        emiratesSpinner = (Spinner) view.findViewById(R.id.spEmirates);
        nameInput = (EditText) view.findViewById(R.id.rg_customer_name);
        phoneInput = (EditText) view.findViewById(R.id.rg_contact_number);
        mobileInput = (EditText) view.findViewById(R.id.rg_contact_mobile);
        contactPersonInput = (EditText) view.findViewById(R.id.rg_contact_person);
        addressInput = (EditText) view.findViewById(R.id.rg_customer_address);
        workAddressInput = (EditText) view.findViewById(R.id.rg_work_address);

        areaInput = (EditText) view.findViewById(R.id.rg_customer_area);
        emailInput = (EditText) view.findViewById(R.id.rg_customer_email);
        remarksInput = (EditText) view.findViewById(R.id.etRemarks);
        amountInput = (EditText) view.findViewById(R.id.etAmount);
        cardNumberInput = (EditText) view.findViewById(R.id.etCardNumber);
        expiryMonthInput = (EditText) view.findViewById(R.id.etExpiryMonth);
        expiryYearInput = (EditText) view.findViewById(R.id.etExpiryYear);
        vatIdInput = (EditText) view.findViewById(R.id.rg_customer_vatId);
        updateAddressIcon = (ImageView) view.findViewById(R.id.update_address);

        depositLayout = (LinearLayout) view.findViewById(R.id.depositlayout);
        depositRadio = (RadioButton) view.findViewById(R.id.radiodeposit);
        nonDepositRadio = (RadioButton) view.findViewById(R.id.radionondeposit);
        soldRadio = (RadioButton) view.findViewById(R.id.radiosold);
        updateAddressIcon.setOnClickListener(this);

        petCheckBox = (CheckBox) view.findViewById(R.id.rg_pet);
        bottleCheckBox = (CheckBox) view.findViewById(R.id.rg_bottle);
        mondayBox = (CheckBox) view.findViewById(R.id.rg_monday);
        tuesdayBox= (CheckBox) view.findViewById(R.id.rg_tuesday);
        wednesdayBox = (CheckBox) view.findViewById(R.id.rg_wed);
        thursdayBox = (CheckBox) view.findViewById(R.id.rg_thursday);
        fridayBox = (CheckBox) view.findViewById(R.id.rg_friday);
        saturdayBox = (CheckBox) view.findViewById(R.id.rg_sat);
        sundayBox = (CheckBox) view.findViewById(R.id.rg_sunday);
        morningBox = (CheckBox) view.findViewById(R.id.rg_morning);
        afternoonBox = (CheckBox) view.findViewById(R.id.rg_after_noon);
        eveningBox = (CheckBox) view.findViewById(R.id.rg_evening);

        cashRadio = (RadioButton) view.findViewById(R.id.rbCash);
        chequeRadio = (RadioButton) view.findViewById(R.id.rbCheque);
        personalCreditRadio = (RadioButton) view.findViewById(R.id.rbPersonalCredit);
        companyCreditRadio = (RadioButton) view.findViewById(R.id.rbCompanyCredit);
        couponBookRadio = (RadioButton) view.findViewById(R.id.rbCouponBook);

        personalInfoButton = (Button) view.findViewById(R.id.btnPersonalInfo);
        cardInfoButton = (Button) view.findViewById(R.id.btnCardInfo);
        personalInfoLayout = (LinearLayout) view.findViewById(R.id.llPersonalInfo);
        cardDetailLayout = (LinearLayout) view.findViewById(R.id.llCardDetail);
        // Both locations start at 0,0 and must exist before populateForm writes into them.
        homeLocation = new Location("");
        workLocation = new Location("");

        houseNoInput = (EditText) view.findViewById(R.id.ed_house_no);
        officeNoInput = (EditText) view.findViewById(R.id.ed_office_no);

        houseNoCard = (CardView) view.findViewById(R.id.cvHouseNo);
        homeAddressCard = (CardView) view.findViewById(R.id.cv_home_address);
        homeLocationCard = (CardView) view.findViewById(R.id.cv_home_location);
        homeLocationCard.setOnClickListener(this);

        homeSelectCard = (CardView) view.findViewById(R.id.cv_home_select);
        homeSelectCard.setOnClickListener(this);

        officeNoCard = (CardView) view.findViewById(R.id.cvOfficeNo);

        workAddressCard = (CardView) view.findViewById(R.id.cv_work_address);
        currentWorkCard = (CardView) view.findViewById(R.id.cv_current_work);
        currentWorkCard.setOnClickListener(this);

        workSelectCard = (CardView) view.findViewById(R.id.cv_work_select);
        workSelectCard.setOnClickListener(this);


        personalInfoCard = (CardView) view.findViewById(R.id.cvPersonalInfo);
        cardInfoCard = (CardView) view.findViewById(R.id.cvCardInfo);
        customerBalanceCard = (CardView) view.findViewById(R.id.cvCustomerBalance);
        amountCard = (CardView) view.findViewById(R.id.cvAmount);
        cardNumberCard = (CardView) view.findViewById(R.id.cvCardNumber);
        expiryMonthCard = (CardView) view.findViewById(R.id.cvExpiryMonth);
        expiryYearCard = (CardView) view.findViewById(R.id.cvExpiryYear);

        customerNameCard = (CardView) view.findViewById(R.id.cvCustomerName);
        contactPersonCard = (CardView) view.findViewById(R.id.cvContactPerson);
        contactMobileCard = (CardView) view.findViewById(R.id.cvContactMobile);
        contactNumberCard = (CardView) view.findViewById(R.id.cvContactNumber);
        customerEmailCard = (CardView) view.findViewById(R.id.cvCustomerEmail);
        remarksCard = (CardView) view.findViewById(R.id.cvRemarks);
        customerAreaCard = (CardView) view.findViewById(R.id.cvCustomerArea);
        addressCategoryCard = (CardView) view.findViewById(R.id.cvAddressCat);
        emiratesCard = (CardView) view.findViewById(R.id.cvEmirates);

        typeCard = (CardView) view.findViewById(R.id.cvType);
        customerVatCard = (CardView) view.findViewById(R.id.cvCustomerVatId);
        takePictureCard = (CardView) view.findViewById(R.id.cvTakePicture);
        selectImageCard = (CardView) view.findViewById(R.id.cvSelectImage);
        personImageCard = (CardView) view.findViewById(R.id.cvPersonImg);
        personContactCard = (CardView) view.findViewById(R.id.cvPersonContact);

        personPhoneCard = (CardView) view.findViewById(R.id.cvPersonPhone);
        personLandlineCard = (CardView) view.findViewById(R.id.cvPersonLandline);
        personEmailCard = (CardView) view.findViewById(R.id.cvPersonEmail);
        personRemarksCard = (CardView) view.findViewById(R.id.cvPersonRemarks);
        personAreaCard = (CardView) view.findViewById(R.id.cvPersonArea);
        personVatCard = (CardView) view.findViewById(R.id.cvPersonVatId);

        // Adapters are set before populateForm, which selects items by id, position or state name.
        List<String> addressTypeList = Arrays.asList(getResources().getStringArray(R.array.address_types));
        addressCatSpinner.setAdapter(new AddressTypeAdapter(getActivity().getApplicationContext(),company, addressTypeList));
        typeSpinner.setAdapter(new CustomerTypeAdapter(getActivity(),getDatabase().getCustomerTypes()));
        emiratesSpinner.setAdapter(new StateSpinnerAdapter(getActivity(),getDatabase().getStates()));
        emptiesDepositView = (QuantityView) view.findViewById(R.id.rg_emptie_deposit);
        emptiesView = (QuantityView) view.findViewById(R.id.rg_empties);
        quantityView = (QuantityView) view.findViewById(R.id.qty_number);

        saveButtonCard = (CardView) view.findViewById(R.id.cvSave);
        saveButtonCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In hint mode a tap only shows a translated hint, and the save runs only with
                // hints off; the same rule holds for the other click handlers here and in onClick.
                if(sessionPrefs.isHintEnabled(getActivity())){
                    getHostActivity().showHint(saveButtonCard, AppUtils.translate("Save",languageLabels));
                }
                else {
                    saveCustomer();
                }
            }
        });

        // The bottle box shows or hides the deposit options, and the id check ties this listener
        // to that one box.
        bottleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.getId()== R.id.rg_bottle){
                    if(b){
                        depositLayout.setVisibility(View.VISIBLE);
                    }else{
                        depositLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        takePictureLayout = (LinearLayout) view.findViewById(R.id.takePicture);
        selectImageLayout = (LinearLayout) view.findViewById(R.id.selectImage);
        imagesContainer = (LinearLayout) view.findViewById(R.id.imagesContainer);

        takePictureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sessionPrefs.isHintEnabled(getActivity())){
                    getHostActivity().showHint(takePictureLayout, AppUtils.translate("Camera",languageLabels));
                }
                else {
                    // At most 3 images; onActivityResult applies the same cap to what comes back.
                    if (imagesContainer.getChildCount() < 3) {
                        ImagePicker.openCamera(RegisterCustomerFragment.this);
                    } else {
                        Toast.makeText(getActivity(), "Can't select more than 3 images", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        selectImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sessionPrefs.isHintEnabled(getActivity())){
                    getHostActivity().showHint(selectImageLayout,AppUtils.translate("Browse",languageLabels));
                }
                else {
                    if (imagesContainer.getChildCount() < 3) {
                        ImagePicker.openGallery(RegisterCustomerFragment.this);
                    } else {
                        Toast.makeText(getActivity(), "Can't select more than 3 images", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        homeCheckIcon = (ImageView) view.findViewById(R.id.cb_home_address);
        homeSelected = false;
        // Selecting home clears work; tapping a selected icon again clears it, leaving neither,
        // which saveCustomer rejects.
        homeCheckIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(homeSelected==false){
                    homeSelected = true;
                    workSelected = false;
                    homeCheckIcon.setImageResource(R.drawable.ic_check_box_black_24dp);
                    workCheckIcon.setImageResource(R.drawable.ic_check_box_outline_blank_black_24dp);
                }
                else{
                    homeSelected = false;
                    homeCheckIcon.setImageResource(R.drawable.ic_check_box_outline_blank_black_24dp);
                }
            }
        });
        workCheckIcon = (ImageView) view.findViewById(R.id.cb_work_address);
        workSelected = false;
        workCheckIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(workSelected==false){
                    workSelected = true;
                    homeSelected = false;
                    workCheckIcon.setImageResource(R.drawable.ic_check_box_black_24dp);
                    homeCheckIcon.setImageResource(R.drawable.ic_check_box_outline_blank_black_24dp);
                }
                else{
                    workSelected = false;
                    workCheckIcon.setImageResource(R.drawable.ic_check_box_outline_blank_black_24dp);
                }
            }
        });

        homeAddressText = (TextView) view.findViewById(R.id.txt_home_address);
        workAddressText = (TextView) view.findViewById(R.id.txt_work_address);

        // Auto-fill starts on and no pick target is set, so location updates write nothing until a
        // location card is tapped.
        pickingAddress=false;
        addressAutoFill=true;
        addressPickTarget=0;

        personalInfoButton.setOnClickListener(this);

        cardInfoButton.setOnClickListener(this);

        // populateForm needs the views and adapters above; applyThemeColors runs last and uses the
        // company loaded in onCreate.
        populateForm();
        bindCardService();
        applyThemeColors();
    }

    /**
     * Location cards ask for a lookup of the device location for home or work, select cards open
     * the place picker with 1001 or 1002, and the two buttons toggle their panels.
     */
    @Override
    public void onClick(View view) {
        if (view == homeLocationCard) {
            if(sessionPrefs.isHintEnabled(getActivity())){
                getHostActivity().showHint(homeLocationCard, AppUtils.translate("Home Address",languageLabels));
            }
            else {
                // These two fields tell onAddressChanged that the next lookup text belongs to the
                // home field.
                addressPickTarget = 1;
                pickingAddress = true;
                requestCurrentLocation();
            }
        }
        else if (view == currentWorkCard) {
            if(sessionPrefs.isHintEnabled(getActivity())){
                getHostActivity().showHint(currentWorkCard, AppUtils.translate("Work Address",languageLabels));
            }
            else {
                // Target 2 sends the next lookup text to the work field.
                addressPickTarget = 2;
                pickingAddress = true;
                requestCurrentLocation();
            }
        }
        else if(view == homeSelectCard){
            if(sessionPrefs.isHintEnabled(getActivity())){
                getHostActivity().showHint(homeSelectCard,AppUtils.translate("Select",languageLabels));
            }
            else {
                openPlacePicker(1001);
            }
        }
        else if(view == workSelectCard){
            if(sessionPrefs.isHintEnabled(getActivity())){
                getHostActivity().showHint(workSelectCard,AppUtils.translate("Select",languageLabels));
            }
            else {
                openPlacePicker(1002);
            }
        }
        else if (view.getId() == R.id.btnPersonalInfo) {
            if(sessionPrefs.isHintEnabled(getActivity())){
                getHostActivity().showHint(personalInfoButton,AppUtils.translate("Customer information",languageLabels));
            }
            else {
                personalInfoLayout.setVisibility(personalInfoLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        } else if (view.getId() == R.id.btnCardInfo) {
            if(sessionPrefs.isHintEnabled(getActivity())){
                getHostActivity().showHint(cardInfoButton,AppUtils.translate("Card info",languageLabels));
            }
            else {
                // Closing the card panel turns card payment off and clears its fields; opening
                // turns it on and starts a new search each time.
                if (cardDetailLayout.getVisibility() == View.VISIBLE) {
                    cardDetailLayout.setVisibility(View.GONE);
                    cardPaymentEnabled = false;
                    clearCardFields();
                } else {
                    cardDetailLayout.setVisibility(View.VISIBLE);
                    cardPaymentEnabled = true;
                    startCardSearch(); // Start the search only when the card info is shown
                }
            }
        }
    }

    /**
     * Runs before initViews: the company is loaded here for adapters and colors, and sessionPrefs
     * must exist before loadLanguageLabels reads from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        initLocationClient();
        loadCompany();
        sessionPrefs = new AppPreferences(getActivity());
        loadLanguageLabels();
    }

    /**
     * When the company's hint flag is not 1 the hint item is hidden and hints are forced off in
     * preferences, which turns off every hint branch. The icon shows the current hint state.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_hint, menu);
        super.onCreateOptionsMenu(menu, inflater);
        if(company!=null&&company.getIs_hint_enable()!=1){
            MenuItem item = menu.findItem(R.id.action_hint);
            item.setVisible(false);
            sessionPrefs.setHintEnabled(getActivity(),false);
        }
        if(getActivity()!=null) {
            if (!sessionPrefs.isHintEnabled(getActivity())) {
                MenuItem item = menu.findItem(R.id.action_hint);
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
            } else {
                MenuItem item = menu.findItem(R.id.action_hint);
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
            }
        }
    }

    /**
     * Unbinds only if bindService succeeded, and clears the flag first so a second call does
     * nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
        if (cardServiceBound) {
            cardServiceBound = false;
            getActivity().unbindService(deviceServiceConnection);
        }
    }

    /**
     * Stores each location update and starts an address lookup when there is no customer or it has
     * no home address; onAddressChanged then writes text only after a location card tap or for a
     * new customer with auto-fill on and a target chosen.
     */
    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        this.currentLocation = location;
        if(location!=null&&((customer==null||TextUtils.isEmpty(customer.getAddress())))){
            requestCurrentLocation();
        }
        else if(currentLocation!=null&&customer!=null){
            customer.getAddress().equalsIgnoreCase(addressInput.getText().toString());
        }
    }

    /**
     * Toggles hint mode and its icon; the click handlers read the new value on their next tap.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_hint){
            if (!sessionPrefs.isHintEnabled(getActivity())) {
                item.setIcon(ContextCompat.getDrawable(getActivity(),R.drawable.ic_help_selected));
                sessionPrefs.setHintEnabled(getActivity(), true);
            } else {
                item.setIcon(ContextCompat.getDrawable(getActivity(),R.drawable.ic_help_icon));
                sessionPrefs.setHintEnabled(getActivity(), false);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Location updates run only while the fragment is resumed, so currentLocation can grow stale
     * while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        startLocationUpdates();
    }

    /**
     * Set by a location card tap and cleared by onAddressChanged after it handles the text;
     * addressPickTarget is 1 for home, 2 for work, 0 for none.
     */
    private boolean pickingAddress = false;
    private int addressPickTarget = 0;

    private final int Sec = 0;

    /**
     * Falls back to a fixed default when there is no company or its color is empty; the place
     * picker and the check icon tints use this value.
     */
    public int getPrimaryColor() {
        int color = Color.parseColor("#7E57C2");
        if(company!=null&&company.getColorPrimary().length()>0)
            color = Color.parseColor(company.getColorPrimary());
        return color;
    }
}
