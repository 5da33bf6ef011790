package zhang.com.bama.tool;

/**
 * Cleans the server's answers before they are parsed.
 */
public class FilterString {

    /**
     * Returns str with every occurrence of each character of chars removed.
     */
    public static String deleteAny(String str, String chars) {
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (chars.indexOf(c) < 0) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns str with every occurrence of xie (the slash string) removed.
     */
    public static String deleteXie(String str, String xie) {
        return str.replace(xie, "");
    }
}
