/*
 * Validates phone numbers and turns them into E.164 digits using libphonenumber's shared
 * PhoneNumberUtil. The country code is the default region used for numbers without a leading plus.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneNumberParser {

    private static PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

    public static boolean isNumberValid(String phoneNumber, String countryCode) {

        try {
            Phonenumber.PhoneNumber phoneNumberProto = phoneUtil.parse(phoneNumber, countryCode);
            return  phoneUtil.isValidNumber(phoneNumberProto);
        } catch (Exception e) {
            // Any parse failure counts as invalid instead of propagating.
            return false;
        }
    }

    public static String formatPhoneNumber (String phoneNumber, String countryCode){

        try {
            Phonenumber.PhoneNumber phoneNumberProto = phoneUtil.parse(phoneNumber, countryCode);
            String phoneNumberE164 =  phoneUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.E164);
            // For example, "030 123456" with region "DE" formats as "+4930123456", and stripping
            // the plus gives "4930123456".
            String phoneNumberJustDigits = phoneNumberE164.replace("+", "");


            return phoneNumberJustDigits;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Callers get an empty string, not null, when parsing fails.
        return "";
    }
}
