package zhang.com.bama.tool;

/**
 * Checks of form input.
 */
public class Verification {

    /**
     * A mobile phone number: 11 digits, the first of them 1.
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches("1\\d{10}");
    }

    /**
     * A plain number: digits, with an optional decimal part.
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }
}
