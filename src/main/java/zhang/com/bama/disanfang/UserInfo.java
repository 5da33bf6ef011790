package zhang.com.bama.disanfang;

/**
 * The sign-up data handed to OnLoginListener.onSignUp. No caller reads a member of it.
 */
public class UserInfo {
}
